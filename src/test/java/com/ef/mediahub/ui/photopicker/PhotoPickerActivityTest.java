/*
 * Opens PhotoPickerActivity over a DeviceMediaStore rooted in a per-test DCIM folder and drives it
 * with Robolectric. The picker's loaders and trust store work on other threads, so helper waits
 * repeatedly run queued services, advance the main looper and poll a condition. The tests check
 * several things: the grid contents and the MediaStorageTable copy, picking and unpicking through
 * ChosenMediaTable, the camera tile, Next copying files or warning on failure, and the one-time
 * Wi-Fi warning. The tile and picked helpers read from the grid, so they only work after open()
 * has laid it out.
 */
package com.ef.mediahub.ui.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ef.mediahub.MediahubApplication;
import com.ef.mediahub.R;
import com.ef.mediahub.host.BackendStub;
import com.ef.mediahub.host.DeviceMediaStore;
import com.ef.mediahub.host.DeviceResultReceiver;
import com.ef.mediahub.host.ServiceRunner;
import com.ef.mediahub.model.DialogArgs;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.storage.Storage;
import com.ef.mediahub.ui.DialogActivity;
import com.ef.mediahub.ui.settings.SettingsActivity;
import com.ef.mediahub.ui.tag.TagActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The picker as the Upload tab's "+" opens it, over the MediaStore stand-in serving two photos and
 * a clip (clip.jpg is the clip's thumbnail), with the back-end stand-in for the version check.
 * Command results reach the screen on its main thread, as on a device (DeviceResultReceiver).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceResultReceiver.class)
public class PhotoPickerActivityTest {

    /**
     * This is a relative path, resolved against the working directory the tests run in.
     */
    private static final File SAMPLES = new File("stubs/data/media");

    /**
     * A fresh folder for each test, deleted afterwards, so files added or deleted in one test
     * never reach another.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A single runner is shared by settle() across each test, so commands started at any point are
     * run by the next wait.
     */
    private final ServiceRunner services = new ServiceRunner();
    private BackendStub stub;
    private File dcim;
    private ActivityController<PhotoPickerActivity> controller;
    private PhotoPickerActivity picker;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.start();
        // The temporary DCIM folder becomes the media root, and the four samples are copied in as
        // device media.
        dcim = tmp.newFolder("DCIM");
        DeviceMediaStore.install(dcim);
        for (String name : new String[]{"photo-blue.jpg", "photo-red.png", "clip.mp4", "clip.jpg"}) {
            DeviceMediaStore.add(new File(SAMPLES, name));
        }
        // Records the Wi-Fi warning as already shown, so open() starts no dialog. The Wi-Fi test
        // clears the preferences to undo this.
        Storage.saveShowWarning(context);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * setup() runs create through resume. The wait requires four grid items: the camera tile plus
     * three media tiles, because clip.jpg appears only as the clip's thumbnail. It also waits for
     * the spinner to be gone.
     */
    private void open() {
        controller = Robolectric.buildActivity(PhotoPickerActivity.class,
                new Intent(context, PhotoPickerActivity.class)).setup();
        picker = controller.get();
        grid = picker.findViewById(R.id.recycler_view);
        settle(() -> grid.getAdapter().getItemCount() == 4 && picker.findViewById(R.id.progress_spinner)
                .getVisibility() == View.GONE);
    }

    /** Runs services, loaders and frames until done holds; loaders and the trust store load on threads. */
    private void settle(BooleanSupplier done) {
        // The deadline is 10 seconds. Each round runs services and then advances the main looper
        // by 20 ms, and only then checks the condition.
        long end = System.currentTimeMillis() + 10_000;
        do {
            services.run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                // Runs services once more after success, so commands started by the last frame
                // also finish before the test continues.
                services.run();
                return;
            }
            try {
                // Sleeping lets the background loader and trust-store threads progress between
                // rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("Picker did not settle");
    }

    private View tile(int position) {
        // Returns null for positions not yet laid out, so callers must settle first or they get a
        // NullPointerException.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean picked(int position) {
        return tile(position).findViewById(R.id.photo_item_picker).getVisibility() == View.VISIBLE;
    }

    /**
     * Waits for both the Next counter and the tile's own mark. For example, tap(1, true, 1)
     * returns once the text reads "Next (1)" and tile 1 shows as picked.
     */
    private void tap(int position, boolean picks, int pickedAfter) {
        tile(position).performClick();
        settle(() -> nextText().equals("Next (" + pickedAfter + ")") && picked(position) == picks);
    }

    private String nextText() {
        return ((Button) picker.findViewById(R.id.next_btn)).getText().toString();
    }

    private List<String> chosenContents() {
        List<String> paths = new ArrayList<>();
        // Rows are sorted by ID_MEDIA_CHOSE, so the list order is stable across queries.
        try (Cursor c = context.getContentResolver().query(Contract.contentUri(Contract.ChosenMediaTable.class),
                null, null, null, "ID_MEDIA_CHOSE")) {
            while (c.moveToNext()) {
                paths.add(c.getString(c.getColumnIndexOrThrow("CHOSEN_CONTENT")));
            }
        }
        return paths;
    }

    private DialogArgs nextDialog() {
        // getNextStartedActivity consumes the intent, so a second call sees the next activity or
        // null.
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), started.getComponent().getClassName());
        return new DialogArgs(DialogActivity.getExtra(started));
    }

    @Test
    public void listsTheDeviceMediaInTheGridAndFollowsMediaStoreChanges() throws Exception {
        open();

        // UpdateMediaCommand's copy of MediaStore, the clip with its thumbnail.
        Map<String, String> stored = new HashMap<>();
        // Each row maps the content file name to its thumbnail file name. Photos are their own
        // thumbnails, while clip.mp4 maps to clip.jpg.
        try (Cursor c = context.getContentResolver().query(Contract.contentUri(Contract.MediaStorageTable.class),
                null, null, null, null)) {
            while (c.moveToNext()) {
                stored.put(new File(c.getString(c.getColumnIndexOrThrow("CONTENT"))).getName(),
                        new File(c.getString(c.getColumnIndexOrThrow("THUMBNAIL"))).getName());
            }
        }
        assertEquals(Map.of("photo-blue.jpg", "photo-blue.jpg", "photo-red.png", "photo-red.png",
                "clip.mp4", "clip.jpg"), stored);
        // The custom trust manager must already be built, because the wait in open() ran long
        // enough for its background load.
        assertNotNull(((MediahubApplication) picker.getApplication()).getNewCustomTrustManager());
        assertEquals(3, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The camera tile, then the clip (by its thumbnail) and the two photos, none picked.
        List<Boolean> videos = new ArrayList<>();
        // Tiles 1 to 3 are the media items. Exactly one of them must show the video indicator, and
        // their order beyond that is not asserted.
        for (int i = 1; i < 4; i++) {
            videos.add(tile(i).findViewById(R.id.photo_item_video_indicator).getVisibility() == View.VISIBLE);
            assertFalse(picked(i));
        }
        assertEquals(1, videos.stream().filter(v -> v).count());
        // Waits for the image of tile 1 to be decoded into its view.
        settle(() -> ((ImageView) tile(1).findViewById(R.id.photo_item)).getDrawable() != null);

        // A new file in MediaStore must reach the grid without reopening, so the item count grows
        // from 4 to 5.
        DeviceMediaStore.add(new File(SAMPLES, "photo-green.png"));
        settle(() -> grid.getAdapter().getItemCount() == 5);
    }

    @Test
    public void backInThePickerAMediaChangeStartsOneUpdate() throws Exception {
        open();
        // Simulates leaving and returning to the picker, so the MediaStore observer goes through
        // unregister and register again.
        controller.pause().stop().restart().resume();

        DeviceMediaStore.add(new File(SAMPLES, "photo-green.png"));
        shadowOf(Looper.getMainLooper()).idle();

        // The non-null then null pair proves exactly one service start is pending after the
        // change, not one per registration.
        assertNotNull(shadowOf(picker.getApplication()).getNextStartedService());
        assertNull(shadowOf(picker.getApplication()).getNextStartedService());
    }

    @Test
    public void aTapPicksATileAndASecondTapUnpicksIt() {
        open();

        // Tiles 1 and 2 are picked in turn, each adding one ChosenMediaTable row.
        tap(1, true, 1);
        tap(2, true, 2);
        assertEquals(2, chosenContents().size());

        // Unpicking tile 1 removes its row and leaves tile 2 picked.
        tap(1, false, 1);
        assertFalse(picked(1));
        assertTrue(picked(2));
        assertEquals(1, chosenContents().size());
    }

    @Test
    public void theCameraTileStartsTheStillImageCameraWhenTheDeviceHasOne() {
        open();
        // With nothing resolving the still-image intent, the camera tile starts nothing.
        tile(0).performClick();
        assertNull(shadowOf(picker).getNextStartedActivityForResult());

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        Intent still = new Intent("android.media.action.STILL_IMAGE_CAMERA");
        // Registering one resolver makes the intent resolvable, so the same tap now starts the
        // camera for a result with request code 10.
        shadowOf(picker.getPackageManager()).addResolveInfoForIntent(still, camera);
        tile(0).performClick();

        IntentForResult sent = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(still.getAction(), sent.intent.getAction());
        assertEquals(10, sent.requestCode);
    }

    @Test
    public void nextCopiesBothPickedFilesIntoTheHiddenFolderAndOpensTagging() {
        open();
        tap(1, true, 1);
        tap(3, true, 2);

        picker.findViewById(R.id.next_btn).performClick();
        // peek does not consume, so the getNextStartedActivity below still sees the TagActivity
        // start.
        settle(() -> shadowOf(picker).peekNextStartedActivity() != null);

        assertEquals(TagActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        // Copies land in the hidden .mediahub folder under the app's external Pictures directory.
        File hidden = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), ".mediahub");
        List<String> copies = chosenContents();
        assertEquals(2, copies.size());
        for (String copy : copies) {
            assertEquals(hidden, new File(copy).getParentFile());
            // Each copy keeps its source file name and byte length, so the original in DCIM is
            // found by that name.
            assertEquals(new File(dcim, new File(copy).getName()).length(), new File(copy).length());
        }
    }

    @Test
    public void aFailedCopyWarnsAndNamesTooLittleSpaceWhenThatIsTheCause() throws Exception {
        open();
        tap(1, true, 1);
        // Registers 100 blocks with none free or available, so the copy fails for lack of space
        // and the screen names that cause.
        ShadowStatFs.registerStats(context.getExternalFilesDir(null), 100, 0, 0);

        picker.findViewById(R.id.next_btn).performClick();
        settle(() -> shadowOf(picker).peekNextStartedActivity() != null);
        assertEquals(context.getString(R.string.dialog_not_enough_space), nextDialog().getMessage());

        // Space is restored but every source file is deleted. The copy now fails for another
        // reason, giving the generic failure message and a hidden spinner.
        ShadowStatFs.registerStats(context.getExternalFilesDir(null), 100_000, 100_000, 100_000);
        for (File file : dcim.listFiles()) {
            assertTrue(file.delete());
        }
        picker.findViewById(R.id.next_btn).performClick();
        settle(() -> shadowOf(picker).peekNextStartedActivity() != null);
        assertEquals(context.getString(R.string.dialog_files_are_failed_to_copy), nextDialog().getMessage());
        assertEquals(View.GONE, picker.findViewById(R.id.progress_spinner).getVisibility());
    }

    @Test
    public void theWifiWarningShowsOnceAndItsOkOpensSettings() {
        // A fresh install: the warning has not been shown.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        open();
        // The intent is peeked so the dialog can be built from it; nextDialog() then consumes it.
        Intent warning = shadowOf(picker).peekNextStartedActivity();
        DialogArgs args = nextDialog();
        // The warning carries code 40 in its DialogArgs.
        assertEquals(40, args.getCode());
        assertEquals(context.getString(R.string.dialog_not_wifi_only), args.getMessage());

        Activity dialog = Robolectric.buildActivity(DialogActivity.class, warning).setup().get();
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        // Hands the dialog's OK result back to the picker, which then opens SettingsActivity.
        shadowOf(picker).receiveResult(warning, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());

        // A second open starts nothing, because the first showing was recorded.
        open();
        assertNull(shadowOf(picker).getNextStartedActivity());
    }
}
