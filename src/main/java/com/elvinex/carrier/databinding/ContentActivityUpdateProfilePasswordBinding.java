/*
 * Binds the password-change form, whose root is a ScrollView, to typed fields: a change button and
 * three EditText and TextInputLayout pairs for the current, new and confirmed password. inflate
 * creates the view without attaching it, adds it to the parent on request, and passes it to bind.
 * bind looks up seven children by id in a fixed order and throws on the first one that is missing.
 * Apart from the root cast, no check in bind depends on how the views are nested.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.elvinex.carrier.R;

/**
 * The constructor is private, so every instance comes from bind with all seven views found.
 */
public final class ContentActivityUpdateProfilePasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnChangePassword;

  /**
   * Each EditText is found by its own id, independently of the TextInputLayout that wraps it.
   */
  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etCurrentPassword;

  @NonNull
  public final EditText etNewPassword;

  /**
   * The TextInputLayout wrappers are checked separately, so a layout with an input but no wrapper
   * still fails in bind.
   */
  @NonNull
  public final TextInputLayout tilConfirmPassword;

  @NonNull
  public final TextInputLayout tilCurrentPassword;

  @NonNull
  public final TextInputLayout tilNewPassword;

  private ContentActivityUpdateProfilePasswordBinding(@NonNull ScrollView rootView,
      @NonNull Button btnChangePassword, @NonNull EditText etConfirmPassword,
      @NonNull EditText etCurrentPassword, @NonNull EditText etNewPassword,
      @NonNull TextInputLayout tilConfirmPassword, @NonNull TextInputLayout tilCurrentPassword,
      @NonNull TextInputLayout tilNewPassword) {
    this.rootView = rootView;
    this.btnChangePassword = btnChangePassword;
    this.etConfirmPassword = etConfirmPassword;
    this.etCurrentPassword = etCurrentPassword;
    this.etNewPassword = etNewPassword;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilCurrentPassword = tilCurrentPassword;
    this.tilNewPassword = tilNewPassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Narrows the return type so callers get the ScrollView without a cast.
    return rootView;
  }

  @NonNull
  public static ContentActivityUpdateProfilePasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps only the layout params it was inflated with.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentActivityUpdateProfilePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the inflated ScrollView itself and not the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.content_activity_update_profile_password, parent, false);
    // This path needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentActivityUpdateProfilePasswordBinding bind(@NonNull View rootView) {
    // After a break this still holds the id that failed, which is why it is declared outside the
    // block.
    int id;
    missingId: {
      id = R.id.btn_change_password;
      // A view with this id but of another class fails with ClassCastException on the typed
      // assignment.
      Button btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_current_password;
      EditText etCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.til_confirm_password;
      TextInputLayout tilConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilConfirmPassword == null) {
        break missingId;
      }

      id = R.id.til_current_password;
      TextInputLayout tilCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilCurrentPassword == null) {
        break missingId;
      }

      id = R.id.til_new_password;
      TextInputLayout tilNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPassword == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if bind is given a different kind of root.
      return new ContentActivityUpdateProfilePasswordBinding((ScrollView) rootView,
          btnChangePassword, etConfirmPassword, etCurrentPassword, etNewPassword,
          tilConfirmPassword, tilCurrentPassword, tilNewPassword);
    }
    // If et_new_password is missing, the message ends in ":id/et_new_password" because the earlier
    // lookups succeeded and id already holds that value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
