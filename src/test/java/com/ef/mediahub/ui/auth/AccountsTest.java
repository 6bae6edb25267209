/*
 * Signs two accounts in through LoginCommand against a fresh BackendStub, then opens
 * AccountsActivity and checks the stored-accounts list it shows. The list fills in the background,
 * so the test polls it before asserting on its rows. It then taps the second row and checks the
 * result in three places: Storage holds the token the stub issued for user 1002, MainActivity is
 * started, and the accounts screen finishes.
 */
package com.ef.mediahub.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.mediahub.R;
import com.ef.mediahub.feature.presentation.MainActivity;
import com.ef.mediahub.host.BackendStub;
import com.ef.mediahub.host.ServiceRunner;
import com.ef.mediahub.model.LoginInfo;
import com.ef.mediahub.network.cmd.api.LoginCommand;
import com.ef.mediahub.storage.Storage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Stored accounts: each sign-in leaves a UsersTable row, AccountsActivity lists them and a tap
 * signs that account in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own BackendStub, so the session lookup further down only sees
        // sessions from this test.
        stub = BackendStub.start();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void signedInAccountsAreListedAndATapSignsThatOneIn() throws Exception {
        // Teacher signs in with "teacher123" and demo with its own name as the password. With a
        // null receiver, no result comes back to the test.
        for (String name : new String[]{"teacher", "demo"}) {
            new LoginCommand(new LoginInfo(name, name.equals("teacher") ? "teacher123" : "demo", "device", 1, 2)).start(app, null);
        }
        // Both queued sign-ins run here, before the accounts screen opens, so both UsersTable rows
        // exist when it first queries.
        new ServiceRunner().run();

        AccountsActivity activity = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        AccountsFragment fragment = (AccountsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Dialog clicks reach the fragment under the tag its warnings carry.
        assertSame(fragment, activity.getSupportFragmentManager().findFragmentByTag(fragment.getFragmentTag()));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Polls at most 200 times, sleeping 50 ms and idling the main looper each round, which is
        // about 10 seconds. A slower load fails the count assertion below.
        for (int i = 0; i < 200 && list.getChildCount() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, list.getChildCount());
        assertEquals("Tina Teacher", ((TextView) list.getChildAt(0).findViewById(R.id.tagCode)).getText().toString());
        assertEquals("Demo Advisor", ((TextView) list.getChildAt(1).findViewById(R.id.tagCode)).getText().toString());

        // Row 1 is the account whose display name was just checked, so the stored credentials must
        // become those of user 1002.
        list.getChildAt(1).performClick();

        // Finds the stub-side session whose user id is 1002. get() throws if there is none, which
        // fails the test.
        String demoToken = stub.sessions.entrySet().stream().filter(e -> e.getValue().user.id == 1002).findFirst().get().getKey();
        assertEquals(demoToken, Storage.getAuthToken(app));
        assertEquals("1002", Storage.getUserId(app));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
