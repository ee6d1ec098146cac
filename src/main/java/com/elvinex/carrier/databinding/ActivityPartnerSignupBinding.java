/*
 * View binding for the partner sign-up form: a toolbar, four TextInputView fields for name,
 * mobile, company and password, a progress bar and a next button, all under a LinearLayout root.
 * inflate inflates the layout and passes the root to bind, which finds the seven views by id in
 * that order and returns them as final public fields. Any view missing from the layout makes bind
 * throw, so the layout and this class must list the same ids.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;
import com.evdezo.design.components.inputViews.TextInputView;

/** Binding for R.layout.activity_partner_signup. */
public final class ActivityPartnerSignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputView etName;

  @NonNull
  public final TextInputView etMobile;

  @NonNull
  public final TextInputView etCompany;

  @NonNull
  public final TextInputView etPassword;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button btnNext;

  private ActivityPartnerSignupBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextInputView etName, @NonNull TextInputView etMobile, @NonNull TextInputView etCompany, @NonNull TextInputView etPassword, @NonNull ProgressBar progressBar, @NonNull Button btnNext) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.etName = etName;
    this.etMobile = etMobile;
    this.etCompany = etCompany;
    this.etPassword = etPassword;
    this.progressBar = progressBar;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartnerSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartnerSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root its layout params without attaching it; with attachToParent
    // true the root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_partner_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartnerSignupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in field order and stop at the first miss; with et_company and btn_next both
    // absent, the exception names et_company.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.et_name;
      // The lookup returns the found view typed as TextInputView; a view with this id but of
      // another type fails at this assignment with ClassCastException.
      TextInputView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      TextInputView etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.et_company;
      TextInputView etCompany = ViewBindings.findChildViewById(rootView, id);
      if (etCompany == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputView etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // Reached only after all seven views are found; the root is cast to LinearLayout, so another
      // root type throws here.
      return new ActivityPartnerSignupBinding((LinearLayout) rootView, toolbar, etName, etMobile, etCompany, etPassword, progressBar, btnNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
