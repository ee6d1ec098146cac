/*
 * Wires ActivityForgetPassword's views with ButterKnife. It finds the mobile input layout, the
 * mobile field and the resend button, and sends button taps to the activity's onClick through a
 * debouncing listener. unbind may run only once; it nulls the fields and removes the listener so
 * the views no longer reference the activity.
 */
package com.elvinex.carrier.ui.activities.forget_password;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.elvinex.carrier.R;

public class ActivityForgetPassword_ViewBinding implements Unbinder {
  private ActivityForgetPassword target;

  /**
   * Holds the resend button so unbind can remove its click listener.
   */
  private View view7f090102;

  @UiThread
  public ActivityForgetPassword_ViewBinding(ActivityForgetPassword target) {
    // Uses the window's decor view as the root for all the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityForgetPassword_ViewBinding(final ActivityForgetPassword target, View source) {
    this.target = target;

    View view;
    target.mobileTextInputLayout = Utils.findRequiredViewAsType(source, R.id.til_mobile, "field 'mobileTextInputLayout'", TextInputLayout.class);
    target.mobileNumberEditText = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mobileNumberEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_resend_password, "method 'onClick'");
    view7f090102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityForgetPassword target = this.target;
    // A second unbind fails here because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileTextInputLayout = null;
    target.mobileNumberEditText = null;

    view7f090102.setOnClickListener(null);
    view7f090102 = null;
  }
}
