/*
 * Gives every subclassed screen a shared setup. Each screen's command results go to an
 * AppResultReceiver that exists only between resume and pause. A failed command becomes a
 * DialogActivity warning, and its OK or cancel comes back through onActivityResult. The common
 * menu, logout and a progress dialog are provided here too. The installed version is also checked
 * against a server JSON on the first creation of a launch and again when the app returns from the
 * background, leading to a forced update dialog, an optional one, or none. That check relies on
 * state written in onPause and onStop (a preferences flag, pausedApplication, result and
 * isCurrentRunningForeground) and read in onCreate and onStart.
 */
package com.ef.mediahub.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ef.mediahub.Log;
import com.ef.mediahub.MediahubApplication;
import com.ef.mediahub.R;
import com.ef.mediahub.auth.LaunchController;
import com.ef.mediahub.model.DialogArgs;
import com.ef.mediahub.model.VersionInfo;
import com.ef.mediahub.network.AppResultReceiver;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.network.ServerUrl;
import com.ef.mediahub.network.cmd.api.SignOutCommand;
import com.ef.mediahub.storage.Storage;
import com.ef.mediahub.storage.cache.Cache;
import com.ef.mediahub.ui.settings.SettingsActivity;
import com.ef.mediahub.utils.Analytics;
import com.ef.mediahub.utils.HttpUtil;
import com.ef.mediahub.utils.JsonUtil;

import java.net.HttpURLConnection;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements AppResultReceiver.CommandListener, AppDialogFragment.ClickListener {
    protected AppResultReceiver resultReceiver;
    protected AppResultReceiver.CommandListener commandListener;
    /**
     * False only after an onStop that found the app's process out of the foreground, which makes
     * onStart recheck the version. It starts true, so the first onStart leaves the check to
     * onCreate.
     */
    private boolean isCurrentRunningForeground = true;
    /**
     * Holds the latest resultCode from onActivityResult and is 3 both at first and after each
     * onPause. onStart skips the version recheck only while it equals RESULT_CANCELED (0), which 3
     * never does.
     */
    private int result = 3;
    private ProgressDialog progressDialog;

    /**
     * One Dialog shared by both update dialogs and closed in onStop; each show replaces its
     * content view.
     */
    Dialog dialog;
    private String currentVersion;
    private String MinimumVersion;
    private String LatestVersion;
    /**
     * Last server answer parsed in checkVersion; the update dialogs read its message, latest
     * version and update URL from it.
     */
    private VersionInfo versionInfo;
    /**
     * The application that last paused a screen. A cold launch brings a new one, so its first
     * screen checks the version whatever the stored flag says.
     */
    private static Context pausedApplication;

    /**
     * Ends the server session with the stored token, then clears the auth token, settings and
     * cache before handing off to LaunchController, so whatever it starts sees a signed-out state.
     */
    public static void logout(Context context) {
        Analytics.track(context, R.string.ga_category_basic, R.string.ga_action_logout);
        // The token has to be read here, before invalidAuthToken clears it on the next line, so
        // the sign-out command still carries it.
        new SignOutCommand(Storage.getAuthToken(context)).start(context, null);
        Storage.invalidAuthToken(context);
        Storage.resetSettings(context);
        new Cache(context).clean();


        final LaunchController launchController = new LaunchController();
        launchController.logout(context);
    }

    public static void start(Context context, Class<? extends android.app.Activity> clazz) {
        context.startActivity(new Intent(context, clazz));
    }

    /**
     * prefix is passed as the package name of the ComponentName, so a class in any package can be
     * started by name.
     */
    public static void start(Context context, String prefix, String clazz) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(prefix, clazz));
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set to false in onPause and not set back in this file. The check here
        // therefore runs only until the first pause of each launch; later checks come from onStart.
        SharedPreferences preferences = getSharedPreferences("isfirstcheck", MODE_PRIVATE);
        boolean isFirstCheck = preferences.getBoolean("isfirstcheck", true) || pausedApplication != getApplication();
        if (isFirstCheck) {
            // The base URL is chosen by Storage.isChinaLocation and joined to the force_update
            // path; onStart builds the same URL.
            checkVersion(getResources().getString(Storage.isChinaLocation(getApplicationContext()) ? R.string.api_url_china : R.string.api_url_boston) +
                    getResources().getString(R.string.force_update));
        }
        // A subclass may replace commandListener after this call; onPostResume hands whatever it
        // then holds to the new receiver.
        commandListener = this;
    }

    @Override
    protected void onPostResume() {
        MediahubApplication.goesInBackgroundMode(false);
        // A receiver is made only when none exists, and onPause clears it, so each resume gets a
        // fresh one bound to commandListener.
        if (resultReceiver == null)
            resultReceiver = new AppResultReceiver(new Handler(), commandListener);
        super.onPostResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled dialog result only holds back the version recheck until the screen is next
        // paused.
        result = 3;
        SharedPreferences.Editor editor = getSharedPreferences("isfirstcheck", MODE_PRIVATE).edit();
        editor.putBoolean("isfirstcheck", false);
        editor.apply();
        pausedApplication = getApplication();

        MediahubApplication.goesInBackgroundMode(true);
        // Detaching and dropping the receiver pairs with onPostResume, which builds a new one on
        // the next resume.
        resultReceiver.setupListener(null);
        resultReceiver = null;
        // Hides the progress dialog if one was ever created; otherwise showDialog(false) returns
        // at once.
        showDialog(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.d("MEMORY", "memory level: " + level);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, matched or not, is reported as handled by the return below.
        switch (item.getItemId()) {
            case R.id.action_settings:
                SettingsActivity.start(this, SettingsActivity.class);
                break;
            case R.id.action_logout:
                logout(this);
                break;
            case R.id.action_debug:
                Log.getInstance().sendLogs(this);
                break;
        }
        return true;
    }

    @Override
    public void onCommandSuccess(Bundle command) {
    }

    @Override
    public void onCommandFailed(Bundle command) {
        Log.d("DIALOGS", "Show dialog in activity");
        int errorMsg = R.string.error_server_issue;
        // A warning is shown only when the bundle carries a status code. A 400 maps to an expired
        // token, a 401 to a wrong username or password, CODE_NO_NETWORK to no connection, and
        // anything else to a server issue.
        if (command.containsKey(Params.CommandMessage.EXTRA_STATUS_CODE)) {
            switch (command.getInt(Params.CommandMessage.EXTRA_STATUS_CODE)) {
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    errorMsg = R.string.dialog_token_expired;
                    break;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    errorMsg = R.string.dialog_username_password_incorrect;
                    break;
                case Params.Command.StatusCode.CODE_NO_NETWORK:
                    errorMsg = R.string.error_no_internet_connection;
                    break;
            }

            final DialogArgs dialogArgs = new DialogArgs();
            dialogArgs.setTitle(getString(R.string.dialog_title_warning));
            dialogArgs.setMessage(getString(errorMsg));
            // The status code travels as the dialog code, so onNeutralClick can log out after OK
            // on a 400 or 401.
            dialogArgs.setCode(command.getInt(Params.CommandMessage.EXTRA_STATUS_CODE));
            DialogActivity.start(this, dialogArgs);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.result = resultCode;
        // Leaving DialogActivity without pressing a button yields RESULT_CANCELED, and then no
        // click is dispatched.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        final DialogArgs args = new DialogArgs(DialogActivity.getExtra(data));
        // A tag sends the click to the fragment added under that tag, and if none is found or it
        // is not a ClickListener, the click is dropped. Untagged dialogs were raised by this
        // activity itself.
        if (args.hasFragmentTag()) {
            final Fragment fragment = getSupportFragmentManager().findFragmentByTag(args.getTag());
            if (fragment instanceof AppDialogFragment.ClickListener) {
                processClick((AppDialogFragment.ClickListener) fragment, args);
            }

        } else {
            processClick(this, args);
        }
    }

    private void processClick(final AppDialogFragment.ClickListener listener, final DialogArgs dialogArgs) {
        // OK becomes onNeutralClick and DialogActivity's cancel button becomes onCancelClick, both
        // with the stored status code.
        if (dialogArgs.isOkClick()) {
            listener.onNeutralClick(dialogArgs.getCode());
        } else {
            listener.onCancelClick(dialogArgs.getCode());
        }
    }

    @Override
    public void onCommandProgress(Bundle command) {
        Log.d("Mediahub", "onCommandProgress");
    }

    @Override
    public void onNeutralClick(int commandCode) {
        Log.d("DIALOGS", "onNeutralClick in BaseActivity");
        switch (commandCode) {
            case HttpURLConnection.HTTP_BAD_REQUEST:
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                logout(this);
                break;
        }
    }

    @Override
    public void onCancelClick(int commandCode) {
        Log.d("DIALOGS", "onCancelClick in BaseActivity");

    }

    protected void showDialog(final boolean display) {
        // A request to hide before any dialog exists returns without creating one.
        if (!display && progressDialog == null)
            return;

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this) {
                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    // The progress view exists only after super.onCreate, so the spinner is tinted
                    // here rather than at construction.
                    super.onCreate(savedInstanceState);
                    ((ProgressBar) progressDialog.findViewById(android.R.id.progress))
                            .getIndeterminateDrawable()
                            .setColorFilter(0xFFFF0084, PorterDuff.Mode.SRC_IN);
                }
            };
        }
        // These settings are applied again on every call, keeping the dialog indeterminate and not
        // cancellable by the user.
        progressDialog.setMessage(getResources().getString(R.string.dialog_progress));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        if (display) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns the versionName of this package; a failed package lookup propagates to the caller as
     * an exception.
     */
    private String getCurrentVersionName() throws Exception {
        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        return packageInfo.versionName;
    }

    private void checkVersion(String url) {
        HttpUtil httpUtil = new HttpUtil();

        // On success a VersionInfo is parsed and the code picks the forced dialog, the optional
        // one or none; on failure a toast is the only effect.
        httpUtil.getJson(ServerUrl.of(url), new HttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String json) throws Exception {
                System.out.println(json);

                versionInfo = JsonUtil.parseJsonToBean(json, VersionInfo.class);
                currentVersion = getCurrentVersionName();
                MinimumVersion = versionInfo.getMinimumVersion();
                LatestVersion = versionInfo.getLatestVersion();

                SharedPreferences preferences = getSharedPreferences("checkVersion", MODE_PRIVATE);
                // The literal default is used only when no ignored version is stored, and it
                // matters only when ignoreUpdate is true. The Ignore button writes both keys
                // together.
                String ignoreVersion = preferences.getString("ignoreVersion", "2.2.2");
                boolean ignoreUpdate = preferences.getBoolean("ignoreUpdate", false);

                // compareVersion returns 1 when its first argument is lower, so current 1.2
                // against minimum 1.3 forces the update whatever was ignored.
                if (compareVersion(currentVersion, MinimumVersion) == 1) { //CurrentVersion under minimum
                    showForceUpdateDialog();
                } else if (!ignoreUpdate && compareVersion(currentVersion, LatestVersion) == 1) {
                    showUpdateDialog(); //Not ignored, and current < Latest, show update dialog
                } else if (ignoreUpdate && compareVersion(ignoreVersion, LatestVersion) == 1 && compareVersion(currentVersion, LatestVersion) == 1) {
                    showUpdateDialog(); //ignored, if Ignored < Latest and current < Latest, show update dialog
                }
            }

            @Override
            public void onError(String exception) {
                Toast.makeText(BaseActivity.this, "Network can't connect!", Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void showForceUpdateDialog() {
        // The same Dialog field serves both update dialogs, so only one of them is on screen at a
        // time.
        if (dialog == null) {
            dialog = new Dialog(BaseActivity.this, R.style.Theme_Light_Dialog);
        }
        @SuppressLint("InflateParams") View view = View.inflate(BaseActivity.this, R.layout.dialog_update, null);
        TextView updatedialog_tittle = view.findViewById(R.id.updatedialog_tittle);
        TextView updatedialog_info = view.findViewById(R.id.updatedialog_info);
        TextView ignore = view.findViewById(R.id.ignore);
        TextView later = view.findViewById(R.id.later);
        TextView update = view.findViewById(R.id.update);
        View view1 = view.findViewById(R.id.view1);
        View view2 = view.findViewById(R.id.view2);

        dialog.setContentView(view);
        dialog.setCancelable(false);

        updatedialog_info.setText(versionInfo.getMessage());

        updatedialog_tittle.setText(String.format("%s%s%s", getString(R.string.new_version), versionInfo.getLatestVersion(),getString(R.string.available)));

        // Hiding Ignore, Later, view1 and view2 on a non-cancellable dialog leaves Update as the
        // only control.
        ignore.setVisibility(View.GONE);
        later.setVisibility(View.GONE);

        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);

        // The click does not dismiss the dialog; it stays until onStop closes it.
        update.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(versionInfo.getUpdateURL()));
            startActivity(intent);
        });
        dialog.show();
    }

    private void showUpdateDialog() {
        if (dialog == null) {
            dialog = new Dialog(BaseActivity.this, R.style.Theme_Light_Dialog);
        }
        @SuppressLint("InflateParams") View view = View.inflate(BaseActivity.this, R.layout.dialog_update, null);
        TextView updatedialog_tittle = view.findViewById(R.id.updatedialog_tittle);
        TextView updatedialog_info = view.findViewById(R.id.updatedialog_info);
        TextView ignore = view.findViewById(R.id.ignore);
        TextView later = view.findViewById(R.id.later);
        TextView update = view.findViewById(R.id.update);

        dialog.setContentView(view);
        dialog.setCancelable(false);

        updatedialog_info.setText(versionInfo.getMessage());
        updatedialog_tittle.setText(String.format("%s%s%s", getString(R.string.new_version), versionInfo.getLatestVersion(),getString(R.string.available)));
        dialog.show();

        // Ignore stores the LatestVersion set by checkVersion, so later checks stay quiet until a
        // newer release is reported.
        ignore.setOnClickListener(v -> {
            SharedPreferences sharedPreferences = getSharedPreferences("checkVersion", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("ignoreUpdate", true);
            editor.putString("ignoreVersion", LatestVersion);
            editor.apply();
            dialog.dismiss();
        });
        // Later stores nothing, so the next check offers the same update again.
        later.setOnClickListener(v -> dialog.dismiss());
        update.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(versionInfo.getUpdateURL()));
            startActivity(intent);
        });
    }

    /**
     * Compares dot-separated numeric versions part by part, returning 1 when version1 is lower, 3
     * when higher and 2 when equal. If the common parts match, the one with more parts ranks
     * higher: 2.1 against 2.1.3 gives 1, and 2.1.0 against 2.1 gives 3. A non-numeric part throws
     * NumberFormatException, and 0 is returned only when a split yields no parts.
     */
    private int compareVersion(String version1, String version2) {
        String[] ver1 = version1.split("\\.");
        String[] ver2 = version2.split("\\.");
        int len = Math.min(ver1.length, ver2.length);
        for (int i = 0; i < len; i++) {
            if (Integer.parseInt(ver1[i]) < Integer.parseInt(ver2[i])) { //version1 part < version2 part
                return 1;
            } else if (Integer.parseInt(ver1[i]) > Integer.parseInt(ver2[i])) { //version1 part > version2 part
                return 3;
            } else if (Integer.parseInt(ver1[i]) == Integer.parseInt(ver2[i])) { //version1 part == version2 part
                if (i == len - 1) { // all common parts are equal
                    if (ver1.length == ver2.length) {
                        return 2;
                    } else if (ver1.length < ver2.length) {
                        return 1;
                    } else { // ver1.length > ver2.length
                        return 3;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    protected void onStop() {
        // Any update dialog is closed when the screen stops; a later onStart may bring it back
        // after a fresh check.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Sampled while stopping: it becomes false when no foreground process with this app's
        // process name is found, as when the whole app goes to the background.
        isCurrentRunningForeground = isRunningForeground();
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rechecks only on a return from the background, and not while the last recorded dialog
        // result is RESULT_CANCELED.
        if (!isCurrentRunningForeground && result != RESULT_CANCELED) {
            checkVersion(getResources().getString(Storage.isChinaLocation(getApplicationContext()) ? R.string.api_url_china : R.string.api_url_boston) +
                    getResources().getString(R.string.force_update));
        }
    }

    //whether the app's process is running in the foreground
    public boolean isRunningForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo ai : appProcessInfoList) {
            // A process counts only if its name matches this app's process name and its importance
            // is IMPORTANCE_FOREGROUND.
            if (ai.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && ai.processName.equals(getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }
}
