/*
 * Binds the fragment_tag layout to typed fields. inflate builds the view tree without attaching
 * it, adds it to the parent only when asked, then hands the root to bind. bind casts the root to
 * RelativeLayout and looks up the toolbar child by ID, so getRoot and container both return the
 * same RelativeLayout. A missing toolbar child makes bind throw a NullPointerException that names
 * the missing resource.
 */
package com.ef.mediahub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ef.mediahub.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentTagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppBarLayout containerToolbar;

  private FragmentTagBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull AppBarLayout containerToolbar) {
    this.rootView = rootView;
    this.container = container;
    this.containerToolbar = containerToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the returned root as the
    // layout's own view, not the parent; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the shared error path below, and id
    // still holds the ID that was being looked up.
    missingId: {
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.container_toolbar;
      AppBarLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      return new FragmentTagBinding((RelativeLayout) rootView, container, containerToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
