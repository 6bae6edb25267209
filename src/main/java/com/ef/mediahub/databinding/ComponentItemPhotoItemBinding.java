/*
 * Holds the photo-item layout's root frame and direct references to its four image views, so
 * callers can reach them without repeated id lookups. Either inflate overload builds the view tree
 * from the layout resource and hands its root to bind. bind finds each child by id and constructs
 * the holder, and it can also wrap a tree that was inflated elsewhere. All four children are
 * required: bind throws rather than return a partly filled holder, and the final fields never
 * change after construction.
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
import com.ef.mediahub.components.AdjustableImageView;

public final class ComponentItemPhotoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdjustableImageView photoItem;

  @NonNull
  public final ImageView photoItemCover;

  @NonNull
  public final ImageView photoItemPicker;

  @NonNull
  public final ImageView photoItemVideoIndicator;

  private ComponentItemPhotoItemBinding(@NonNull FrameLayout rootView,
      @NonNull AdjustableImageView photoItem, @NonNull ImageView photoItemCover,
      @NonNull ImageView photoItemPicker, @NonNull ImageView photoItemVideoIndicator) {
    this.rootView = rootView;
    this.photoItem = photoItem;
    this.photoItemCover = photoItemCover;
    this.photoItemPicker = photoItemPicker;
    this.photoItemVideoIndicator = photoItemVideoIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentItemPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentItemPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can turn the root's layout attributes into
    // matching layout params. Attaching is refused here and done by hand below, so bind receives
    // the same root either way.
    View root = inflater.inflate(R.layout.component_item_photo_item, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentItemPhotoItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the child that
    // was absent. Lookups stop at the first gap: if photo_item_cover is missing, the picker and
    // the video indicator are never searched.
    missingId: {
      id = R.id.photo_item;
      AdjustableImageView photoItem = ViewBindings.findChildViewById(rootView, id);
      if (photoItem == null) {
        break missingId;
      }

      id = R.id.photo_item_cover;
      ImageView photoItemCover = ViewBindings.findChildViewById(rootView, id);
      if (photoItemCover == null) {
        break missingId;
      }

      id = R.id.photo_item_picker;
      ImageView photoItemPicker = ViewBindings.findChildViewById(rootView, id);
      if (photoItemPicker == null) {
        break missingId;
      }

      id = R.id.photo_item_video_indicator;
      ImageView photoItemVideoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (photoItemVideoIndicator == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with a ClassCastException, even when
      // every child was found.
      return new ComponentItemPhotoItemBinding((FrameLayout) rootView, photoItem, photoItemCover,
          photoItemPicker, photoItemVideoIndicator);
    }
    // The resource name turns the bare integer id into a readable name, so the exception shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
