/*
 * Starts location, login and life-club commands with no receiver, runs each through ServiceRunner
 * against a BackendStub server, and checks what they leave in Storage and the content provider.
 * The life-club test depends on call order: the login runs first, so the stub holds a session
 * whose token the second command sends.
 */
package com.ef.mediahub.network.cmd.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.ef.mediahub.host.BackendStub;
import com.ef.mediahub.host.ServiceRunner;
import com.ef.mediahub.model.LoginInfo;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.storage.Storage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Commands a caller can start on their own, run by NetworkService against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandsTest {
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
    public void locationCommandStoresTheChinaDataCentre() {
        // Edits the stub's location answer before the command runs, so the command sees the China
        // data centre.
        stub.location.addProperty("dc", "China");

        new LocationCommand().start(app, null);
        new ServiceRunner().run();

        assertTrue(Storage.isChinaLocation(app));
    }

    @Test
    public void anUnsuccessfulLocationAnswerKeepsTheStoredLocation() {
        stub.location.addProperty("successful", false);
        // The stored location is China beforehand; the unsuccessful answer must leave it as is, so
        // the assert still finds true.
        Storage.saveLocation(app, true);

        new LocationCommand().start(app, null);
        new ServiceRunner().run();

        assertTrue(Storage.isChinaLocation(app));
    }

    @Test
    public void lifeClubsAreStoredWithTheirTopicIds() {
        new LoginCommand(new LoginInfo("teacher", "teacher123", "device", 1, 2)).start(app, null);
        new ServiceRunner().run();

        // The stub's session map holds the single session the login above created, and its key is
        // the token passed here.
        new GetLifeClubsCommand(stub.sessions.keySet().iterator().next()).start(app, null);
        new ServiceRunner().run();

        // try-with-resources closes the cursor even when an assert inside fails.
        try (Cursor c = app.getContentResolver().query(Contract.contentUri(Contract.LifeClubsTable.class), null,
                "LIFE_CLUB_ID=?", new String[]{"201"}, null)) {
            assertTrue(c.moveToFirst());
            // The column is looked up by name, so the check does not depend on the table's column
            // order.
            assertEquals(11, c.getInt(c.getColumnIndexOrThrow("LIFE_CLUB_TOPIC_ID")));
        }
    }
}
