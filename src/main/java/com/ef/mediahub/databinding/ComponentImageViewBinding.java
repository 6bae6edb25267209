/*
 * Binds the component_image_view layout: a FrameLayout root holding two ImageViews, galleryImage
 * and galleryProtector, plus a FrameLayout gallerySelector. inflate creates the tree and bind
 * resolves the three children by id. bind then returns a holder whose fields are fixed for its
 * lifetime, or throws if any child is absent.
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

public final class ComponentImageViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView galleryImage;

  /**
   * Both ImageViews and the selector must exist, and none of these fields is the root itself.
   */
  @NonNull
  public final ImageView galleryProtector;

  @NonNull
  public final FrameLayout gallerySelector;

  private ComponentImageViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView galleryImage, @NonNull ImageView galleryProtector,
      @NonNull FrameLayout gallerySelector) {
    this.rootView = rootView;
    this.galleryImage = galleryImage;
    this.galleryProtector = galleryProtector;
    this.gallerySelector = gallerySelector;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the inflated root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentImageViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run image, protector, then selector; the first null breaks out with id still naming
    // that view.
    missingId: {
      id = R.id.gallery_image;
      ImageView galleryImage = ViewBindings.findChildViewById(rootView, id);
      if (galleryImage == null) {
        break missingId;
      }

      id = R.id.gallery_protector;
      ImageView galleryProtector = ViewBindings.findChildViewById(rootView, id);
      if (galleryProtector == null) {
        break missingId;
      }

      id = R.id.gallery_selector;
      FrameLayout gallerySelector = ViewBindings.findChildViewById(rootView, id);
      if (gallerySelector == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout.
      return new ComponentImageViewBinding((FrameLayout) rootView, galleryImage, galleryProtector,
          gallerySelector);
    }
    // getResourceName turns the int id into its package-qualified name for the message. For
    // example, a missing gallery_selector is reported only after both ImageViews were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
