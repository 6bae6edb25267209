/*
 * Shows a grid of device media for the user to pick from, then copies the picked items and opens
 * tagging. onCreate starts UpdateMediaCommand and builds the ViewController with the spinner
 * showing. It also builds a trust manager on a worker thread; back on the main thread, that step
 * sets the image loader, hides the spinner and starts both loaders. One loader fills the grid from
 * the media table, and the other rebuilds pickedItems from rows with CHOOSE=1 and drives the
 * continue panel. Command outcomes come back in onCommandSuccess and onCommandFailed, and a
 * MediaObserver registered in onResume reruns the media update whenever images or videos change.
 */
package com.ef.mediahub.ui.photopicker;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.ef.mediahub.Log;
import com.ef.mediahub.MediahubApplication;
import com.ef.mediahub.R;
import com.ef.mediahub.model.DialogArgs;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.network.AppResultReceiver;
import com.ef.mediahub.network.NewCustomTrustManager;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.network.cmd.CopyMediaFilesCommand;
import com.ef.mediahub.network.cmd.InitTrustStoreCommand;
import com.ef.mediahub.network.cmd.UpdateMediaCommand;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.storage.Storage;
import com.ef.mediahub.ui.BaseActivity;
import com.ef.mediahub.ui.DialogActivity;
import com.ef.mediahub.ui.settings.SettingsActivity;
import com.ef.mediahub.ui.tag.TagActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoPickerActivity extends BaseActivity
    implements LoaderManager.LoaderCallbacks<Cursor> {

  /**
   * Loader ids; onCreateLoader, onLoadFinished and onLoaderReset each throw on any other id.
   */
  private static final int LOADER_DATASOURCE = 0;
  private static final int LOADER_PICKED_ITEMS = 1;

  public static final int RESULT_CODE_VIDEO = 10;

  private ViewController viewController;
  private MediaObserver mediaObserver;

  /**
   * Rebuilt from the CHOOSE=1 rows on each picked-items delivery; onNextClick hands whatever list
   * is current to the copy command.
   */
  private List<MediaItem> pickedItems = new ArrayList<>();

  /**
   * NEW_TASK with CLEAR_TASK drops every activity already in the task, leaving this picker as its
   * only activity; NEW_TASK also lets a non-activity context start it.
   */
  public static void startWithClearStack(Context context) {
    Intent i = new Intent(context, PhotoPickerActivity.class);
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(i);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photopicker);
    Log.getInstance().toFile(getApplicationContext(),"Mediahub","Start PhotoPickerActivity");

    Toolbar toolbar = findViewById(R.id.toolbar);
    if (toolbar != null) {
      setSupportActionBar(toolbar);
    }

    // Handlers created here bind to the main thread's looper, so observer callbacks and command
    // results run on the UI thread.
    mediaObserver = new MediaObserver(new Handler());
    resultReceiver = new AppResultReceiver(new Handler(), commandListener);

    // Started before the view controller exists; its outcome arrives later in onCommandSuccess or
    // onCommandFailed.
    updateMediaStorage();
    viewController = new ViewController(this);
    // The spinner stays up until the trust manager is ready and the loaders start, or until a
    // command fails.
    viewController.showPlaceholder(true);
    viewController.initList();

    ProgressBar progressBar = findViewById(R.id.progress_spinner);
    progressBar.getIndeterminateDrawable()
        .setColorFilter(0xFFFF0084, PorterDuff.Mode.MULTIPLY);
    Log.d("NO_ITEMS", "InitTrustStoreCommand");
    // The loaders are not started in onCreate; they start only after the trust store is built.
    setTrustManager(Executors.newSingleThreadExecutor(), new Handler(Looper.getMainLooper()));

    int dpi = getResources().getConfiguration().smallestScreenWidthDp;
    Log.d("DPI", "" + dpi);

    // The cellular-upload warning appears once, because the flag is saved right after the dialog
    // is launched, not when the user answers it.
    if (!Storage.isWarningShown(this)){
      DialogArgs dialogArgs = new DialogArgs();
      dialogArgs.setTitle(getString(R.string.dialog_title_warning));
      dialogArgs.setMessage(getString(R.string.dialog_not_wifi_only));
      dialogArgs.setCode(Params.Command.StatusCode.CODE_CELL_NETWORK_UPLOAD);
      DialogActivity.start(this, dialogArgs);

      Storage.saveShowWarning(this);
    }
  }

  /**
   * Runs InitTrustStoreCommand synchronously on the executor's thread, then posts the resulting
   * trust manager through handler. That handler must be on the main looper because the posted
   * block touches views and the LoaderManager.
   */
  private void setTrustManager(final ExecutorService executor, final Handler handler) {
    executor.execute(() -> {
      InitTrustStoreCommand command = new InitTrustStoreCommand();
      command.execute(getApplicationContext(), null);

      final NewCustomTrustManager trustManager = command.getTrustManager();

      handler.post(() -> {
        ((MediahubApplication) getApplication()).setNewCustomTrustManager(trustManager);
        // This runs after the application holds the new trust manager and before the loaders
        // restart, so photo cells bound from the first delivery already have an image loader.
        viewController.setImageLoader(((MediahubApplication) getApplication()));
        viewController.showPlaceholder(false);
        Log.d("NO_ITEMS", "onPostExecute");
        // restartLoader discards any loader already under the id and queries afresh;
        // onCreateLoader ignores the empty bundle.
        LoaderManager.getInstance(this).restartLoader(LOADER_DATASOURCE, Bundle.EMPTY, this);
        LoaderManager.getInstance(this).restartLoader(LOADER_PICKED_ITEMS, Bundle.EMPTY, this);
      });
    });
    // The one task still runs; the worker thread then ends.
    executor.shutdown();
  }

  @Override protected void onResume() {
    // onDestroy alone unregisters, so the last resume's registration is dropped before this one.
    getContentResolver().unregisterContentObserver(mediaObserver);
    // From Android Q the external-volume collection is watched with descendants included, so
    // changes reported on item URIs beneath it also fire; earlier versions watch only the
    // collection URI itself.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      Uri collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
      getContentResolver().registerContentObserver(collection, true, mediaObserver);
    } else {
      Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      getContentResolver().registerContentObserver(collection, false, mediaObserver);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      Uri collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
      getContentResolver().registerContentObserver(collection, true, mediaObserver);
    } else {
      Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
      getContentResolver().registerContentObserver(collection, false, mediaObserver);
    }
    super.onResume();
  }

  @Override protected void onDestroy() {
    getContentResolver().unregisterContentObserver(mediaObserver);
    super.onDestroy();
  }

  /**
   * The neutral button of any dialog shown from here opens settings, because requestCode is not
   * checked.
   */
  @Override public void onNeutralClick(int requestCode) {
    super.onNeutralClick(requestCode);
    Log.d("DIALOGS", "onCancelClick in PhotoPickerActivity");
    SettingsActivity.start(this, SettingsActivity.class);
  }

  @Override public void onCommandSuccess(Bundle data) {
    super.onCommandSuccess(data);
    Log.d("NO_ITEMS", "onCommandSuccess");
    // Known commands other than the copy need no action, while an unknown command id throws
    // IllegalStateException.
    int cmd = data.getInt(Params.CommandMessage.EXTRA_CMD);
    switch (cmd) {
      case Params.Command.CMD_PREPARE_TRUSTSTORE:
        break;
      case Params.Command.CMD_SYNC_MEDIA:
        break;
      case Params.Command.CMD_MEDIA_FILES_COPY:
        TagActivity.start(this, TagActivity.class);
        break;
      default:
        throw new IllegalStateException("Unexpected value: " + cmd);
    }
  }

  @Override public void onCommandFailed(Bundle data) {
    // Every failure hides the spinner first, including a failure of the copy started from
    // onNextClick.
    viewController.showPlaceholder(false);
    switch (data.getInt(Params.CommandMessage.EXTRA_CMD)) {
      case Params.Command.CMD_SYNC_MEDIA:
        break;
      case Params.Command.CMD_MEDIA_FILES_COPY:
        // The no-space message requires the status code to be present and equal to
        // CODE_NO_FREE_SPACE; a missing code or any other value gives the generic copy-failed
        // message.
        boolean notEnoughSpace = data.containsKey(Params.CommandMessage.EXTRA_STATUS_CODE)
            && (Params.Command.StatusCode.CODE_NO_FREE_SPACE == data.getInt(Params.CommandMessage.EXTRA_STATUS_CODE));
        String message = getResources().getString(notEnoughSpace ? R.string.dialog_not_enough_space
            : R.string.dialog_files_are_failed_to_copy);
        DialogArgs dialogArgs = new DialogArgs();
        dialogArgs.setTitle(getString(R.string.dialog_title_warning));
        dialogArgs.setMessage(message);
        dialogArgs.setCode(Params.Command.CMD_MEDIA_FILES_COPY);
        DialogActivity.start(this, dialogArgs);
        break;
      default:
        // Failures of any other command are left to BaseActivity.
        super.onCommandFailed(data);
        break;
    }
  }

  @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    String selection = null;
    String[] selectionArgs = null;
    String order = null;
    Uri uri = null;

    switch (id) {
      case LOADER_DATASOURCE:
        // Sorts newest first by DATE_TAKEN, with LIMIT 1000 carried in the sort string to cap the
        // grid at 1000 rows.
        order = "DATE_TAKEN DESC LIMIT 1000";
        uri = Contract.contentUri(Contract.MediaTable.class);
        break;
      case LOADER_PICKED_ITEMS:
        selection = "CHOOSE=?";
        selectionArgs = new String[]{"1"};
        uri = Contract.contentUri(Contract.MediaTable.class);
        break;

      default:
        throw new IllegalArgumentException("Did you define loader implementation?");
    }

    // A null projection asks for every column.
    return new CursorLoader(this, uri, null, selection, selectionArgs, order);
  }

  @Override public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    switch (loader.getId()) {
      case LOADER_DATASOURCE:
        Log.d("NO_ITEMS", "Medias: " + data.getCount());
        Log.d("Mediahub", "MediaTable data is delivered: " + data.getCount());
        viewController.update(data, Contract.contentUri(Contract.MediaTable.class));
        break;
      case LOADER_PICKED_ITEMS:
        Log.d("M_CHOSEN", "Picked data is delivered: " + data.getCount());
        Log.d("Mediahub", "Picked data is delivered: " + data.getCount());
        pickedItems.clear();
        // Items are built with the chosen-media table's URI, not the media table URI the rows were
        // queried from.
        pickedItems = MediaItem.createListFromCursor(data, Contract.contentUri(Contract.ChosenMediaTable.class));
        // The panel text shows the picked count, and the panel stays visible only while the count
        // is above zero: 3 picked gives the text for 3 and a visible panel, while 0 hides it.
        viewController.updateStatusOnContinuePanel(pickedItems.size());
        viewController.showContinuePanel(pickedItems.size() != 0);
        break;
      default:
        throw new IllegalArgumentException("Did you add handler for this loader?");
    }

  }

  @Override public void onLoaderReset(Loader<Cursor> loader) {
    switch (loader.getId()) {
      case LOADER_DATASOURCE:
        // A null cursor empties the grid's data source; the picked list and the continue panel
        // keep their last state.
        viewController.update(null, Contract.contentUri(Contract.MediaTable.class));
        break;
      case LOADER_PICKED_ITEMS:
        break;
      default:
        throw new IllegalArgumentException("Did you add handler for this loader?");
    }
  }

  public void onNextClick(View view) {
    // The spinner stays up until the copy reports back: success opens tagging, and failure hides
    // the spinner and shows a dialog.
    viewController.showPlaceholder(true);
    new CopyMediaFilesCommand(pickedItems).start(this, resultReceiver);
  }

  private void updateMediaStorage() {
    Log.d("NO_ITEMS", "updateMediaStorage");
    // Called from onCreate and from every MediaObserver change, so each media store change starts
    // another update.
    new UpdateMediaCommand().start(this, resultReceiver);
  }

  /**
   * Watches the device image and video collections; each change reruns the media update and
   * ignores selfChange and the URI.
   */
  public class MediaObserver extends ContentObserver {

    public MediaObserver(Handler handler) {
      super(handler);
    }

    @Override public void onChange(boolean selfChange, Uri uri) {
      updateMediaStorage();
    }
  }
}
