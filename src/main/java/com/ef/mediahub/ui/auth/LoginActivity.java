/*
 * Runs the login screen. On creation it requests the permissions from Permissions.get(). If
 * LaunchController allows launching, it tracks the launch, starts the initialize and location
 * commands and checks for an existing login; otherwise it only shows the controller's dialog. The
 * inner ViewController reads the form and switches between the region picker and the form. Signing
 * in saves the typed login, starts a LoginCommand and shows progress. The command callbacks hide
 * the progress, and a successful login signs the user in and moves on to MainActivity.
 */
package com.ef.mediahub.ui.auth;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ef.mediahub.Log;
import com.ef.mediahub.Permissions;
import com.ef.mediahub.R;
import com.ef.mediahub.auth.AccountController;
import com.ef.mediahub.auth.LaunchController;
import com.ef.mediahub.compatibility.CompatApi;
import com.ef.mediahub.feature.presentation.MainActivity;
import com.ef.mediahub.interactors.DeviceIdInteractor;
import com.ef.mediahub.model.DeviceType;
import com.ef.mediahub.model.LoginInfo;
import com.ef.mediahub.model.Platform;
import com.ef.mediahub.model.UserInfo;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.network.cmd.InitializeCommand;
import com.ef.mediahub.network.cmd.api.LocationCommand;
import com.ef.mediahub.network.cmd.api.LoginCommand;
import com.ef.mediahub.storage.Storage;
import com.ef.mediahub.ui.BaseActivity;
import com.ef.mediahub.utils.Analytics;

public class LoginActivity extends BaseActivity {
    /**
     * onRequestPermissionsResult matches this code to tell this request from any other.
     */
    private static final int CODE_PERMISSIONS = 1000;
    private ViewController viewController;
    private AccountController accountController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        viewController = new ViewController(findViewById(R.id.container));
        accountController = new AccountController();
        LaunchController launchController = new LaunchController();

        // The permission request is made before the launch check, so it happens whether or not
        // launching is allowed. Its answer arrives later in onRequestPermissionsResult.
        CompatApi.newInstance(this)
                .requestPermissions(Permissions.get(), CODE_PERMISSIONS);

        if (launchController.isCanLaunch()) {
            launchController.trackAnalyticsEvent(this, this.getIntent());
            new InitializeCommand().start(this, null);
            new LocationCommand().start(this, null);

            launchController.checkAndHandleAlreadyLoginState(this);
        } else {
            // When launching is refused, no command starts. onNeutralClick closes the activity
            // only for the CODE_NO_SUPPORTED_SYSTEM code.
            launchController.getDialogFragmentWithCause(this)
                    .show(getSupportFragmentManager(), "AppDialogFragment");
        }
    }

    /**
     * The view argument is never read, which is why the keyboard's done action can pass null.
     */
    public void onSignIn(View v) {
        // The account is stored with the typed login before the server answers, so it is kept even
        // if the login then fails.
        accountController.saveAccount(this, viewController.getLogin());

        LoginInfo loginInfo = new LoginInfo(viewController.getLogin(), viewController.getPassword(),
                new DeviceIdInteractor().getDeviceId(this), DeviceType.PHONE, Platform.ANDROID);

        // Results come back through the inherited resultReceiver to onCommandSuccess or
        // onCommandFailed, which both hide the progress shown below.
        new LoginCommand(loginInfo)
                .start(this, resultReceiver);

        // Show progress until signing will be finished
        showDialog(true);
    }

    @Override
    public void onNeutralClick(int code) {
        Log.d("DIALOGS", "onNeutralClick in activity");
        super.onNeutralClick(code);

        if (code == Params.Command.StatusCode.CODE_NO_SUPPORTED_SYSTEM) {
            finish();
        }
    }

    @Override
    public void onCommandSuccess(Bundle result) {
        showDialog(false);
        // Every successful command hides the progress, but only CMD_LOGIN signs in and records the
        // success event.
        int command = result.getInt(Params.CommandMessage.EXTRA_CMD);

        if (command == Params.Command.CMD_LOGIN) {
            onSuccessfulLogin(result);
            Analytics.track(LoginActivity.this, R.string.ga_category_basic, R.string.ga_action_login_success);
        }
    }

    @Override
    public void onCommandFailed(Bundle result) {
        // Any failed command, not only login, hides the progress and is tracked as a failed login.
        super.onCommandFailed(result);
        showDialog(false);
        Analytics.track(LoginActivity.this, R.string.ga_category_basic, R.string.ga_action_login_failed);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == CODE_PERMISSIONS) {
            // Only the first result is checked. An empty array, as for a cancelled request, counts
            // as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("Mediahub", "Permission granted");
            } else {
                Log.e("Mediahub", "Permission denied");
            }
        } else {
            Log.d("Mediahub", "Not supported permission");
        }
    }

    private void onSuccessfulLogin(Bundle data) {
        // The login result is expected to carry a UserInfo parcelable under EXTRA_MESSAGE.
        UserInfo userInfo = data.getParcelable(Params.CommandMessage.EXTRA_MESSAGE);
        accountController.signInAccount(this, userInfo);
        start(this, MainActivity.class);
        // Finishing removes the login screen, so back from MainActivity does not return here.
        finish();
    }

    /**
     * Inner class so it can call onSignIn and use the activity as the context for saving the
     * region.
     */
    private class ViewController implements TextView.OnEditorActionListener, View.OnClickListener {
        private final TextView loginTextView;
        private final TextView passwordTextView;
        private final LinearLayout login_container;
        private final LinearLayout ll_select_nation;
        private final ImageView iv_login_indonesia;
        private final ImageView iv_login_china;
        private final ImageView iv_login_russia;
        private final ImageView iv_login_reselect_nation;


        public ViewController(View rootView) {
            loginTextView = rootView.findViewById(R.id.login_username);
            passwordTextView = rootView.findViewById(R.id.login_password);
            login_container = rootView.findViewById(R.id.login_container);
            ll_select_nation = rootView.findViewById(R.id.ll_select_nation);
            iv_login_indonesia = rootView.findViewById(R.id.iv_login_indonesia);
            iv_login_china = rootView.findViewById(R.id.iv_login_china);
            iv_login_russia = rootView.findViewById(R.id.iv_login_russia);
            iv_login_reselect_nation = rootView.findViewById(R.id.iv_login_reselect_nation);
            setClickListeners();
            // Only the password field's editor action starts sign-in; the login field has no such
            // listener.
            passwordTextView.setOnEditorActionListener(this);
        }

        private void setClickListeners() {
            login_container.setOnClickListener(this);
            ll_select_nation.setOnClickListener(this);
            iv_login_indonesia.setOnClickListener(this);
            iv_login_china.setOnClickListener(this);
            iv_login_russia.setOnClickListener(this);
            iv_login_reselect_nation.setOnClickListener(this);
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Stays false, so the editor action is reported as unhandled even after sign-in has
            // started.
            boolean result = false;

            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                    LoginActivity.this.onSignIn(null);
            }

            return result;
        }

        public String getLogin() {
            return loginTextView.getText().toString();
        }

        public String getPassword() {
            return passwordTextView.getText().toString();
        }

        @Override
        public void onClick(View v) {
            // A flag saves its region (China, or not China for Indonesia and Russia), shows the
            // form with that region's reselect icon and hides the picker. The reselect icon shows
            // the picker again. Taps on the two containers change nothing.
            switch (v.getId()) {
                case R.id.iv_login_china:
                case R.id.iv_login_indonesia:
                case R.id.iv_login_russia:
                    // Indonesia and Russia both save false, so later code cannot tell them apart.
                    boolean isChina = v.getId() == R.id.iv_login_china;
                    Storage.saveLocation(LoginActivity.this, isChina);
                    login_container.setVisibility(View.VISIBLE);
                    ll_select_nation.setVisibility(View.GONE);
                    // Both non-China flags get the same reselect icon.
                    iv_login_reselect_nation.setImageResource(isChina ? R.mipmap.cn : R.mipmap.in);
                    break;
                case R.id.iv_login_reselect_nation:
                    login_container.setVisibility(View.GONE);
                    ll_select_nation.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
