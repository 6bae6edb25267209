/*
 * Wraps a layout whose root view is itself a RecyclerView. bind does no id lookups: it checks the
 * root for null and casts it. As a result, rootView and recyclerView refer to the same object, and
 * getRoot and the recyclerView field can be used interchangeably.
 */
package com.ef.mediahub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ef.mediahub.R;

public final class ComponentListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ComponentListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching is left to the flag below,
    // which requires a non-null parent when it is true.
    View root = inflater.inflate(R.layout.component_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentListBinding bind(@NonNull View rootView) {
    // Without child lookups there is no missing-id path, so a null root is rejected directly. The
    // message is the parameter name rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the layout's root is not a RecyclerView, this cast throws a ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new ComponentListBinding((RecyclerView) rootView, recyclerView);
  }
}
