/*
 * Wraps the simple video-item layout: a root frame and one image view found under the video_item
 * id. The inflate overloads inflate the layout resource and pass its root to bind, which performs
 * the single lookup and builds the holder. bind can also wrap an already inflated tree, and it
 * throws if that tree lacks the image view.
 */
package com.ef.mediahub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ef.mediahub.R;

public final class ComponentItemVideoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView videoItem;

  private ComponentItemVideoItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView videoItem) {
    this.rootView = rootView;
    this.videoItem = videoItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentItemVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentItemVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. It is never attached at this
    // point, so the call below controls attachment.
    View root = inflater.inflate(R.layout.component_item_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentItemVideoItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one required child, the labelled block has a single exit. A null lookup leaves id
    // as R.id.video_item, and that is the only name the error below can report.
    missingId: {
      id = R.id.video_item;
      // Here the video_item id must belong to an ImageView. The playable video layout uses the
      // same id for a VideoView, so each layout has to declare the type its binding expects.
      ImageView videoItem = ViewBindings.findChildViewById(rootView, id);
      if (videoItem == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ComponentItemVideoItemBinding((FrameLayout) rootView, videoItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
