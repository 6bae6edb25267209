/*
 * Drives LoginActivity through Robolectric with a fresh BackendStub for every test, running
 * started commands by hand with ServiceRunner. The launch tests cover several launch paths: the
 * side effects of a normal first start, the redirect when a token is stored, and the
 * unsupported-OS warning. The region tests tap a nation flag and read back the URL a new
 * LoginCommand would build. The sign-in tests fill the form after a flag tap and check Storage,
 * the stub's sessions and the DialogActivity warning the screen starts. The failure test feeds
 * onCommandFailed directly and plays the warning dialog's OK back through receiveResult.
 */
package com.ef.mediahub.ui.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ef.mediahub.App;
import com.ef.mediahub.Permissions;
import com.ef.mediahub.R;
import com.ef.mediahub.feature.presentation.MainActivity;
import com.ef.mediahub.host.BackendStub;
import com.ef.mediahub.host.ServiceRunner;
import com.ef.mediahub.model.DialogArgs;
import com.ef.mediahub.model.LoginInfo;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.network.cmd.api.LoginCommand;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.storage.Storage;
import com.ef.mediahub.ui.DialogActivity;

import java.net.HttpURLConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The launcher screen as a device starts it: launch checks, the nation flags and signing in
 * against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.start();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void launchCreatesTheChannelAsksPermissionsFillsTagsAsksTheRegionAndRemembersTheFirstOpen() {
        // Saved as true first, so the false asserted below can only pass if the launch's location
        // lookup overwrote it.
        Storage.saveLocation(app, true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the commands the launch queued, which fill the tags table and store the location
        // before the assertions.
        new ServiceRunner().run();

        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(App.NOTIFICATION_CHANNEL_ID));
        // assertArrayEquals requires the same permissions in the same order as Permissions.get().
        assertArrayEquals(Permissions.get(), shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(Storage.isFirstLaunch(app));
        // The stand-in's location answer names the Boston data centre.
        assertFalse(Storage.isChinaLocation(app));
        // The TagsTable row count must equal the length of the R.array.tags resource. The cursor
        // is closed by try-with-resources.
        try (Cursor tags = app.getContentResolver().query(Contract.contentUri(Contract.TagsTable.class), null, null, null, null)) {
            assertEquals(app.getResources().getStringArray(R.array.tags).length, tags.getCount());
        }
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_select_nation).getVisibility());
    }

    @Test
    public void aSignedInUserGoesStraightToMain() {
        // A stored token alone is enough for the redirect: no ServiceRunner run is needed, because
        // it happens during setup().
        Storage.saveAuthToken(app, "token");

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnsupportedOsShowsWarning30AndOkClosesTheScreen() {
        // The real SDK level is kept so it can be restored whatever create() does.
        int sdk = Build.VERSION.SDK_INT;
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class);
        // Only create() runs under N_MR1. The finally block restores the real value before
        // start/resume and before later tests, so the version check must happen in onCreate for
        // this test to see it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            controller.create();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        controller.start().resume().visible();
        // Idling the main looper lets the posted dialog actually show before it is read.
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_unsupported_version), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The first-launch flag is untouched, so the unsupported-OS path stops before the launch
        // bookkeeping that clears it.
        assertTrue(Storage.isFirstLaunch(app));

        // Pressing the positive button should finish the screen once the looper has run the click.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aFlagsRegionReachesTheCommandsUrlAndTheReselectIconBringsThePickerBack() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ImageView reselect = activity.findViewById(R.id.iv_login_reselect_nation);

        // The Indonesia flag hides the picker, shows the form and sets the reselect icon to
        // R.mipmap.in. Its sign-in URL is the Boston base plus the auth path.
        activity.findViewById(R.id.iv_login_indonesia).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_select_nation).getVisibility());
        assertEquals(R.mipmap.in, shadowOf(reselect.getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(R.string.api_url_boston) + app.getString(R.string.api_auth), loginUrl());

        // The reselect icon reverses the swap: the form is hidden and the flags come back.
        reselect.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.login_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_select_nation).getVisibility());

        // Choosing China afterwards replaces both the icon and the base URL, so the region stored
        // last wins.
        activity.findViewById(R.id.iv_login_china).performClick();
        assertEquals(R.mipmap.cn, shadowOf(reselect.getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(R.string.api_url_china) + app.getString(R.string.api_auth), loginUrl());
    }

    @Test
    public void signInButtonStoresTokenAndUserAndOpensMain() {
        LoginActivity activity = form("teacher", "teacher123");

        signInButton(activity).performClick();
        // Runs the LoginCommand the button queued against the stub.
        new ServiceRunner().run();

        // Exactly one session exists on the stub, so its key is the token the screen must have
        // stored.
        assertEquals(1, stub.sessions.size());
        assertEquals(stub.sessions.keySet().iterator().next(), Storage.getAuthToken(activity));
        assertEquals("1001", Storage.getUserId(activity));
        assertEquals("teacher", Storage.getAccount(activity));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBadPasswordFromTheDoneKeyShowsTheWarning() {
        LoginActivity activity = form("teacher", "wrong");

        ((EditText) activity.findViewById(R.id.login_password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        new ServiceRunner().run();

        assertEquals(app.getString(R.string.dialog_username_password_incorrect), warning(activity));
        // After the rejected password, no token is stored and the screen stays open for another
        // try.
        assertTrue(Storage.getAuthToken(activity).isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noNetworkShowsItsWarning() {
        LoginActivity activity = form("teacher", "teacher123");
        // With a null active network the device looks offline. The empty session map below shows
        // the request never reached the stub.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        signInButton(activity).performClick();
        new ServiceRunner().run();

        assertEquals(app.getString(R.string.error_no_internet_connection), warning(activity));
        assertTrue(stub.sessions.isEmpty());
    }

    @Test
    public void anExpiredTokenWarnsAndItsOkSignsOut() {
        // onCommandFailed is called directly with HTTP 400 as the status code. The screen must
        // answer with the token-expired warning while a token is stored.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Storage.saveAuthToken(app, "token");
        Bundle failure = new Bundle();
        failure.putInt(Params.CommandMessage.EXTRA_STATUS_CODE, HttpURLConnection.HTTP_BAD_REQUEST);

        activity.onCommandFailed(failure);
        // The warning is started for a result. Building a DialogActivity from that intent renders
        // it, and receiveResult hands its OK result back to LoginActivity.
        Intent shown = shadowOf(activity).getNextStartedActivityForResult().intent;
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, shown).setup().get();
        assertEquals(app.getString(R.string.dialog_token_expired), ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_title).getVisibility());
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        shadowOf(activity).receiveResult(shown, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());

        // OK signs out, which clears the token, and restarts LoginActivity.
        assertTrue(Storage.getAuthToken(app).isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The URL a sign-in started now would call. */
    private String loginUrl() {
        // An anonymous subclass reaches buildUri. The call uses the app context, so the URL
        // reflects whichever region the last flag tap stored.
        var command = new LoginCommand(new LoginInfo("teacher", "teacher123", "device", 1, 2)) {
            String url() {
                return buildUri(app);
            }
        };
        return command.url();
    }

    /** The login screen with a flag tapped and the form filled in. */
    private static LoginActivity form(String login, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A flag tap is needed before the form becomes visible. This sign-in URL uses the Russia
        // flag's region.
        activity.findViewById(R.id.iv_login_russia).performClick();
        ((EditText) activity.findViewById(R.id.login_username)).setText(login);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        return activity;
    }

    private static View signInButton(LoginActivity activity) {
        // The sign-in button is taken as the last child of login_container, so this depends on the
        // layout's child order.
        android.view.ViewGroup form = activity.findViewById(R.id.login_container);
        return form.getChildAt(form.getChildCount() - 1);
    }

    /** The message of the DialogActivity warning the screen started. */
    private static String warning(LoginActivity activity) {
        // This consumes the started intent, so each warning can be read only once. A null result
        // here throws, failing the test.
        Intent shown = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DialogActivity.class.getName(), shown.getComponent().getClassName());
        // The message comes from the intent extras through DialogArgs, without building the dialog
        // screen.
        return new DialogArgs(DialogActivity.getExtra(shown)).getMessage();
    }
}
