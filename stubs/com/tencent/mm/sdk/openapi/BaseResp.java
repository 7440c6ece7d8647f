/*
 * Stand-in (stubs/) for the old WeChat SDK's BaseResp: WeChat's answer to a request, with its error codes.
 */
package com.tencent.mm.sdk.openapi;

/**
 * A plain class here, which handleIntent builds directly; the SDK's BaseResp is abstract, with a
 * subclass for each kind of response.
 */
public class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_SENT_FAILED = -3;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
}
