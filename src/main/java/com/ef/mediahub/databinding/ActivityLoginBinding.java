/*
 * Binds the activity_login layout. It holds a LinearLayout root, a row of nation ImageViews with a
 * reselect image, the username and password EditTexts, and a logo FrameLayout. inflate creates the
 * view tree and passes its root to bind, which fetches each child by id and returns a holder of
 * final fields. The container field is the root view itself, not a child found by id, so container
 * and getRoot return the same object. Any missing child stops binding with a NullPointerException
 * that names its id.
 */
package com.ef.mediahub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ef.mediahub.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind assigns it from the root cast instead of looking it up by
   * id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivLoginChina;

  @NonNull
  public final ImageView ivLoginIndonesia;

  @NonNull
  public final ImageView ivLoginReselectNation;

  @NonNull
  public final ImageView ivLoginRussia;

  /**
   * llSelectNation and loginContainer are separate LinearLayout children, and both must exist in
   * the layout or bind fails.
   */
  @NonNull
  public final LinearLayout llSelectNation;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final EditText loginUsername;

  @NonNull
  public final FrameLayout logoContainer;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView ivLoginChina, @NonNull ImageView ivLoginIndonesia,
      @NonNull ImageView ivLoginReselectNation, @NonNull ImageView ivLoginRussia,
      @NonNull LinearLayout llSelectNation, @NonNull LinearLayout loginContainer,
      @NonNull EditText loginPassword, @NonNull EditText loginUsername,
      @NonNull FrameLayout logoContainer) {
    this.rootView = rootView;
    this.container = container;
    this.ivLoginChina = ivLoginChina;
    this.ivLoginIndonesia = ivLoginIndonesia;
    this.ivLoginReselectNation = ivLoginReselectNation;
    this.ivLoginRussia = ivLoginRussia;
    this.llSelectNation = llSelectNation;
    this.loginContainer = loginContainer;
    this.loginPassword = loginPassword;
    this.loginUsername = loginUsername;
    this.logoContainer = logoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attaching is asked for, it happens right after
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root doubles as the container field, so it needs no lookup or null check. The cast
      // fails with ClassCastException if the layout root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      // Children are checked in alphabetical id order, from iv_login_china through logo_container.
      // The first missing one ends the block with id still set to it.
      id = R.id.iv_login_china;
      ImageView ivLoginChina = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginChina == null) {
        break missingId;
      }

      id = R.id.iv_login_indonesia;
      ImageView ivLoginIndonesia = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginIndonesia == null) {
        break missingId;
      }

      id = R.id.iv_login_reselect_nation;
      ImageView ivLoginReselectNation = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginReselectNation == null) {
        break missingId;
      }

      id = R.id.iv_login_russia;
      ImageView ivLoginRussia = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginRussia == null) {
        break missingId;
      }

      id = R.id.ll_select_nation;
      LinearLayout llSelectNation = ViewBindings.findChildViewById(rootView, id);
      if (llSelectNation == null) {
        break missingId;
      }

      id = R.id.login_container;
      LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.login_password;
      EditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_username;
      EditText loginUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginUsername == null) {
        break missingId;
      }

      id = R.id.logo_container;
      FrameLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as container, and both casts resolve
      // to the same LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, container, ivLoginChina,
          ivLoginIndonesia, ivLoginReselectNation, ivLoginRussia, llSelectNation, loginContainer,
          loginPassword, loginUsername, logoContainer);
    }
    // For example, if login_password is absent, the six lookups before it pass, id holds
    // R.id.login_password, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
