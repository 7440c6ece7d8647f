/*
 * Stand-in (stubs/) for the iQiyi VCOP video cloud SDK, not rebuilt here: an upload that could not be done.
 */
package com.iqiyi.sdk.android.vcop.api;

public class VCOPException extends Exception {
	private static final long serialVersionUID = 1L;

	public VCOPException(String message) {
		super(message);
	}
}
