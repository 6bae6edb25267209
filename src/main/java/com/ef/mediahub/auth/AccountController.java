/*
 * Stores sign-in data through Storage: an account title, or an auth token and user id taken from a
 * UserInfo, a Bundle or an AccountItem. The class holds no state of its own, so every call writes
 * straight to storage.
 */
package com.ef.mediahub.auth;

import android.content.Context;
import android.os.Bundle;

import com.ef.mediahub.model.AccountItem;
import com.ef.mediahub.model.UserInfo;
import com.ef.mediahub.storage.Storage;

public class AccountController {

	public void saveAccount(Context context, String accountTitle) {
		Storage.saveAccount(context, accountTitle);
	}

	public void signInAccount(Context context, UserInfo data) {
		Storage.saveAuthToken(context, data.getToken());
		Storage.saveUserId(context, data.getUserId());
	}

	public void signInAccount(Context context, Bundle data) {
		signInAccount(context, AccountItem.fromBundle(data));
	}

	public void signInAccount(Context context, AccountItem accountItem) {
		Storage.saveAuthToken(context, accountItem.getToken());
		Storage.saveUserId(context, String.valueOf(accountItem.getUserId()));
	}
}
