/*
 * Wraps the update dialog layout: a LinearLayout root holding five text views and two plain views.
 * The inflate overloads turn the layout resource into a tree and always pass it through bind. bind
 * resolves all seven children by id in a fixed order and builds the holder only when every one is
 * found. A single missing view makes it throw, naming the first id in that order that could not be
 * found.
 */
package com.ef.mediahub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ef.mediahub.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ignore;

  @NonNull
  public final TextView later;

  @NonNull
  public final TextView update;

  @NonNull
  public final TextView updatedialogInfo;

  @NonNull
  public final TextView updatedialogTittle;

  /**
   * view1 and view2 are typed as plain View, so any view class in the layout satisfies these
   * lookups.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  private DialogUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView ignore,
      @NonNull TextView later, @NonNull TextView update, @NonNull TextView updatedialogInfo,
      @NonNull TextView updatedialogTittle, @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.ignore = ignore;
    this.later = later;
    this.update = update;
    this.updatedialogInfo = updatedialogInfo;
    this.updatedialogTittle = updatedialogTittle;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The flag below decides whether the root is added,
    // and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is ignore, later, update, updatedialog_info, updatedialog_tittle, view1,
    // view2. For example, if updatedialog_info is absent, the block exits with id equal to that
    // id, and the last three views are never searched.
    missingId: {
      id = R.id.ignore;
      TextView ignore = ViewBindings.findChildViewById(rootView, id);
      if (ignore == null) {
        break missingId;
      }

      id = R.id.later;
      TextView later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      id = R.id.update;
      TextView update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      id = R.id.updatedialog_info;
      TextView updatedialogInfo = ViewBindings.findChildViewById(rootView, id);
      if (updatedialogInfo == null) {
        break missingId;
      }

      // This id is spelled updatedialog_tittle, and the layout must use exactly that spelling for
      // the lookup to succeed.
      id = R.id.updatedialog_tittle;
      TextView updatedialogTittle = ViewBindings.findChildViewById(rootView, id);
      if (updatedialogTittle == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new DialogUpdateBinding((LinearLayout) rootView, ignore, later, update,
          updatedialogInfo, updatedialogTittle, view1, view2);
    }
    // id always holds the id of the lookup that failed, so the message names a view the layout
    // does not provide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
