/*
 * Wraps the checkable tag layout, whose root is a RelativeLayout holding an avatar image, a choose
 * image and a code text view. The inflate overloads build the tree from the layout resource and
 * always route it through bind. bind looks up the three children by id in a fixed order and
 * constructs the holder only when all of them exist. The code text view is found under the same
 * tagCode id that the plain tag layout uses, so both layouts must keep that id.
 */
package com.ef.mediahub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ef.mediahub.R;

public final class ComponentItemTagCheckableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView chooseImage;

  @NonNull
  public final TextView tagCode;

  private ComponentItemTagCheckableBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatar, @NonNull ImageView chooseImage, @NonNull TextView tagCode) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.chooseImage = chooseImage;
    this.tagCode = tagCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentItemTagCheckableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentItemTagCheckableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here. Attaching happens in the next
    // step, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.component_item_tag_checkable, parent, false);
    // When this flag is true, the parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentItemTagCheckableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is avatar, then choose_image, then tagCode. With id set before each search,
    // a failed search leaves id holding the missing view's id. For example, a missing choose_image
    // ends the block with id equal to R.id.choose_image, and tagCode is never searched.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.choose_image;
      ImageView chooseImage = ViewBindings.findChildViewById(rootView, id);
      if (chooseImage == null) {
        break missingId;
      }

      id = R.id.tagCode;
      TextView tagCode = ViewBindings.findChildViewById(rootView, id);
      if (tagCode == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. A FrameLayout root would throw
      // here even though all the children were found.
      return new ComponentItemTagCheckableBinding((RelativeLayout) rootView, avatar, chooseImage,
          tagCode);
    }
    // The view's resources are used to turn the numeric id into its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
