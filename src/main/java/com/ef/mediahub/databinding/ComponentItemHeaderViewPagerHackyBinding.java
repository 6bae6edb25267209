/*
 * Binds component_item_header_view_pager_hacky, a layout whose root is itself a HackyViewPager.
 * The single field viewpager and getRoot both return that same root, so bind does no child
 * lookups.
 */
package com.ef.mediahub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ef.mediahub.R;
import com.ef.mediahub.ui.components.HackyViewPager;

public final class ComponentItemHeaderViewPagerHackyBinding implements ViewBinding {
  @NonNull
  private final HackyViewPager rootView;

  @NonNull
  public final HackyViewPager viewpager;

  private ComponentItemHeaderViewPagerHackyBinding(@NonNull HackyViewPager rootView,
      @NonNull HackyViewPager viewpager) {
    this.rootView = rootView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public HackyViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentItemHeaderViewPagerHackyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentItemHeaderViewPagerHackyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the root is attached afterwards through
    // addView when attachToParent is true.
    View root = inflater.inflate(R.layout.component_item_header_view_pager_hacky, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentItemHeaderViewPagerHackyBinding bind(@NonNull View rootView) {
    // This explicit null check takes the place of the missing-view path, since the only view is
    // the root; a null root throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a HackyViewPager.
    HackyViewPager viewpager = (HackyViewPager) rootView;

    return new ComponentItemHeaderViewPagerHackyBinding((HackyViewPager) rootView, viewpager);
  }
}
