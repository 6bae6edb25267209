package com.ef.mediahub.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.ef.mediahub.MediahubApplication;
import com.ef.mediahub.R;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.ui.auth.LoginActivity;
import com.google.android.gms.analytics.internal.zzf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * MediahubApplication's tracker is Google Analytics' own: events the app tracks land in its hit
 * store (databases/google_analytics_v4.db) for dispatch.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theFirstLaunchIsTrackedThroughTheApplicationsTrackerLabelledWithTheSchool() throws Exception {
        assertNotNull(MediahubApplication.getTracker());
        String school = "school-" + System.nanoTime();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(Params.Persistent.PARAM_SCHOOL_CODE, school).commit();

        Robolectric.buildActivity(LoginActivity.class).setup();

        String first = "ea=" + Uri.encode(app.getString(R.string.ga_action_first_open));
        String launch = "ea=" + Uri.encode(app.getString(R.string.ga_action_launch));
        List<String> hits = new ArrayList<>();
        for (int i = 0; i < 200 && !(contains(hits, first) && contains(hits, launch)); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            hits = hits(school);
        }
        assertTrue(hits.toString(), contains(hits, first) && contains(hits, launch));
    }

    @Test
    public void theRunningApplicationIsTheInstanceTheAppHandsOut() {
        assertSame(app, MediahubApplication.getInstance());
    }

    private static boolean contains(List<String> hits, String part) {
        return hits.stream().anyMatch(hit -> hit.contains(part + "&") || hit.endsWith(part));
    }

    /** The stored hits labelled with the school code. */
    private List<String> hits(String school) {
        List<String> hits = new ArrayList<>();
        // Google Analytics keeps one instance per process, bound to the first Application made in
        // it (an earlier test's, in a suite): its hit store is in that context's databases.
        File file = zzf.zzaa(app).getContext().getDatabasePath("google_analytics_v4.db");
        if (!file.exists()) return hits;
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("select hit_string from hits2 where hit_string like ?", new String[]{"%el=" + school + "%"})) {
            while (cursor.moveToNext()) hits.add(cursor.getString(0));
        } catch (RuntimeException notYetCreated) {
            // The store's table is made on its first write.
        }
        return hits;
    }
}
