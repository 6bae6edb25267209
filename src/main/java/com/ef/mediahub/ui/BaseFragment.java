/*
 * Keeps an AppResultReceiver bound to the fragment between onResume and onPause, and hides the
 * progress_spinner placeholder when a command ends. A failed command becomes a DialogActivity
 * warning tagged with getFragmentTag. The host activity receives the dialog result and, through
 * that tag, calls back onNeutralClick or onCancelClick here, where OK on a 400 or 401 leads to
 * LoginActivity. Once the host activity exists, the toolbar title and subtitle come from
 * overridable getters.
 */
package com.ef.mediahub.ui;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ef.mediahub.Log;
import com.ef.mediahub.R;
import com.ef.mediahub.model.DialogArgs;
import com.ef.mediahub.network.AppResultReceiver;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.storage.Storage;
import com.ef.mediahub.ui.auth.LoginActivity;

import java.net.HttpURLConnection;

public abstract class BaseFragment extends Fragment implements AppResultReceiver.CommandListener, AppDialogFragment.ClickListener {
    protected AppResultReceiver resultReceiver;

    /**
     * Invoke when Activity has been created and Title for Toolbar can be reinitialized if needed.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final View pageView = getView();
        // Without a view there is no toolbar to look for, so the titles are left alone.
        if (pageView == null) return;

        final Toolbar toolbar = pageView.findViewById(R.id.toolbar);
        if (toolbar != null) {
            // The host must be a BaseActivity or this cast throws; its support action bar takes
            // the title and subtitle.
            final BaseActivity activity = (BaseActivity) requireActivity();
            activity.getSupportActionBar().setSubtitle(getSubtitle());
            activity.getSupportActionBar().setTitle(getTitle());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Built on resume with this fragment as listener and cleared in onPause, so each resume
        // gets a new one.
        if (resultReceiver == null)
            resultReceiver = new AppResultReceiver(new Handler(), this);
    }

    @Override
    public void onPause() {
        resultReceiver.setupListener(null);
        resultReceiver = null;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("Mediahub", "Fragment onDestroy ");
    }

    @Override
    public void onCommandSuccess(Bundle command) {
        showPlaceholder(false);
    }

    @Override
    public void onCommandFailed(Bundle command) {
        Log.d("DIALOGS", "Show dialog in base fragment");
        showPlaceholder(false);
        int errorMsg = R.string.error_server_issue;
        if (command.containsKey(Params.CommandMessage.EXTRA_STATUS_CODE)) {
            // Here 400 and 401 both read as an expired token, while BaseActivity treats 401 as a
            // wrong username or password.
            switch (command.getInt(Params.CommandMessage.EXTRA_STATUS_CODE)) {
                case HttpURLConnection.HTTP_BAD_REQUEST:
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    errorMsg = R.string.dialog_token_expired;
                    break;
                case Params.Command.StatusCode.CODE_NO_NETWORK:
                    errorMsg = R.string.error_no_internet_connection;
                    break;
            }

            final DialogArgs dialogArgs = new DialogArgs();
            dialogArgs.setTitle(getString(R.string.dialog_title_warning));
            dialogArgs.setMessage(getString(errorMsg));
            dialogArgs.setCode(command.getInt(Params.CommandMessage.EXTRA_STATUS_CODE));
            // BaseActivity.onActivityResult finds this fragment with findFragmentByTag, so this
            // tag must match the one the fragment was added under.
            dialogArgs.setTag(getFragmentTag());

            DialogActivity.start(getActivity(), dialogArgs);

        }
    }

    @Override
    public void onCommandProgress(Bundle command) {
        Log.d("Mediahub", "onCommandProgress");
    }

    @Override
    public void onNeutralClick(int commandCode) {
        Log.d("DIALOGS", "onNeutralClick in base fragment");
        switch (commandCode) {
            case HttpURLConnection.HTTP_BAD_REQUEST:
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                // Only the token is cleared here, whereas BaseActivity.logout also signs out on
                // the server and resets settings and cache.
                Storage.invalidAuthToken(getActivity());
                final Intent intent = new Intent(getActivity(), LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the task, so Back cannot return to a
                // screen that relied on the expired token.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCancelClick(int commandCode) {
        Log.d("DIALOGS", "onCancelClick in fragment");
    }

    protected String getTitle() {
        return getString(R.string.app_name);
    }

    protected String getSubtitle() {
        return "";
    }

    protected abstract String getFragmentTag();

    protected void showPlaceholder(final boolean show) {
        Log.d("Mediahub", "Placeholder is " + (show ? " shown" : " not shown"));
        final View pageView = getView();
        if (pageView != null) {
            // The fragment's layout must contain progress_spinner; the tint is applied again on
            // each call.
            final ProgressBar spinner = pageView.findViewById(R.id.progress_spinner);
            spinner.getIndeterminateDrawable()
                    .setColorFilter(0xFFFF0084, PorterDuff.Mode.SRC_IN);
            spinner.setVisibility(show ? View.VISIBLE : View.GONE);
        }

    }


}
