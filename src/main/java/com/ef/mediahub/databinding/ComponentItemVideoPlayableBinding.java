/*
 * Wraps the playable video layout, whose RelativeLayout root contains a frame container, a cover
 * tile image, a VideoView and a thumbnail image. The inflate overloads build the tree from the
 * layout resource and hand its root to bind. bind finds the four children by id in order and
 * constructs the holder only when every one is present; otherwise it throws with the name of the
 * first missing id. The fields are final, so a holder keeps the same view references for its whole
 * life.
 */
package com.ef.mediahub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ef.mediahub.R;

public final class ComponentItemVideoPlayableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final ImageView videoCoverTile;

  @NonNull
  public final VideoView videoItem;

  @NonNull
  public final ImageView videoThumbnail;

  private ComponentItemVideoPlayableBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout videoContainer, @NonNull ImageView videoCoverTile,
      @NonNull VideoView videoItem, @NonNull ImageView videoThumbnail) {
    this.rootView = rootView;
    this.videoContainer = videoContainer;
    this.videoCoverTile = videoCoverTile;
    this.videoItem = videoItem;
    this.videoThumbnail = videoThumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentItemVideoPlayableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentItemVideoPlayableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without the root being added to it, so bind
    // always sees a detached root unless the flag below adds it.
    View root = inflater.inflate(R.layout.component_item_video_playable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentItemVideoPlayableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The children are searched in this order: video_container, video_cover_tile, video_item,
    // video_thumbnail. Because id is set before each search, whichever lookup fails first decides
    // the id that is reported.
    missingId: {
      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_cover_tile;
      ImageView videoCoverTile = ViewBindings.findChildViewById(rootView, id);
      if (videoCoverTile == null) {
        break missingId;
      }

      id = R.id.video_item;
      // The shared video_item id is read here as a VideoView. If the matching view in this layout
      // were an ImageView, the assignment would fail with a ClassCastException, not with the
      // missing-view error.
      VideoView videoItem = ViewBindings.findChildViewById(rootView, id);
      if (videoItem == null) {
        break missingId;
      }

      id = R.id.video_thumbnail;
      ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new ComponentItemVideoPlayableBinding((RelativeLayout) rootView, videoContainer,
          videoCoverTile, videoItem, videoThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
