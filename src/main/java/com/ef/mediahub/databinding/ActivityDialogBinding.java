/*
 * Binds the activity_dialog layout: a LinearLayout root holding four TextViews for the title,
 * message, OK and cancel. inflate inflates the layout and hands the root to bind. bind finds each
 * view by id in a fixed order and returns a holder that exposes them as final fields, or throws
 * when one is absent.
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

public final class ActivityDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogCancelBtn;

  @NonNull
  public final TextView dialogMsg;

  @NonNull
  public final TextView dialogOkBtn;

  @NonNull
  public final TextView dialogTitle;

  private ActivityDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogCancelBtn, @NonNull TextView dialogMsg, @NonNull TextView dialogOkBtn,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogCancelBtn = dialogCancelBtn;
    this.dialogMsg = dialogMsg;
    this.dialogOkBtn = dialogOkBtn;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dialog, parent, false);
    // Adding the root by hand when attachToParent is true gives the same tree as attaching during
    // inflate, while the view passed to bind stays the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run cancel, message, OK, then title. The first null stops the search, so the
    // exception names only that view even if later ones are also missing.
    missingId: {
      id = R.id.dialog_cancel_btn;
      TextView dialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.dialog_msg;
      TextView dialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (dialogMsg == null) {
        break missingId;
      }

      id = R.id.dialog_ok_btn;
      TextView dialogOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogOkBtn == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new ActivityDialogBinding((LinearLayout) rootView, dialogCancelBtn, dialogMsg,
          dialogOkBtn, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if dialog_msg is absent, id still holds R.id.dialog_msg and the message ends
    // with that view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
