/*
 * Stand-in (stubs/) for the iQiyi VCOP video cloud SDK, not rebuilt here: the service's result codes.
 */
package com.iqiyi.sdk.android.vcop.api;

public class ReturnCode {
	public static final String SUCCESS = "A00000";
	public static final String FAILED = "A00001";

	public static boolean isSuccess(String code) {
		return SUCCESS.equals(code);
	}
}
