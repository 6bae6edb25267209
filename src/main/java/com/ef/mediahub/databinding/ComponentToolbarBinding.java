/*
 * Wraps a layout whose root is a Toolbar containing a progress spinner. The inflate overloads
 * build the tree and pass its root to bind. bind looks up only the spinner by id, because the
 * toolbar field is the root itself after a cast. A layout without the spinner makes bind throw
 * with that id's name.
 */
package com.ef.mediahub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ef.mediahub.R;

public final class ComponentToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ProgressBar progressSpinner;

  @NonNull
  public final Toolbar toolbar;

  private ComponentToolbarBinding(@NonNull Toolbar rootView, @NonNull ProgressBar progressSpinner,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.progressSpinner = progressSpinner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the Toolbar root. Attaching is done only on request,
    // and the request needs a non-null parent.
    View root = inflater.inflate(R.layout.component_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block guards just one lookup. If the spinner is missing, id still equals
    // R.id.progress_spinner when the error is built.
    missingId: {
      id = R.id.progress_spinner;
      ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      // toolbar and rootView end up as the same object, since the root is cast rather than
      // searched for. If the root is not a Toolbar, this cast throws.
      Toolbar toolbar = (Toolbar) rootView;

      return new ComponentToolbarBinding((Toolbar) rootView, progressSpinner, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
