/*
 * Wraps the picker screen's views: the spinner used as a placeholder, the continue panel and the
 * photo grid. The constructor only looks up views. initList must run before setImageLoader or
 * update, because both go through the adapter that initList creates.
 */
package com.ef.mediahub.ui.photopicker;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ef.mediahub.Log;
import com.ef.mediahub.MediahubApplication;
import com.ef.mediahub.R;
import com.ef.mediahub.components.ContinuePanelController;
import com.ef.mediahub.ui.datasource.PhotoPickerDatasource;

public class ViewController {

  private final Activity context;
  private final View placeholder;
  private final ContinuePanelController continuePanelController;

  private PhotosAdapter adapter;

  public ViewController(Activity context) {
    this.context = context;

    placeholder = context.findViewById(R.id.progress_spinner);

    View continuePanelView = context.findViewById(R.id.next_btn);
    continuePanelController = new ContinuePanelController(continuePanelView);
  }

  public void initList() {
    RecyclerView recyclerView = context.findViewById(R.id.recycler_view);
    adapter = new PhotosAdapter(context, new PhotoPickerDatasource());
    // The column count comes from the photo_spans integer resource, so it can differ by screen
    // configuration.
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
        context.getResources().getInteger(R.integer.photo_spans),
        StaggeredGridLayoutManager.VERTICAL
    );
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(layoutManager);
  }

  public void setImageLoader(MediahubApplication application) {
    adapter.setImageLoader(application);
  }

  public void update(Cursor data, Uri diffUri) {
    adapter.populateFromCursor(data, diffUri);
  }

  public void updateStatusOnContinuePanel(int mediaCount) {
    String messageTemplate = context.getResources().getString(R.string.photo_picker_upload_title);
    // The media count fills the template's format placeholder.
    String message = String.format(messageTemplate, mediaCount);
    continuePanelController.setText(message);
  }

  public void showContinuePanel(boolean state) {
    continuePanelController.showContinuePanel(state);
  }

  public void showPlaceholder(boolean state) {
    Log.d("Mediahub", "Placeholder is " + state);
    // GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
    placeholder.setVisibility(state ? View.VISIBLE : View.GONE);
  }
}
