/*
 * Connects the activity's annotated fields and click handler to the views in its layout. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each id under the given root, assigns the six fields and routes clicks on the change button to
 * onClick. unbind undoes this once, nulling the fields and removing the click listener.
 */
package com.elvinex.carrier.ui.activities.update_profile_password;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.elvinex.carrier.R;

public class ActivityUpdateProfilePassword_ViewBinding implements Unbinder {
  private ActivityUpdateProfilePassword target;

  private View view7f0900ec;

  public ActivityUpdateProfilePassword_ViewBinding(
      ActivityUpdateProfilePassword target) {
    // The decor view is the window's root, so every view set as the activity's content lies under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityUpdateProfilePassword_ViewBinding(
      final ActivityUpdateProfilePassword target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the string names the
    // field in that error message.
    target.currentPasswordEditText = Utils.findRequiredViewAsType(source, R.id.et_current_password, "field 'currentPasswordEditText'", EditText.class);
    target.newPasswordEditText = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'newPasswordEditText'", EditText.class);
    target.confirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'confirmPasswordEditText'", EditText.class);
    target.tilCurrentPassword = Utils.findRequiredViewAsType(source, R.id.til_current_password, "field 'tilCurrentPassword'", TextInputLayout.class);
    target.tilNewPassword = Utils.findRequiredViewAsType(source, R.id.til_new_password, "field 'tilNewPassword'", TextInputLayout.class);
    target.tilConfirmPassword = Utils.findRequiredViewAsType(source, R.id.til_confirm_password, "field 'tilConfirmPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_change_password, "method 'onClick'");
    // Kept so that unbind can detach the listener later.
    view7f0900ec = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not start two update requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityUpdateProfilePassword target = this.target;
    // A second call throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentPasswordEditText = null;
    target.newPasswordEditText = null;
    target.confirmPasswordEditText = null;
    target.tilCurrentPassword = null;
    target.tilNewPassword = null;
    target.tilConfirmPassword = null;

    view7f0900ec.setOnClickListener(null);
    view7f0900ec = null;
  }
}
