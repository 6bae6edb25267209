package com.ef.mediahub.ui.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.mediahub.R;
import com.ef.mediahub.auth.AccountController;
import com.ef.mediahub.host.BackendStub;
import com.ef.mediahub.host.HandlerResultReceiver;
import com.ef.mediahub.host.ServiceRunner;
import com.ef.mediahub.model.CommandStatus;
import com.ef.mediahub.model.LoginInfo;
import com.ef.mediahub.model.UserInfo;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.network.AppResultReceiver;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.network.cmd.CopyMediaFilesCommand;
import com.ef.mediahub.network.cmd.InitializeCommand;
import com.ef.mediahub.network.cmd.api.LoginCommand;
import com.ef.mediahub.storage.Contract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The three tagging screens after the picker's Next, against the stand-in back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HandlerResultReceiver.class)
public class TaggingTest {

    private final ServiceRunner services = new ServiceRunner();
    private BackendStub stub;
    private Context context;

    @Before
    public void signIn() throws Exception {
        stub = BackendStub.start();
        context = RuntimeEnvironment.getApplication();
        new InitializeCommand().start(context, null);
        Bundle[] login = new Bundle[1];
        new LoginCommand(new LoginInfo("teacher", "teacher123", "device-1", 1, 2)).start(context, receiver(login));
        services.run();
        AccountController accounts = new AccountController();
        accounts.saveAccount(context, "teacher");
        accounts.signInAccount(context, (UserInfo) login[0].getParcelable(Params.CommandMessage.EXTRA_MESSAGE));
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    @Test
    public void pickedItemsAreTaggedThroughAllThreeScreensUpToUpload() {
        pick("photo-red.png", "clip.mp4");
        Activity tags = Robolectric.buildActivity(TagActivity.class).setup().get();
        await(() -> rows(tags) == 3);
        click(tags, 0);
        Intent toGroups = shadowOf(tags).getNextStartedActivity();
        assertEquals(TagGroupActivity.class.getName(), toGroups.getComponent().getClassName());

        Activity groups = Robolectric.buildActivity(TagGroupActivity.class, toGroups).setup().get();
        await(() -> rows(groups) == 2);
        click(groups, 0);
        Intent toStudents = shadowOf(groups).getNextStartedActivity();
        assertEquals(PhotoTaggingActivity.class.getName(), toStudents.getComponent().getClassName());

        Activity students = Robolectric.buildActivity(PhotoTaggingActivity.class, toStudents).setup().get();
        try { await(() -> rows(students) == 5); } catch (AssertionError e) {
            System.out.println("DBG rows=" + rows(students) + " pager=" + ((androidx.viewpager.widget.ViewPager) students.findViewById(R.id.viewpager)).getAdapter().getCount());
            for (Class c : new Class[]{Contract.StudentsTable.class, Contract.SelectedStudentsTable.class, Contract.PreviewTable.class}) {
                try (Cursor cur = context.getContentResolver().query(Contract.contentUri(c), null, null, null, null)) {
                    System.out.println("DBG " + c.getSimpleName() + " " + android.database.DatabaseUtils.dumpCursorToString(cur));
                }
            }
            System.out.println("DBG calls " + stub.calls);
            throw e;
        }
        click(students, 0);
        await(() -> selected(students, 0));
        students.findViewById(R.id.next_btn).performClick();
        await(() -> rows(students) == 5 && !selected(students, 0));
        click(students, 1);
        await(() -> selected(students, 1));
        students.findViewById(R.id.next_btn).performClick();

        Intent upload = shadowOf(students).getNextStartedActivity();
        assertEquals("com.ef.mediahub.ui.upload.UploadActivity", upload.getComponent().getClassName());
    }

    /**
     * Files from stubs/data/media as the picker leaves them: media rows, chosen rows, then its
     * Next runs CopyMediaFilesCommand on the chosen items.
     */
    private void pick(String... names) {
        ContentResolver cr = context.getContentResolver();
        Uri storage = Contract.contentUri(Contract.MediaStorageTable.class);
        for (int i = 0; i < names.length; i++) {
            File file = new File("stubs/data/media", names[i]).getAbsoluteFile();
            boolean video = names[i].endsWith(".mp4");
            MediaItem item = new MediaItem();
            item.setId(i + 1);
            item.setContentUri(file.getPath());
            item.setThumbnailUri(video ? new File(file.getParent(), "clip.jpg").getPath() : file.getPath());
            item.setMimeType(video ? "video/mp4" : "image/png");
            item.setSize(file.length());
            item.setDateTaken(1000L - i);
            cr.insert(storage, item.asContentValues(storage));
            ContentValues chosen = new ContentValues();
            chosen.put("ID_MEDIA_CHOSE", i + 1);
            chosen.put("CHOOSE", true);
            cr.insert(Contract.contentUri(Contract.ChosenMediaTable.class), chosen);
        }
        // A device with its external storage mounted and room to spare.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), 1000, 1000, 1000);
        List<MediaItem> picked;
        try (Cursor c = cr.query(Contract.contentUri(Contract.MediaTable.class), null, "CHOOSE=?", new String[]{"1"}, null)) {
            picked = MediaItem.createListFromCursor(c, Contract.contentUri(Contract.ChosenMediaTable.class));
        }
        Bundle[] copied = new Bundle[1];
        new CopyMediaFilesCommand(picked).start(context, receiver(copied));
        services.run();
        assertEquals(copied[0].toString(), CommandStatus.SUCCESS, copied[0].getSerializable(Params.CommandMessage.EXTRA_STATUS));
    }

    private static AppResultReceiver receiver(Bundle[] success) {
        return new AppResultReceiver(new Handler(Looper.getMainLooper()), new AppResultReceiver.CommandListener() {
            @Override
            public void onCommandSuccess(Bundle result) {
                success[0] = result;
            }

            @Override
            public void onCommandFailed(Bundle result) {
                success[0] = result;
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
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            services.run();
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

    private static int rows(Activity activity) {
        RecyclerView list = list(activity);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static RecyclerView.ViewHolder row(Activity activity, int position) {
        RecyclerView list = list(activity);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static void click(Activity activity, int position) {
        row(activity, position).itemView.performClick();
    }

    private static boolean selected(Activity activity, int position) {
        View picker = row(activity, position).itemView.findViewById(R.id.choose_image);
        return ((android.widget.ImageView) picker).getDrawable().getLevel() == 1;
    }
}
