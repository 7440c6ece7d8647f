/*
 * A single-method callback taking a success flag and a Bundle of account details.
 */
package com.obrovel.mzwd.listener;

import android.os.Bundle;

/**
 * Called when a Weibo bind or sign-in ends: success, and the account's name, access_token, uid and expires_in.
 */
public interface OnSinaBindOrLoginCompleteListener {
	void onComplete(boolean status, Bundle extras);
}
