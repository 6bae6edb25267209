/*
 * Launches LoginActivity and SettingsActivity with Robolectric against a BackendStub server whose
 * version answer each test edits, then waits with awaitDialog for the update dialog and presses
 * its buttons. Menu actions are invoked through ShadowActivity, and each screen they open is read
 * back with getNextStartedActivity. The logout test runs ServiceRunner twice: first for the login
 * command that creates a session, then after the logout click so the sign-out it queues is carried
 * out and the stub's sessions empty.
 */
package com.ef.mediahub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ef.mediahub.R;
import com.ef.mediahub.host.BackendStub;
import com.ef.mediahub.host.ServiceRunner;
import com.ef.mediahub.model.LoginInfo;
import com.ef.mediahub.network.cmd.api.LoginCommand;
import com.ef.mediahub.storage.Storage;
import com.ef.mediahub.ui.auth.LoginActivity;
import com.ef.mediahub.ui.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * What every BaseActivity screen does: the version check against the stand-in's force_update
 * answer, and the menu_main actions.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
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
    public void aNewerVersionOffersTheUpdateAndIgnoreRemembersIt() throws Exception {
        // A latest version newer than the running one brings up the dialog with Ignore and Later
        // both offered.
        stub.version.addProperty("LatestVersion", "4.1.0");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        Dialog dialog = awaitDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.updatedialog_tittle)).getText().toString().contains("4.1.0"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.later).getVisibility());

        dialog.findViewById(R.id.ignore).performClick();

        assertFalse(dialog.isShowing());
        // Ignore closes the dialog and stores the ignored version under ignoreVersion in the
        // checkVersion preferences.
        assertEquals("4.1.0", activity.getSharedPreferences("checkVersion", Context.MODE_PRIVATE).getString("ignoreVersion", null));
    }

    @Test
    public void aColdLaunchChecksTheVersionThoughAnEarlierRunHadPaused() throws Exception {
        stub.version.addProperty("LatestVersion", "4.1.0");
        // What the first pause of an earlier run left behind.
        RuntimeEnvironment.getApplication().getSharedPreferences("isfirstcheck", Context.MODE_PRIVATE)
                .edit().putBoolean("isfirstcheck", false).commit();

        // The stale flag from the earlier run is in place, and the dialog must still appear.
        Robolectric.buildActivity(LoginActivity.class).setup();

        Dialog dialog = awaitDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.updatedialog_tittle)).getText().toString().contains("4.1.0"));
    }

    @Test
    public void aVersionBelowTheMinimumLeavesOnlyUpdate() throws Exception {
        stub.version.addProperty("LatestVersion", "4.2");
        // A minimum above the running version makes the update compulsory, so Ignore and Later are
        // hidden.
        stub.version.addProperty("MinimumVersion", "4.0.1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        Dialog dialog = awaitDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.ignore).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.later).getVisibility());

        dialog.findViewById(R.id.update).performClick();

        // Update leaves the dialog showing, so a compulsory update cannot be dismissed this way.
        assertTrue(dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent opens the UpdateURL taken from the same version answer.
        assertEquals(stub.version.get("UpdateURL").getAsString(), store.getDataString());
    }

    @Test
    public void menuOpensSettingsSharesTheLogsAndLogsOut() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity screen = shadowOf(activity);

        screen.clickMenuItem(R.id.action_settings);
        // Each getNextStartedActivity pops one intent, so the checks below see only what the next
        // click started.
        assertEquals(SettingsActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());

        screen.clickMenuItem(R.id.action_debug);
        Intent chooser = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose stream is the log file's content URI served
        // through the app's FileProvider.
        Uri logs = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.ef.mediahub.fileprovider/files/mediahub.txt", logs.toString());

        new LoginCommand(new LoginInfo("teacher", "teacher123", "device", 1, 2)).start(activity, null);
        new ServiceRunner().run();
        // Saves the stub's only session token as the current one, so logout has a live session to
        // end.
        Storage.saveAuthToken(activity, stub.sessions.keySet().iterator().next());
        screen.clickMenuItem(R.id.action_logout);
        // The local token is cleared when logout is clicked, before the queued server call has
        // run.
        assertTrue(Storage.getAuthToken(activity).isEmpty());
        // The session of the token that was signed in ends on the server.
        new ServiceRunner().run();
        assertTrue(stub.sessions.isEmpty());
        Intent login = screen.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the login screen replace the task, so Back cannot return
        // to the signed-out screen.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void settingsWifiOnlySwitchIsWhatStorageReads() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        // The preference screen is shown as a ListView whose first row is the Wi-Fi-only switch.
        ListView list = fragment.getView().findViewById(android.R.id.list);
        assertNotNull(fragment.findPreference(activity.getString(R.string.preference_key_wifi_only)));
        assertFalse(Storage.isWifiOnly(activity));

        // Clicking row 0 toggles the switch, and the next line checks that Storage reads the new
        // value.
        list.performItemClick(list.getChildAt(0), 0, 0);

        assertTrue(Storage.isWifiOnly(activity));
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 seconds, idling the main looper each round so the
     * version answer's callbacks can show the dialog; after a timeout it returns whatever latest
     * dialog exists, which may be null or hidden.
     */
    private static Dialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 200 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return ShadowDialog.getLatestDialog();
    }
}
