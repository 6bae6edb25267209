/*
 * Binds the activity_upload_items layout. It holds the TextViews uploadAmountOfItemsPart1 and
 * uploadAmountOfItemsPart2, cancel and done Buttons, an image inside its own FrameLayout
 * container, two ProgressBars and the RelativeLayout root. inflate hands the inflated root to
 * bind, which looks up nine children by id in a fixed order and, if all exist, returns a holder of
 * final fields. uploadItemsParent is the root itself rather than a found child. The first missing
 * child stops binding with a NullPointerException that names it.
 */
package com.ef.mediahub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ef.mediahub.R;

public final class ActivityUploadItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView uploadAmountOfItemsPart1;

  @NonNull
  public final TextView uploadAmountOfItemsPart2;

  @NonNull
  public final Button uploadCancel;

  /**
   * A RelativeLayout child found by id, separate from uploadItemsParent, which is the root.
   */
  @NonNull
  public final RelativeLayout uploadContainer;

  @NonNull
  public final Button uploadDone;

  @NonNull
  public final ImageView uploadImage;

  @NonNull
  public final FrameLayout uploadImageContainer;

  /**
   * Holds the same object as rootView, because bind takes it from the root cast, not from a
   * lookup.
   */
  @NonNull
  public final RelativeLayout uploadItemsParent;

  /**
   * Two separate ProgressBars, each with its own id, and bind requires both.
   */
  @NonNull
  public final ProgressBar uploadProgressBar;

  @NonNull
  public final ProgressBar uploadProgressBarMajor;

  private ActivityUploadItemsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView uploadAmountOfItemsPart1, @NonNull TextView uploadAmountOfItemsPart2,
      @NonNull Button uploadCancel, @NonNull RelativeLayout uploadContainer,
      @NonNull Button uploadDone, @NonNull ImageView uploadImage,
      @NonNull FrameLayout uploadImageContainer, @NonNull RelativeLayout uploadItemsParent,
      @NonNull ProgressBar uploadProgressBar, @NonNull ProgressBar uploadProgressBarMajor) {
    this.rootView = rootView;
    this.uploadAmountOfItemsPart1 = uploadAmountOfItemsPart1;
    this.uploadAmountOfItemsPart2 = uploadAmountOfItemsPart2;
    this.uploadCancel = uploadCancel;
    this.uploadContainer = uploadContainer;
    this.uploadDone = uploadDone;
    this.uploadImage = uploadImage;
    this.uploadImageContainer = uploadImageContainer;
    this.uploadItemsParent = uploadItemsParent;
    this.uploadProgressBar = uploadProgressBar;
    this.uploadProgressBarMajor = uploadProgressBarMajor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so bind always receives the layout root; addView then
    // attaches it when asked.
    View root = inflater.inflate(R.layout.activity_upload_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow alphabetical id order, and a break leaves id set to the first one that came
      // back null.
      id = R.id.upload_amount_of_items_part_1;
      TextView uploadAmountOfItemsPart1 = ViewBindings.findChildViewById(rootView, id);
      if (uploadAmountOfItemsPart1 == null) {
        break missingId;
      }

      id = R.id.upload_amount_of_items_part_2;
      TextView uploadAmountOfItemsPart2 = ViewBindings.findChildViewById(rootView, id);
      if (uploadAmountOfItemsPart2 == null) {
        break missingId;
      }

      id = R.id.upload_cancel;
      Button uploadCancel = ViewBindings.findChildViewById(rootView, id);
      if (uploadCancel == null) {
        break missingId;
      }

      id = R.id.upload_container;
      RelativeLayout uploadContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadContainer == null) {
        break missingId;
      }

      id = R.id.upload_done;
      Button uploadDone = ViewBindings.findChildViewById(rootView, id);
      if (uploadDone == null) {
        break missingId;
      }

      id = R.id.upload_image;
      ImageView uploadImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadImage == null) {
        break missingId;
      }

      id = R.id.upload_image_container;
      FrameLayout uploadImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageContainer == null) {
        break missingId;
      }

      // uploadItemsParent is taken from the root between lookups with no id check, so it cannot
      // lead to the missing-view path. id still holds the previous lookup's id here but is
      // overwritten next.
      RelativeLayout uploadItemsParent = (RelativeLayout) rootView;

      id = R.id.upload_progress_bar;
      ProgressBar uploadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressBar == null) {
        break missingId;
      }

      id = R.id.upload_progress_bar_major;
      ProgressBar uploadProgressBarMajor = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressBarMajor == null) {
        break missingId;
      }

      // rootView goes in twice, as the root and as uploadItemsParent.
      return new ActivityUploadItemsBinding((RelativeLayout) rootView, uploadAmountOfItemsPart1,
          uploadAmountOfItemsPart2, uploadCancel, uploadContainer, uploadDone, uploadImage,
          uploadImageContainer, uploadItemsParent, uploadProgressBar, uploadProgressBarMajor);
    }
    // Example: if every view is present except upload_progress_bar_major, all eight earlier checks
    // pass and the exception names that last id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
