/*
 * Holds the tag-item layout's root frame together with its code text view and its icon image view.
 * The inflate overloads turn the layout resource into a view tree and pass its root to bind, which
 * looks up both children by id and builds the holder. bind can also wrap a tree inflated
 * elsewhere. Neither child is optional, so bind either returns a complete holder or throws.
 */
package com.ef.mediahub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ef.mediahub.R;

public final class ComponentItemTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tagCode;

  @NonNull
  public final ImageView tagIcon;

  private ComponentItemTagBinding(@NonNull FrameLayout rootView, @NonNull TextView tagCode,
      @NonNull ImageView tagIcon) {
    this.rootView = rootView;
    this.tagCode = tagCode;
    this.tagIcon = tagIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentItemTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout params sized for that
    // parent without adding it. The flag below decides whether it is added.
    View root = inflater.inflate(R.layout.component_item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentItemTagBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This id is written in camel case while the icon's id uses underscores. The layout must use
      // exactly these two names, or the lookup returns null.
      id = R.id.tagCode;
      TextView tagCode = ViewBindings.findChildViewById(rootView, id);
      if (tagCode == null) {
        break missingId;
      }

      id = R.id.tag_icon;
      ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ComponentItemTagBinding((FrameLayout) rootView, tagCode, tagIcon);
    }
    // If the text view was found but the icon was not, id still holds tag_icon here, so the
    // message names the icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
