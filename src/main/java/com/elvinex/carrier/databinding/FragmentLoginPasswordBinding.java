/*
 * Inflates the fragment_login_password layout, or takes a view that is already inflated, and keeps
 * typed references to its required views in final public fields. Both inflate overloads end in
 * bind, which is the one place views are looked up and checked. The private constructor is only
 * called from bind, after every lookup has succeeded. The included clock settings view is wrapped
 * in its own generated binding rather than kept as a plain View. A missing id makes bind throw
 * instead of returning a partial binding.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elvinex.carrier.R;
import com.evdezo.design.components.inputViews.TextInputView;
import com.evdezo.identity_module.databinding.ClockSettingsLayoutBinding;

public final class FragmentLoginPasswordBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. It is the same object as motionLayout, because bind
   * passes the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton buttonLogin;

  @NonNull
  public final TextInputView inputPassword;

  /**
   * Binding for the included layout, built by ClockSettingsLayoutBinding.bind on the view found
   * under layout_clock_settings, so that layout's children are reached through this object.
   */
  @NonNull
  public final ClockSettingsLayoutBinding layoutClockSettings;

  @NonNull
  public final ConstraintLayout motionLayout;

  @NonNull
  public final TextView textMobileDesc;

  @NonNull
  public final TextView titleMobile;

  @NonNull
  public final TextView tvForgetPassword;

  private FragmentLoginPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton buttonLogin, @NonNull TextInputView inputPassword,
      @NonNull ClockSettingsLayoutBinding layoutClockSettings,
      @NonNull ConstraintLayout motionLayout, @NonNull TextView textMobileDesc,
      @NonNull TextView titleMobile, @NonNull TextView tvForgetPassword) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.inputPassword = inputPassword;
    this.layoutClockSettings = layoutClockSettings;
    this.motionLayout = motionLayout;
    this.textMobileDesc = textMobileDesc;
    this.titleMobile = titleMobile;
    this.tvForgetPassword = tvForgetPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, so the caller must place the returned
    // root in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent only supplies layout params for the
    // root. Attaching is done by hand below so the root is added once; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_login;
      FloatingActionButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.input_password;
      TextInputView inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.layout_clock_settings;
      View layoutClockSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutClockSettings == null) {
        break missingId;
      }
      // The included view is bound here, before the remaining lookups, so any exception from that
      // nested bind is raised before the later ids are checked.
      ClockSettingsLayoutBinding binding_layoutClockSettings = ClockSettingsLayoutBinding.bind(layoutClockSettings);

      // Not looked up: the root itself is cast, so a root that is not a ConstraintLayout fails
      // here with ClassCastException rather than the missing-view message.
      ConstraintLayout motionLayout = (ConstraintLayout) rootView;

      id = R.id.text_mobile_desc;
      TextView textMobileDesc = ViewBindings.findChildViewById(rootView, id);
      if (textMobileDesc == null) {
        break missingId;
      }

      id = R.id.title_mobile;
      TextView titleMobile = ViewBindings.findChildViewById(rootView, id);
      if (titleMobile == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      return new FragmentLoginPasswordBinding((ConstraintLayout) rootView, buttonLogin, inputPassword,
          binding_layoutClockSettings, motionLayout, textMobileDesc, titleMobile, tvForgetPassword);
    }
    // id holds the lookup that came back null. The message carries its full name, such as
    // "com.elvinex.carrier:id/button_login".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
