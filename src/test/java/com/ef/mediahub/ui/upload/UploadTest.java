/*
 * Drives the upload screen end to end under Robolectric against the back-end stub. Setup signs in,
 * marks shared storage mounted with free space, and records three items as both device media and
 * chosen media. It then runs the copy, group-students and students-per-item commands through a
 * ServiceRunner, ticks students on each copied file, and registers a recorder for status
 * broadcasts. Each test opens UploadActivity with the metadata, runs the UploadService it starts,
 * and checks the stub's records, the recorded broadcasts, the activities started and the
 * provider's tables. waitUntil pumps the main looper between checks, and teardown unregisters the
 * recorder, destroys the screen and stops the stub.
 */
package com.ef.mediahub.ui.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ef.mediahub.R;
import com.ef.mediahub.auth.AccountController;
import com.ef.mediahub.domain.upload.MediaStatus;
import com.ef.mediahub.domain.upload.UploadService;
import com.ef.mediahub.feature.presentation.MainActivity;
import com.ef.mediahub.host.BackendStub;
import com.ef.mediahub.host.DeviceResultReceiver;
import com.ef.mediahub.host.ServiceRunner;
import com.ef.mediahub.model.LoginInfo;
import com.ef.mediahub.model.MediaItemMetadata;
import com.ef.mediahub.model.UserInfo;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.network.AppResultReceiver;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.network.cmd.CopyMediaFilesCommand;
import com.ef.mediahub.network.cmd.PopulateStudentsPerImageCommand;
import com.ef.mediahub.network.cmd.api.GetStudentsForGroupCommand;
import com.ef.mediahub.network.cmd.api.LoginCommand;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.storage.Storage;
import com.ef.mediahub.ui.DialogActivity;
import com.ef.mediahub.ui.photopicker.PhotoPickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * UploadActivity as the tagging screens' Next opens it, with a photo and a video picked, copied
 * and tagged by the earlier screens' commands, against the back-end stand-in (teacher, group 101).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceResultReceiver.class)
public class UploadTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Action of every status broadcast in arrival order; tests read the last one or search it for
     * FAILED or CANCELED.
     */
    private final List<String> broadcasts = new ArrayList<>();
    /**
     * Upload percent of each uploaded-part broadcast, in order, with -1 when the extra is absent.
     */
    private final List<Integer> progress = new ArrayList<>();
    /**
     * Registered at the end of setup, so broadcasts from the setup commands never reach these
     * lists.
     */
    private final BroadcastReceiver recorder = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent.getAction());
            if (MediaStatus.State.isUploadedPart(intent)) {
                progress.add(intent.getIntExtra(".PARAM_MEDIA_UPLOADED_PERCENT", -1));
            }
        }
    };
    /**
     * Started fresh in each setup and stopped in stop().
     */
    private BackendStub stub;
    private MediaItemMetadata metadata;
    private ActivityController<UploadActivity> controller;
    /**
     * Count of media the stub already holds, so tests take subList(seeded, size) to see only what
     * this run uploaded.
     */
    private int seeded;

    @Before
    public void tagAPhotoAndAVideo() throws Exception {
        stub = BackendStub.start();
        seeded = stub.media.size();
        signIn();
        // A device with its shared storage mounted and room to spare.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File store = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The store reports 100,000 blocks in total, free and available, so it is empty.
        ShadowStatFs.registerStats(store, 100_000, 100_000, 100_000);

        // Ids 1 to 3 are the keys later passed to chosenContent and state; the video's thumbnail
        // is a separate jpg.
        MediaItem photo = item(1, "photo-blue.jpg", "photo-blue.jpg", "image/jpeg");
        MediaItem video = item(2, "clip.mp4", "clip.jpg", "video/mp4");
        // A phone screenshot, exactly twice as tall as it is wide, larger than the size limits.
        MediaItem screenshot = item(3, "screenshot.png", "screenshot.png", "image/png");
        // Each item gets a row in the device media table and a row in the chosen table with CHOOSE
        // set.
        for (MediaItem item : Arrays.asList(photo, video, screenshot)) {
            // The picker's tap on an item of the device's media.
            app.getContentResolver().insert(Contract.contentUri(Contract.MediaStorageTable.class),
                    item.asContentValues(Contract.contentUri(Contract.MediaStorageTable.class)));
            ContentValues chosen = new ContentValues();
            chosen.put("ID_MEDIA_CHOSE", item.getId());
            chosen.put("CHOOSE", true);
            app.getContentResolver().insert(Contract.contentUri(Contract.ChosenMediaTable.class), chosen);
        }
        // The picker's Next copies the picked files, the tagging screens load the group's students
        // and one row per item and student, then the teacher ticks students on each item.
        new CopyMediaFilesCommand(Arrays.asList(photo, video, screenshot)).start(app, null);
        new GetStudentsForGroupCommand("101", Storage.getAuthToken(app)).start(app, null);
        // Runs the services queued by the two commands above.
        new ServiceRunner().run();
        // From here each item's content URI is the copied file's path, which tick matches against
        // IMAGE_PATH and the clip's data source is keyed by.
        photo.setContentUri(chosenContent(1));
        video.setContentUri(chosenContent(2));
        screenshot.setContentUri(chosenContent(3));
        // What the device's decoder reads from the one-second 64x48 clip.
        DataSource clip = DataSource.toDataSource(video.getContentUri());
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        // Runs after the clip's metadata is registered, and its service runs only on the next
        // line.
        new PopulateStudentsPerImageCommand(photo, video, screenshot).start(app, null);
        new ServiceRunner().run();
        // Photo gets 5001 and 5002, video 5003, screenshot 5001: the exact lists the first test
        // expects back.
        tick("5001", photo);
        tick("5002", photo);
        tick("5003", video);
        tick("5001", screenshot);

        // Passed to the screen as an intent extra in openUpload; group 101 and tag "1" reappear on
        // every uploaded record.
        metadata = new MediaItemMetadata();
        metadata.setGroupId("101");
        metadata.setActivityTagId("1");
        metadata.setCreatorName("teacher");
        MediaStatus.registerReceiver(recorder, app);
    }

    @After
    public void stop() {
        MediaStatus.unregisterReceiver(recorder, app);
        // Stays null if setup failed before a test reached openUpload.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        stub.stop();
    }

    @Test
    public void twoPhotosAndAVideoUploadAndDoneReturnsToMain() throws Exception {
        openUpload();

        // peekNextStartedService leaves the service in the started queue, so the runner on the
        // next line still runs it.
        assertEquals(UploadService.class.getName(), shadowOf(app).peekNextStartedService().getComponent().getClassName());
        new ServiceRunner().run();
        // The count label is filled by loaders off the main thread, hence the polling wait.
        waitUntil(() -> "3 of 3".equals(text(R.id.upload_amount_of_items_part_1)));

        // What arrived: each item's file and thumbnail under the keys its credentials gave,
        // hashes checked by the storage, the ticked students and the group, published by the batch.
        List<BackendStub.Media> uploaded = stub.media.subList(seeded, stub.media.size());
        assertEquals(3, uploaded.size());
        // Records are taken in pick order: photo, video, screenshot.
        BackendStub.Media photo = uploaded.get(0), video = uploaded.get(1), screenshot = uploaded.get(2);
        assertEquals(Arrays.asList(5001, 5002), photo.students);
        assertEquals(Arrays.asList(5003), video.students);
        assertEquals(Arrays.asList(5001), screenshot.students);
        for (BackendStub.Media m : uploaded) {
            assertEquals(101, m.group);
            assertEquals("1", m.activityType);
            assertTrue(m.published);
        }
        // md5 gives the Base64 of the raw MD5 digest, the form a Content-MD5 header carries, so it
        // compares directly with what the storage checked.
        assertEquals(md5(chosenContent(1)), stub.uploads.get(photo.file).md5);
        assertEquals("image/jpeg", stub.uploads.get(photo.file).contentType);
        assertEquals(md5(chosenContent(2)), stub.uploads.get(video.file).md5);
        assertEquals("video/mp4", stub.uploads.get(video.file).contentType);
        assertEquals(md5(chosenContent(3)), stub.uploads.get(screenshot.file).md5);
        assertNotNull(stub.uploads.get(photo.thumb));
        assertNotNull(stub.uploads.get(video.thumb));
        assertNotNull(stub.uploads.get(screenshot.thumb));
        // Exactly one PUT with batch in its path, so all three items are published by one call.
        assertEquals(1, stub.calls.stream().filter(c -> c.startsWith("PUT /") && c.contains("batch")).count());

        // The bars were fed by the service's broadcasts, which ended with UPLOADED: one report
        // for each 8 KB of content sent, so the 9883-byte screenshot reports 82% before 100%.
        assertEquals(Arrays.asList(100, 100, 82, 100), progress);
        assertEquals(MediaStatus.State.CommandStatus.UPLOADED.toString(), broadcasts.get(broadcasts.size() - 1));
        assertEquals(View.VISIBLE, view(R.id.upload_done).getVisibility());
        assertEquals(View.GONE, view(R.id.upload_cancel).getVisibility());

        // Done is visible and Cancel gone, as checked above.
        view(R.id.upload_done).performClick();
        Intent main = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Tested as a bit in the flags, since other flags may be set as well.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Runs services queued after Done, then waits until the chosen table is empty and the
        // stored metadata is gone.
        new ServiceRunner().run();
        waitUntil(() -> count(Contract.ChosenMediaTable.class) == 0);
        assertEquals(null, Storage.getMediaitemMetadata(app));
    }

    @Test
    public void aFailureShowsTheDialogAndOkUploadsAgainWithoutPreprocessingTwice() throws Exception {
        // Pre-signed URLs that have already expired: the storage refuses the first file.
        stub.signedUrlMillis = -1000;
        openUpload();
        // One runner for both, as one device runs the failed service and the retry's start.
        ServiceRunner services = new ServiceRunner();
        services.run();

        assertTrue(broadcasts.contains(MediaStatus.State.CommandStatus.FAILED.toString()));
        Intent dialog = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        // Nothing reached storage, neither a file nor a thumbnail.
        assertEquals(0, stub.uploads.size());
        // The photo's awaiting row stays PREPROCESSED, so the retry can skip that stage for it.
        assertEquals("PREPROCESSED", state(1));
        // The thumbnail sits beside the copied photo; its time is set to 1000 so any rewrite on
        // retry would change it.
        File thumbnail = new File(new File(chosenContent(1)).getParent(), "photo-blue_thumb.jpg");
        assertTrue(thumbnail.setLastModified(1000));

        // Later URLs stay valid for 900 seconds.
        stub.signedUrlMillis = 900_000;
        // The dialog is built from the very intent the upload screen started, then its OK result
        // is handed back by hand.
        Activity shown = Robolectric.buildActivity(DialogActivity.class, dialog).setup().get();
        shown.findViewById(R.id.dialog_ok_btn).performClick();
        shadowOf(controller.get()).receiveResult(dialog, Activity.RESULT_OK, shadowOf(shown).getResultIntent());
        services.run();
        waitUntil(() -> "3 of 3".equals(text(R.id.upload_amount_of_items_part_1)));

        // Six = three files plus three thumbnails.
        assertEquals(6, stub.uploads.size());
        assertEquals(3, stub.media.subList(seeded, stub.media.size()).stream().filter(m -> m.published).count());
        // The photo kept the thumbnail its first run made.
        assertEquals(1000, thumbnail.lastModified());
    }

    @Test
    public void aPhotoDamagedAfterPickingFailsTheUploadAndIsLeftToPreprocessAgain() throws Exception {
        // The photo in the gallery, which is also its thumbnail, was damaged after it was picked;
        // like a device's, the decoder gives no bitmap for it.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File damaged = new File(app.getCacheDir(), "photo-blue.jpg");
        // Ten bytes of text in place of a JPEG.
        Files.write(damaged.toPath(), "no picture".getBytes());
        ContentValues values = new ContentValues();
        values.put("THUMBNAIL", damaged.getPath());
        // Points the photo's device media row (ID_MEDIA 1) at the damaged file as its thumbnail.
        app.getContentResolver().update(Contract.contentUri(Contract.MediaStorageTable.class), values,
                "ID_MEDIA=?", new String[]{"1"});
        openUpload();
        new ServiceRunner().run();

        assertTrue(broadcasts.contains(MediaStatus.State.CommandStatus.FAILED.toString()));
        assertEquals(DialogActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(stub.uploads.isEmpty());
        // No awaiting row for the photo, unlike the PREPROCESSED row a storage failure leaves, so
        // it will be preprocessed again.
        assertNull(state(1));
    }

    @Test
    public void cancelStopsTheServiceAndReturnsToThePicker() throws Exception {
        openUpload();
        // Back is blocked while uploading.
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());

        // Cancel is clicked before any service has run, so the runner next runs a service already
        // told to stop.
        view(R.id.upload_cancel).performClick();
        new ServiceRunner().run();

        assertTrue(broadcasts.contains(MediaStatus.State.CommandStatus.CANCELED.toString()));
        Intent picker = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(stub.uploads.isEmpty());
        // No credentials were requested from the back end.
        assertFalse(stub.calls.stream().anyMatch(c -> c.startsWith("POST") && c.contains("credential")));
        waitUntil(() -> count(Contract.ChosenMediaTable.class) == 0);
    }

    @Test
    public void backFromTheBackgroundCancelReturnsToThePickerOnce() throws Exception {
        openUpload();
        // Puts the screen through background and back before the cancel.
        controller.pause().stop().restart().resume();

        view(R.id.upload_cancel).performClick();
        new ServiceRunner().run();

        assertEquals(PhotoPickerActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // A second call finds no started activity, so the picker was started only once.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void inTheBackgroundTheEndPostsANotificationThatOpensUpload() throws Exception {
        openUpload();
        // The screen is stopped, so it is in the background when the upload ends.
        controller.pause().stop();
        // The service's first start, made here to see it go to the foreground under a
        // notification the system accepts: on the channel, with a small icon (id 200,
        // NotificationManager.FOREGROUND_CODE). Its end takes that notification away.
        Robolectric.buildService(UploadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looked up by the id 200 named above.
        Notification foreground = shadowOf(manager).getNotification(200);
        assertEquals("MEDIA_HUB", foreground.getChannelId());
        assertNotNull(foreground.getSmallIcon());
        // Runs the rest of the upload with the screen still stopped.
        new ServiceRunner().run();

        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Picks the posted notification whose title is the success string.
        Notification done = posted.stream().filter(n -> app.getString(R.string.dialog_title_success)
                .equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().orElse(null);
        assertNotNull(done);
        assertEquals("MEDIA_HUB", done.getChannelId());
        // The intent saved in the notification's PendingIntent names the upload screen.
        Intent opens = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(UploadActivity.class.getName(), opens.getComponent().getClassName());
        // Brings the screen back so stop()'s pause, stop, destroy runs from a resumed state.
        controller.start().resume();
    }

    private void openUpload() {
        // Key with a leading dot, as the screen reads it; the metadata built in setup goes here.
        Intent intent = new Intent(app, UploadActivity.class).putExtra(".PARAM_MEDIA_METADATA", metadata);
        controller = Robolectric.buildActivity(UploadActivity.class, intent).setup();
        // Polls, pumping the main looper, until the screen has started a service.
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
    }

    private void signIn() {
        // One-slot array so the anonymous listener can hand the signed-in user out.
        final UserInfo[] user = new UserInfo[1];
        // Only success is handled; a failed login leaves user[0] null.
        AppResultReceiver receiver = new AppResultReceiver(new Handler(Looper.getMainLooper()), new AppResultReceiver.CommandListener() {
            @Override
            public void onCommandSuccess(Bundle result) {
                user[0] = result.getParcelable(Params.CommandMessage.EXTRA_MESSAGE);
            }

            @Override
            public void onCommandFailed(Bundle result) {
            }

            @Override
            public void onCommandProgress(Bundle result) {
            }
        });
        new LoginCommand(new LoginInfo("teacher", "teacher123", "device", 1, 2)).start(app, receiver);
        // Runs the queued login service.
        new ServiceRunner().run();
        new AccountController().signInAccount(app, user[0]);
    }

    private static MediaItem item(int id, String file, String thumbnail, String mime) {
        MediaItem item = new MediaItem();
        item.setId(id);
        item.setContentUri(media(file));
        item.setThumbnailUri(media(thumbnail));
        item.setMimeType(mime);
        // Size is the file's real length in bytes on disk.
        item.setSize(new File(media(file)).length());
        // Uses the id as the date, so dates rise in pick order.
        item.setDateTaken(id);
        return item;
    }

    private static String media(String name) {
        // Relative path, resolved against the test's working directory.
        return new File("stubs/data/media", name).getAbsolutePath();
    }

    private void tick(String student, MediaItem item) {
        ContentValues values = new ContentValues();
        values.put("SELECTED", 1);
        // Marks the one row for this student and copied file as selected.
        app.getContentResolver().update(Contract.contentUri(Contract.SelectedStudentsTable.class), values,
                "CONTACT_ID=? AND IMAGE_PATH=?", new String[]{student, item.getContentUri()});
    }

    private String chosenContent(int id) {
        try (Cursor c = app.getContentResolver().query(Contract.contentUri(Contract.ChosenMediaTable.class), null,
                "ID_MEDIA_CHOSE=?", new String[]{String.valueOf(id)}, null)) {
            // Takes the first row matching the id; callers pass only ids 1 to 3, each inserted in
            // setup.
            c.moveToFirst();
            return c.getString(c.getColumnIndexOrThrow("CHOSEN_CONTENT"));
        }
    }

    private String state(int id) {
        try (Cursor c = app.getContentResolver().query(Contract.contentUri(Contract.AwaitingCommandsTable.class), null,
                "MEDIA_ID=?", new String[]{String.valueOf(id)}, null)) {
            // Null when the item has no awaiting row.
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow("STATE")) : null;
        }
    }

    private int count(Class<? extends Contract.Table> table) {
        try (Cursor c = app.getContentResolver().query(Contract.contentUri(table), null, null, null, null)) {
            // Rows in the whole table, no filter.
            return c.getCount();
        }
    }

    private static String md5(String path) throws Exception {
        // Reads the whole file, digests it with MD5 and Base64-encodes the 16 digest bytes.
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(Paths.get(path))));
    }

    private View view(int id) {
        return controller.get().findViewById(id);
    }

    private String text(int id) {
        // The view is assumed to be a TextView.
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * The screen's loaders query on background threads and post their results to the main looper.
     */
    private static void waitUntil(BooleanSupplier condition) {
        // Gives up after 10 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // Fails the test with "timed out" once the deadline passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs tasks the loaders posted to the main looper.
            ShadowLooper.idleMainLooper();
            try {
                // Sleeps 10 ms so background threads can make progress.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown as an assertion error, so an interrupt fails the test.
                throw new AssertionError(e);
            }
        }
    }
}
