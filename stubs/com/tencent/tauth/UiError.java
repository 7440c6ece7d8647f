/*
 * Stand-in (stubs/) for the QQ/Tencent Open SDK's UiError: what a failed sign-in or share reports.
 */
package com.tencent.tauth;

public class UiError {

	/**
	 * No errorCode here; the SDK's UiError also carries an int errorCode, and its constructor
	 * takes code, message and detail.
	 */
	public String errorMessage;

	public String errorDetail;
}
