/*
 * Feeds the picker grid a fixed video cell at position 0, followed by one photo cell per
 * data-source row. Rows come from populateFromCursor, which swaps the cursor into the data source
 * and redraws the whole list. Each bind builds a fresh mapper, and photo cells get whatever image
 * loader was set last.
 */
package com.ef.mediahub.ui.photopicker;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.mediahub.MediahubApplication;
import com.ef.mediahub.R;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.ui.datasource.DataSource;
import com.ef.mediahub.ui.mappers.PhotoListItemMapper;
import com.ef.mediahub.ui.mappers.VideoListItemMapper;
import com.ef.mediahub.ui.viewholders.PhotoViewHolder;
import com.ef.mediahub.ui.viewholders.VideoViewHolder;
import com.ef.mediahub.ui.viewholders.ViewHolder;
import com.ef.mediahub.utils.image.ImageLoader;

public class PhotosAdapter extends RecyclerView.Adapter<ViewHolder> {

  // The first cell is the video entry; photos from the data source follow it.
  private static final int AMOUNT_NON_DATASOURCE_ITEMS = 1;
  private static final int VIEW_TYPE_VIDEO = 0, VIEW_TYPE_PHOTO = 1;

  private final DataSource dataSource;
  private final Activity activity;
  /**
   * Null until setImageLoader runs, so photo cells bound before then hand a null loader to their
   * mapper.
   */
  private ImageLoader imageLoader;

  public PhotosAdapter(Activity activity, DataSource dataSource) {
    this.activity = activity;
    this.dataSource = dataSource;
  }

  public void setImageLoader(MediahubApplication application) {
    imageLoader = new ImageLoader(application, true);
  }

  public void populateFromCursor(Cursor cursor, Uri uri) {
    dataSource.update(cursor, uri);
    // Redraws every cell, since no per-item changes are computed here.
    notifyDataSetChanged();
  }

  @Override @NonNull public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    ViewHolder holder;
    View view;

    switch (viewType) {
      case VIEW_TYPE_VIDEO: {
        view = inflater.inflate(R.layout.component_item_video_item,
            parent,
            false);
        holder = new VideoViewHolder(view);
        break;
      }
      case VIEW_TYPE_PHOTO: {
        view = inflater.inflate(R.layout.component_item_photo_item,
            parent,
            false);
        holder = new PhotoViewHolder(view);
        break;
      }

      default:
        throw new IllegalArgumentException("Did you missed to define view type?");
    }

    return holder;
  }

  @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    switch (getItemViewType(position)) {
      case VIEW_TYPE_VIDEO:
        // The video cell has no backing item, so null is mapped.
        new VideoListItemMapper(activity).map(holder, null);
        break;

      case VIEW_TYPE_PHOTO:
        // Shifts past the video cell: adapter position 3 reads data-source row 2.
        MediaItem photoItem = (MediaItem) dataSource.getForPosition(position - AMOUNT_NON_DATASOURCE_ITEMS);
        PhotoListItemMapper photoListItemMapper = new PhotoListItemMapper();
        photoListItemMapper.setImageLoader(imageLoader);
        photoListItemMapper.map(holder, photoItem);
        break;
    }
  }

  @Override public int getItemCount() {
    // The count is one more than the data source holds, so the video cell shows even with no
    // photos; 5 rows give 6 items.
    return dataSource.getCount() + AMOUNT_NON_DATASOURCE_ITEMS;
  }

  @Override public int getItemViewType(int position) {
    return position == 0 ? VIEW_TYPE_VIDEO : VIEW_TYPE_PHOTO;
  }
}
