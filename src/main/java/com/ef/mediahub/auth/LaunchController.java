/*
 * Decides launch-time behaviour: whether the app may run, which dialog to show when it may not,
 * which launch analytics to send, and how to move on to the main screen or back to login. A logout
 * starts LoginActivity with a boolean extra, and isLogoutLaunch reads that extra later so the
 * relaunch is not counted as an ordinary launch.
 */
package com.ef.mediahub.auth;

import android.content.Context;
import android.content.Intent;

import com.ef.mediahub.R;
import com.ef.mediahub.feature.presentation.MainActivity;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.storage.Storage;
import com.ef.mediahub.ui.AppDialogFragment;
import com.ef.mediahub.ui.BaseActivity;
import com.ef.mediahub.ui.auth.LoginActivity;
import com.ef.mediahub.utils.Analytics;

public class LaunchController {

	/**
	 * Intent extra key that marks a LoginActivity start caused by logout; written by logout and
	 * read by isLogoutLaunch.
	 */
	private static final String EXTRA_LOGOUT = ".EXTRA_LOGOUT";

	public boolean isCanLaunch() {
		return !isNewVersionAvailable() && com.ef.mediahub.utils.SecurityManager.isValidOS();
	}

	public void trackAnalyticsEvent(Context context, Intent intent) {
		// The first-launch flag is saved before tracking, so the first-open event is sent only
		// while that flag is still unset in storage.
		if (isFirstLaunch(context)) {
			rememberFirstLaunch(context);
			Analytics.track(context, R.string.ga_category_basic, R.string.ga_action_first_open);
		}
		if (!isLogoutLaunch(intent)) {
			Analytics.track(context, R.string.ga_category_basic, R.string.ga_action_launch);
		}
	}

	public void checkAndHandleAlreadyLoginState(LoginActivity loginActivity) {
		if (Storage.isAlreadyLogin(loginActivity)) {
			// Finishing the login screen after starting the main screen keeps it out of the back
			// stack.
			BaseActivity.start(loginActivity, MainActivity.class);
			loginActivity.finish();
		}
	}

	public AppDialogFragment getDialogFragmentWithCause(Context context) {
		AppDialogFragment.Builder builder = new AppDialogFragment.Builder();
		builder.withLayout(R.layout.fragment_confirmation_dialog);

		// CODE_NEW_VERSION marks the new-version dialog, which cannot be dismissed.
		// CODE_NO_SUPPORTED_SYSTEM marks the unsupported-version warning, which can be cancelled.
		if (isNewVersionAvailable()) {
			builder.withExtraCode(Params.Command.StatusCode.CODE_NEW_VERSION)
					.withTitle(R.string.dialog_title_new_version_available)
					.withMessage(context.getString(R.string.dialog_new_version_available))
					.withCancelableState(false);
		} else {
			builder.withExtraCode(Params.Command.StatusCode.CODE_NO_SUPPORTED_SYSTEM)
					.withTitle(R.string.dialog_title_warning)
					.withMessage(context.getString(R.string.dialog_unsupported_version))
					.withCancelableState(true);
		}
		return builder.build();
	}

	private boolean isFirstLaunch(Context context) {
		return Storage.isFirstLaunch(context);
	}

	private void rememberFirstLaunch(Context context) {
		Storage.saveFirstLaunch(context);
	}

	public boolean isLogoutLaunch(Intent intent) {
		return intent != null && intent.getBooleanExtra(EXTRA_LOGOUT, false);
	}

	public void logout(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra(EXTRA_LOGOUT, true);
		// CLEAR_TASK together with NEW_TASK drops every activity already in the task, so the login
		// screen becomes its only activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	private boolean isNewVersionAvailable() {
		return false;
	}
}
