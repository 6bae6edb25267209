/*
 * Binds the activity_photopicker layout. Its RelativeLayout root is also exposed as
 * coordinatorLayout, and a Button next_btn is found by id. inflate passes the inflated root to
 * bind, which either returns the holder or throws naming the missing id.
 */
package com.ef.mediahub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ef.mediahub.R;

public final class ActivityPhotopickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a child lookup: bind assigns the root itself here, so this field equals getRoot().
   */
  @NonNull
  public final RelativeLayout coordinatorLayout;

  @NonNull
  public final Button nextBtn;

  private ActivityPhotopickerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout coordinatorLayout, @NonNull Button nextBtn) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.nextBtn = nextBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotopickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotopickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters from it, even though attachToRoot is
    // false.
    View root = inflater.inflate(R.layout.activity_photopicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotopickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Taking the root for coordinatorLayout needs no null check, so next_btn is the only view
      // that can be missing.
      RelativeLayout coordinatorLayout = (RelativeLayout) rootView;

      id = R.id.next_btn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      return new ActivityPhotopickerBinding((RelativeLayout) rootView, coordinatorLayout, nextBtn);
    }
    // Reached only when next_btn is absent, so id is always R.id.next_btn at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
