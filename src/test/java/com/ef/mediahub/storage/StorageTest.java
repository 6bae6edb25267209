/*
 * Exercises Storage's preference-backed settings and BaseAsyncQueryHandler's query path under
 * Robolectric. The first two tests write values of several kinds, then either drop the cached
 * preferences to read them back from disk or clear them to see what signed-out reads return. The
 * third inserts a group row through the content resolver and checks that the handler passes its
 * rows through the mapper to the listener and closes the cursor afterwards.
 */
package com.ef.mediahub.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.ef.mediahub.R;
import com.ef.mediahub.convertors.mappers.tagitem.GroupDataMapper;
import com.ef.mediahub.model.MediaItemMetadata;
import com.ef.mediahub.model.TagItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContextImpl;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsSurviveARestartOfTheApp() {
        // Covers a boolean, a string and a whole metadata object, so each kind of stored value is
        // read back after the reset.
        Storage.setWifiOnly(context, true);
        Storage.saveAuthToken(context, "token");
        MediaItemMetadata metadata = new MediaItemMetadata();
        metadata.setGroupId("12");
        Storage.saveMediaitemMetadata(context, metadata);

        // Drops the process's SharedPreferences, so the reads below load the files afresh.
        ShadowContextImpl.reset();

        assertTrue(Storage.isWifiOnly(context));
        // The preference screen's switch reads the same value.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.preference_key_wifi_only), false));
        // Login state follows the auth token saved above.
        assertTrue(Storage.isAlreadyLogin(context));
        assertEquals("12", Storage.getMediaitemMetadata(context).getGroupId());
    }

    @Test
    public void signingOutClearsTheUserAndClearedStringsReadEmpty() {
        Storage.saveAuthToken(context, "token");
        Storage.saveJWTToken(context, "jwt");
        Storage.saveDeviceId(context, "device");
        Storage.setWifiOnly(context, true);
        Storage.saveMediaitemMetadata(context, new MediaItemMetadata());

        // The device id is set before both clears and is still read back afterwards, so neither
        // clear removes it.
        Storage.invalidAuthToken(context);
        Storage.resetSettings(context);
        // Saving null metadata makes the later read return null, not an empty object.
        Storage.saveMediaitemMetadata(context, null);

        assertFalse(Storage.isAlreadyLogin(context));
        // A cleared JWT reads as an empty string, not null.
        assertEquals("", Storage.getJWTToken(context));
        assertFalse(Storage.isWifiOnly(context));
        assertEquals("device", Storage.getDeviceId(context));
        assertNull(Storage.getMediaitemMetadata(context));
    }

    @Test
    public void aQueryHandsItsRowsToTheListenerAndClosesItsCursor() {
        ContentValues values = new ContentValues();
        // GROUP_ID goes in as an integer; the mapper turns GROUP_CODE into the item's tag code.
        values.put("GROUP_ID", 101);
        values.put("GROUP_CODE", "CR-101");
        values.put("GROUP_NAME", "Beginner");
        context.getContentResolver().insert(Contract.contentUri(Contract.GroupsTable.class), values);
        final List<Cursor> cursors = new ArrayList<>();
        final List<TagItem> groups = new ArrayList<>();
        BaseAsyncQueryHandler handler = new BaseAsyncQueryHandler(context.getContentResolver());
        handler.setListener(new BaseAsyncQueryHandler.QueryListener<TagItem>() {
            @Override
            public void onQueryComplete(List<TagItem> items) {
                groups.addAll(items);
            }
        }, new GroupDataMapper() {
            @Override
            public List<TagItem> createListFromCursor(Cursor cursor, Uri uri) {
                cursors.add(cursor);
                return super.createListFromCursor(cursor, uri);
            }
        });

        // The asserts follow straight after startQuery with no looper idling, so the test relies
        // on the query and its callback having finished by the time startQuery returns.
        handler.startQuery(0, null, Contract.contentUri(Contract.GroupsTable.class), null, null, null, null);

        assertEquals("CR-101", groups.get(0).getTagCode());
        // The cursor is closed once mapping is done; the listener only ever gets the mapped list.
        assertTrue(cursors.get(0).isClosed());
    }
}
