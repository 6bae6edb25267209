/*
 * Wraps the students fragment layout, whose PercentFrameLayout root contains two lists, a next
 * button, a progress spinner and a select-all panel with its icon, divider and text. The inflate
 * overloads build the tree from the layout resource and pass its root to bind. bind resolves all
 * eight children by id in a fixed order and creates the holder only if every one exists; otherwise
 * it throws, naming the first missing id. The fields are final, so each holder keeps the same view
 * references after construction.
 */
package com.ef.mediahub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ef.mediahub.R;

public final class FragmentStudentsBinding implements ViewBinding {
  @NonNull
  private final PercentFrameLayout rootView;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final ProgressBar progressSpinner;

  /**
   * recyclerView and recyclerViewGallery are two separate lists found under different ids, so each
   * needs its own adapter and layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewGallery;

  @NonNull
  public final ImageView selectAll;

  /**
   * selectAllDivider is typed as plain View, so any view class under that id satisfies the lookup.
   */
  @NonNull
  public final View selectAllDivider;

  @NonNull
  public final RelativeLayout selectAllPanel;

  @NonNull
  public final TextView selectAllText;

  private FragmentStudentsBinding(@NonNull PercentFrameLayout rootView, @NonNull Button nextBtn,
      @NonNull ProgressBar progressSpinner, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewGallery, @NonNull ImageView selectAll,
      @NonNull View selectAllDivider, @NonNull RelativeLayout selectAllPanel,
      @NonNull TextView selectAllText) {
    this.rootView = rootView;
    this.nextBtn = nextBtn;
    this.progressSpinner = progressSpinner;
    this.recyclerView = recyclerView;
    this.recyclerViewGallery = recyclerViewGallery;
    this.selectAll = selectAll;
    this.selectAllDivider = selectAllDivider;
    this.selectAllPanel = selectAllPanel;
    this.selectAllText = selectAllText;
  }

  @Override
  @NonNull
  public PercentFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the PercentFrameLayout root layout params that match the container.
    // The root is added only when the flag below is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_students, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The search order is next_btn, progress_spinner, recycler_view, recycler_view_gallery,
    // select_all, select_all_divider, select_all_panel, select_all_text. id is overwritten before
    // each search, so a break leaves it naming the first view that was not found.
    missingId: {
      id = R.id.next_btn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      // The toolbar layout uses the same progress_spinner id. Each lookup searches only the tree
      // passed to bind, so the two do not clash.
      id = R.id.progress_spinner;
      ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_gallery;
      RecyclerView recyclerViewGallery = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGallery == null) {
        break missingId;
      }

      id = R.id.select_all;
      ImageView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_all_divider;
      View selectAllDivider = ViewBindings.findChildViewById(rootView, id);
      if (selectAllDivider == null) {
        break missingId;
      }

      // The panel must be a RelativeLayout. If the view under this id has another type, the
      // assignment throws a ClassCastException instead of reaching the missing-view path.
      id = R.id.select_all_panel;
      RelativeLayout selectAllPanel = ViewBindings.findChildViewById(rootView, id);
      if (selectAllPanel == null) {
        break missingId;
      }

      id = R.id.select_all_text;
      TextView selectAllText = ViewBindings.findChildViewById(rootView, id);
      if (selectAllText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a PercentFrameLayout from the percent layout
      // library.
      return new FragmentStudentsBinding((PercentFrameLayout) rootView, nextBtn, progressSpinner,
          recyclerView, recyclerViewGallery, selectAll, selectAllDivider, selectAllPanel,
          selectAllText);
    }
    // Only the failed id reaches this point, and its resource name becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
