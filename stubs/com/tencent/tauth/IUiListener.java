/*
 * Stand-in (stubs/) for the QQ/Tencent Open SDK's IUiListener (old API): the listener of sign-in and share.
 */
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {

	void onComplete(JSONObject response);

	void onError(UiError e);

	void onCancel();
}
