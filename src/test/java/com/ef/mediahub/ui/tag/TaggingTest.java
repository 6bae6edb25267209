/*
 * Walks the tagging flow: TagActivity lists activity tags, TagGroupActivity lists one tag's groups
 * from BackendStub, PhotoTaggingActivity assigns students per picked item, and UploadActivity
 * comes last. Before each test, a real sign-in runs InitializeCommand and LoginCommand against the
 * stub and stores the account. Items are placed as the picker would leave them: rows in
 * MediaStorageTable and ChosenMediaTable, then CopyMediaFilesCommand. Each screen is built from
 * the intent the previous one started, and loaders fill lists on their own threads. The await
 * helpers therefore poll a condition while running services or the main looper, and the row helper
 * lays a list out so its view holders exist.
 */
package com.ef.mediahub.ui.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ef.mediahub.R;
import com.ef.mediahub.auth.AccountController;
import com.ef.mediahub.host.BackendStub;
import com.ef.mediahub.host.DeviceResultReceiver;
import com.ef.mediahub.host.ServiceRunner;
import com.ef.mediahub.model.CommandStatus;
import com.ef.mediahub.model.DialogArgs;
import com.ef.mediahub.model.LoginInfo;
import com.ef.mediahub.model.MediaItemMetadata;
import com.ef.mediahub.model.UserInfo;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.network.AppResultReceiver;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.network.cmd.CopyMediaFilesCommand;
import com.ef.mediahub.network.cmd.InitializeCommand;
import com.ef.mediahub.network.cmd.api.LoginCommand;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.storage.Storage;
import com.ef.mediahub.ui.DialogActivity;
import com.ef.mediahub.ui.auth.LoginActivity;
import com.ef.mediahub.ui.tag.students.NewStudentsTagFragment;
import com.ef.mediahub.ui.upload.UploadActivity;
import com.ef.mediahub.utils.FileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The three tagging screens after the picker's Next, against the stand-in back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceResultReceiver.class)
public class TaggingTest {

    /**
     * A single runner executes every command the screens start during one test.
     */
    private final ServiceRunner services = new ServiceRunner();
    private BackendStub stub;
    private Context context;

    @Before
    public void signIn() throws Exception {
        // A fresh stub per test, so clearing its sessions in one test never reaches another.
        stub = BackendStub.start();
        context = RuntimeEnvironment.getApplication();
        // Initialization runs before the sign-in; both execute on the services.run call below.
        new InitializeCommand().start(context, null);
        // A one-slot array is used so the listener can hand the login result back to this method.
        Bundle[] login = new Bundle[1];
        new LoginCommand(new LoginInfo("teacher", "teacher123", "device-1", 1, 2)).start(context, receiver(login));
        // login[0] is read right after this call, so the result must already be delivered by then;
        // a null there throws.
        services.run();
        AccountController accounts = new AccountController();
        accounts.saveAccount(context, "teacher");
        // Stores the signed-in user from the login result, so the screens below find a signed-in
        // teacher.
        accounts.signInAccount(context, (UserInfo) login[0].getParcelable(Params.CommandMessage.EXTRA_MESSAGE));
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    @Test
    public void activityTypesShowAnIconAndATapStartsTheGroupStepWithNewMetadata() {
        // setup() runs create through resume; the three activity tags then arrive through a
        // loader.
        Activity tags = Robolectric.buildActivity(TagActivity.class).setup().get();
        await(() -> rows(list(tags)) == 3);
        for (int i = 0; i < 3; i++) {
            // Every activity-tag row must have an icon background.
            assertNotNull(row(list(tags), i).itemView.findViewById(R.id.tag_icon).getBackground());
        }

        // Tapping a tag starts the group step and passes new metadata in the intent extras.
        click(list(tags), "Life Club");

        Intent next = shadowOf(tags).getNextStartedActivity();
        assertEquals(TagGroupActivity.class.getName(), next.getComponent().getClassName());
        MediaItemMetadata metadata = next.getParcelableExtra(".PARAM_MEDIA_METADATA");
        // The metadata carries the tapped tag's id and the signed-in account name as creator.
        assertEquals("2", metadata.getActivityTagId());
        assertEquals("teacher", metadata.getCreatorName());
    }

    @Test
    public void groupStepListsTheTagsGroupsFromTheServerAndATapStartsStudentTagging() {
        Activity groups = openGroups("Let's Talk");
        await(() -> rows(list(groups)) == 1);
        // The group list comes from a request to the stub, recorded in stub.calls.
        assertTrue(stub.calls.contains("GET /ba/api/v1/letstalk"));

        click(list(groups), "Let's Talk: Travel");

        Intent next = shadowOf(groups).getNextStartedActivity();
        assertEquals(PhotoTaggingActivity.class.getName(), next.getComponent().getClassName());
        MediaItemMetadata metadata = next.getParcelableExtra(".EXTRA_PARAM_METADATA");
        // The tapped group's id and the tag's id are carried forward, and the tag id is also sent
        // as an int extra.
        assertEquals("301", metadata.getGroupId());
        assertEquals("5", metadata.getActivityTagId());
        assertEquals(5, next.getIntExtra(".EXTRA_PARAM_TAG_ID", -1));
    }

    @Test
    public void anExpiredSessionOnTheGroupStepWarnsAndItsOkReachesTheFragmentWhichSignsOut() {
        // With no sessions left on the stub, the stored token no longer matches, so the group
        // request comes back as expired.
        stub.sessions.clear();
        Activity groups = openGroups("Classroom");

        assertEquals(LoginActivity.class.getName(), okOnExpiredWarning(groups).getComponent().getClassName());
        // OK led to signing out, so the app no longer reports a signed-in user.
        assertFalse(Storage.isAlreadyLogin(context));
    }

    @Test
    public void anExpiredSessionOnTheStudentStepWarnsAndItsOkReachesTheFragmentWhichSignsOut() {
        // A picked item is needed so the student step has something to show.
        pick("photo-red.png");
        Activity groups = openGroups("Classroom");
        await(() -> rows(list(groups)) == 2);
        click(list(groups), "Beginner A1 Mon/Wed");
        // Sessions are cleared only after the group step has loaded, so only the student step's
        // request is rejected.
        stub.sessions.clear();
        Activity students = Robolectric.buildActivity(PhotoTaggingActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();

        assertEquals(LoginActivity.class.getName(), okOnExpiredWarning(students).getComponent().getClassName());
        assertFalse(Storage.isAlreadyLogin(context));
    }

    /**
     * Waits for the token-expired warning the screen starts, presses its OK and hands the result
     * back to the screen; gives what the screen then starts.
     */
    private Intent okOnExpiredWarning(Activity screen) {
        // The warning arrives after a round trip through the stub, so this waits for it before
        // consuming it.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent dialog = shadowOf(screen).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        // Building the dialog from the started intent renders its message and gives a real OK
        // button.
        Activity warning = Robolectric.buildActivity(DialogActivity.class, dialog).setup().get();
        assertEquals(context.getString(R.string.dialog_token_expired), ((TextView) warning.findViewById(R.id.dialog_msg)).getText().toString());
        warning.findViewById(R.id.dialog_ok_btn).performClick();
        // OK is handed back as the screen's activity result, which must sign out and start the
        // next screen.
        shadowOf(screen).receiveResult(dialog, Activity.RESULT_OK, shadowOf(warning).getResultIntent());
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void pickedItemsAreTaggedStudentByItemUpToUpload() {
        Activity students = openStudents("photo-red.png", "clip.mp4");
        // One pager page for each picked item.
        assertEquals(2, pager(students).getAdapter().getCount());
        Button next = students.findViewById(R.id.next_btn);
        // On the first of two items the button reads "Next photo" with background level 0. On the
        // last item it switches to "Continue" at level 1.
        assertEquals("Next photo", next.getText().toString());
        assertEquals(0, next.getBackground().getLevel());

        click(list(students), "Amy Chen");
        // Selection shows up in the row's drawable level, which is set asynchronously, so the test
        // waits for it.
        await(() -> selected(students, 0));
        students.findViewById(R.id.next_btn).performClick();
        // The second item has its own list, with nobody selected yet.
        await(() -> pager(students).getCurrentItem() == 1 && rows(list(students)) == 5 && !selected(students, 0));
        assertEquals("Continue", next.getText().toString());
        assertEquals(1, next.getBackground().getLevel());
        click(list(students), "Ben Okafor");
        await(() -> selected(students, 1));
        next.performClick();

        // With both items tagged, Continue starts UploadActivity.
        Intent upload = shadowOf(students).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
        MediaItemMetadata metadata = upload.getParcelableExtra(".PARAM_MEDIA_METADATA");
        // The metadata keeps the Classroom choices: activity tag 1 and group 101, with the
        // signed-in teacher as creator.
        assertEquals("1", metadata.getActivityTagId());
        assertEquals("101", metadata.getGroupId());
        assertEquals("teacher", metadata.getCreatorName());
    }

    @Test
    public void nextOnTheLastItemRefusesWhileAnItemHasNoStudent() {
        Activity students = openStudents("photo-red.png", "photo-blue.jpg");
        click(list(students), "Amy Chen");
        await(() -> selected(students, 0));
        students.findViewById(R.id.next_btn).performClick();
        // Only the first item has a student here; the second is left with none.
        await(() -> pager(students).getCurrentItem() == 1 && rows(list(students)) == 5 && !selected(students, 0));

        // Next on the last item with an untagged item warns instead of moving on.
        students.findViewById(R.id.next_btn).performClick();

        Intent dialog = shadowOf(students).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(context.getString(R.string.dialog_no_tag_for_image), new DialogArgs(DialogActivity.getExtra(dialog)).getMessage());
        // Nothing else is started after the warning; in particular, no upload screen.
        assertNull(shadowOf(students).getNextStartedActivity());
    }

    @Test
    public void selectAllSelectsEveryStudentThenATapUnselectsJustThatOne() {
        Activity students = openStudents("photo-red.png");
        View selectAll = students.findViewById(R.id.select_all);
        // Background level 0 means select-all is off; level 1 means on.
        assertEquals(0, selectAll.getBackground().getLevel());

        students.findViewById(R.id.select_all_panel).performClick();
        // Select-all marks all four student rows, positions 0 to 3.
        await(() -> selected(students, 0) && selected(students, 1) && selected(students, 2) && selected(students, 3));
        assertEquals(1, selectAll.getBackground().getLevel());

        click(list(students), "Carla Ruiz");
        await(() -> !selected(students, 2));
        assertTrue(selected(students, 0) && selected(students, 1) && selected(students, 3));
        // Unselecting one student turns the select-all indicator back off.
        assertEquals(0, selectAll.getBackground().getLevel());
    }

    @Test
    public void aThumbnailJumpsToItsItemWhereAVideoPlaysAndPausesOnTaps() {
        Activity students = openStudents("photo-red.png", "clip.mp4");
        RecyclerView strip = students.findViewById(R.id.recycler_view_gallery);
        // The strip holds one thumbnail per picked item.
        await(() -> rows(strip) == 2);

        row(strip, 1).itemView.performClick();
        await(() -> pager(students).getCurrentItem() == 1);
        // UI_SELECTED follows the strip: media id 2, the clip, is now 1 and id 1 is 0.
        assertEquals(1, uiSelected(2));
        assertEquals(0, uiSelected(1));

        VideoView video = pager(students).findViewById(R.id.video_item);
        // The tap target is the page two levels above the VideoView.
        View page = (View) video.getParent().getParent();
        page.performClick();
        // The first tap starts playback and the second pauses it, read through the VideoView
        // shadow state.
        assertEquals(ShadowVideoView.START, ((ShadowVideoView) Shadow.extract(video)).getCurrentVideoState());
        page.performClick();
        assertEquals(ShadowVideoView.PAUSE, ((ShadowVideoView) Shadow.extract(video)).getCurrentVideoState());
    }

    @Test
    public void leavingTheTaggingScreenClearsTheStripSelection() {
        ActivityController<PhotoTaggingActivity> controller = openStudentsController("photo-red.png", "photo-blue.jpg");
        RecyclerView strip = controller.get().findViewById(R.id.recycler_view_gallery);
        await(() -> rows(strip) == 2);
        row(strip, 1).itemView.performClick();
        assertEquals(1, uiSelected(2));

        // Destroying the screen must reset UI_SELECTED for every chosen item.
        controller.pause().stop().destroy();

        assertEquals(0, uiSelected(1));
        assertEquals(0, uiSelected(2));
    }

    @Test
    public void withNothingPickedTheStepOpensEmptyAndBackInTheAppNextWalksPastAVideo() {
        Activity groups = openGroups("Classroom");
        await(() -> rows(list(groups)) == 2);
        click(list(groups), "Beginner A1 Mon/Wed");
        // Nothing is picked in this test, so the student screen opens with no items.
        PhotoTaggingActivity empty = Robolectric.buildActivity(PhotoTaggingActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
        Fragment fragment = empty.getSupportFragmentManager().findFragmentByTag(NewStudentsTagFragment.TAG);
        // Waits for the fragment's loaders to finish, so the zero page count below is final rather
        // than not yet loaded.
        await(() -> !LoaderManager.getInstance(fragment).hasRunningLoaders());
        // An empty step stays open instead of finishing.
        assertEquals(0, pager(empty).getAdapter().getCount());
        assertFalse(empty.isFinishing());

        // The clip is first, so its page is the first to be left behind.
        ActivityController<PhotoTaggingActivity> controller = openStudentsController("clip.mp4", "photo-red.png", "photo-blue.jpg");
        // Home, then back to the app: the pager gets its items again.
        controller.pause().stop().restart().resume();
        Button next = controller.get().findViewById(R.id.next_btn);
        // Next moves from page 0 to page 1.
        next.performClick();
        await(() -> pager(controller.get()).getCurrentItem() == 1);
        // Two pages on, the pager drops the video's page.
        next.performClick();
        // With three items, page 2 is the last, so the button reads "Continue".
        await(() -> pager(controller.get()).getCurrentItem() == 2);
        assertEquals("Continue", next.getText().toString());
    }

    private Activity openGroups(String tag) {
        // Every group step starts from TagActivity, waiting for its three tags before tapping one.
        Activity tags = Robolectric.buildActivity(TagActivity.class).setup().get();
        await(() -> rows(list(tags)) == 3);
        click(list(tags), tag);
        return Robolectric.buildActivity(TagGroupActivity.class, shadowOf(tags).getNextStartedActivity()).setup().get();
    }

    /**
     * From the picker's Next: Classroom, then group 101 with its four students.
     */
    private ActivityController<PhotoTaggingActivity> openStudentsController(String... files) {
        // The picked files must be in place before the chain of screens starts.
        pick(files);
        Activity groups = openGroups("Classroom");
        await(() -> rows(list(groups)) == 2);
        click(list(groups), "Beginner A1 Mon/Wed");
        ActivityController<PhotoTaggingActivity> controller =
                Robolectric.buildActivity(PhotoTaggingActivity.class, shadowOf(groups).getNextStartedActivity()).setup();
        // The students loader shows its empty row first, so it watches the table before the
        // started commands fill it.
        await(() -> rows(list(controller.get())) == 1, ShadowLooper::idleMainLooper);
        // This wait runs services, so the students arrive and the list grows to five rows.
        await(() -> rows(list(controller.get())) == 5);
        return controller;
    }

    private Activity openStudents(String... files) {
        return openStudentsController(files).get();
    }

    /**
     * Files from stubs/data/media as the picker leaves them: media rows, chosen rows, then its
     * Next runs CopyMediaFilesCommand on the chosen items.
     */
    private void pick(String... names) {
        ContentResolver cr = context.getContentResolver();
        Uri storage = Contract.contentUri(Contract.MediaStorageTable.class);
        for (int i = 0; i < names.length; i++) {
            // Absolute paths, because the stored paths are later opened as files.
            File file = new File("stubs/data/media", names[i]).getAbsoluteFile();
            boolean video = names[i].endsWith(".mp4");
            MediaItem item = new MediaItem();
            // Ids start at 1, matching the ID_MEDIA_CHOSE values written for the chosen rows
            // below.
            item.setId(i + 1);
            item.setContentUri(file.getPath());
            // A video's thumbnail is clip.jpg in the same folder; a photo is its own thumbnail.
            item.setThumbnailUri(video ? new File(file.getParent(), "clip.jpg").getPath() : file.getPath());
            item.setMimeType(FileManager.getMimeType(file.getPath()));
            item.setSize(file.length());
            // Each file gets a distinct, decreasing date taken: 1000, 999 and so on.
            item.setDateTaken(1000L - i);
            cr.insert(storage, item.asContentValues(storage));
            ContentValues chosen = new ContentValues();
            // Marks the item chosen under the same id as its media row.
            chosen.put("ID_MEDIA_CHOSE", i + 1);
            chosen.put("CHOOSE", true);
            cr.insert(Contract.contentUri(Contract.ChosenMediaTable.class), chosen);
        }
        // A device with its external storage mounted and room to spare.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 1000 free and available blocks for the Pictures directory, so the copy does
        // not fail for space.
        ShadowStatFs.registerStats(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), 1000, 1000, 1000);
        List<MediaItem> picked;
        // Reads back the chosen items through MediaTable with CHOOSE equal to 1, as the copy
        // command expects them.
        try (Cursor c = cr.query(Contract.contentUri(Contract.MediaTable.class), null, "CHOOSE=?", new String[]{"1"}, null)) {
            picked = MediaItem.createListFromCursor(c, Contract.contentUri(Contract.ChosenMediaTable.class));
        }
        Bundle[] copied = new Bundle[1];
        // The copy result is caught by the receiver and must be SUCCESS. The bundle's text is the
        // assertion message, so any failure shows its details.
        new CopyMediaFilesCommand(picked).start(context, receiver(copied));
        services.run();
        assertEquals(copied[0].toString(), CommandStatus.SUCCESS, copied[0].getSerializable(Params.CommandMessage.EXTRA_STATUS));
    }

    private static AppResultReceiver receiver(Bundle[] result) {
        // The Handler targets the main looper. Success and failure both land in the same slot, and
        // the status inside tells them apart.
        return new AppResultReceiver(new Handler(Looper.getMainLooper()), new AppResultReceiver.CommandListener() {
            @Override
            public void onCommandSuccess(Bundle bundle) {
                result[0] = bundle;
            }

            @Override
            public void onCommandFailed(Bundle bundle) {
                result[0] = bundle;
            }

            @Override
            public void onCommandProgress(Bundle result) {
            }
        });
    }

    /**
     * Loaders deliver from their own threads, so this runs services and loopers until done holds.
     */
    private void await(BooleanSupplier done) {
        // The default step runs queued services between polls.
        await(done, services::run);
    }

    private static void await(BooleanSupplier done, Runnable step) {
        // The condition is checked before each step, so one that already holds returns at once. A
        // 10-second deadline bounds the wait, with 20 ms sleeps between steps.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            step.run();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static ViewPager pager(Activity activity) {
        return activity.findViewById(R.id.viewpager);
    }

    private static int rows(RecyclerView list) {
        // A list with no adapter yet counts as zero rows, so waits can start before the loader
        // attaches one.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Measures and lays the list out at 1080 by 4000 exactly, so it creates view holders for
        // its rows. Without layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Taps the first row whose tagCode text equals the given text exactly. If no row matches, it
     * throws an AssertionError naming the text.
     */
    private static void click(RecyclerView list, String text) {
        for (int i = 0; i < rows(list); i++) {
            View item = row(list, i).itemView;
            if (text.equals(((TextView) item.findViewById(R.id.tagCode)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean selected(Activity activity, int position) {
        ImageView picker = row(list(activity), position).itemView.findViewById(R.id.choose_image);
        // A drawable level of 1 on choose_image marks the row selected.
        return picker.getDrawable().getLevel() == 1;
    }

    /**
     * Reads the UI_SELECTED column of the chosen row with the given media id.
     */
    private int uiSelected(int mediaId) {
        try (Cursor c = context.getContentResolver().query(Contract.contentUri(Contract.ChosenMediaTable.class),
                null, "ID_MEDIA_CHOSE=?", new String[]{String.valueOf(mediaId)}, null)) {
            c.moveToFirst();
            return c.getInt(c.getColumnIndexOrThrow("UI_SELECTED"));
        }
    }
}
