/*
 * Inflates the fragment_otp layout, or wraps a root that is already inflated, and holds typed
 * references to its floating button, a LinearLayout, an OtpTextView and three text views. Both
 * inflate overloads defer to bind. bind looks up six ids in a fixed order and builds the binding
 * only when all of them are present. The first missing id is reported by its resource name in a
 * NullPointerException.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elvinex.carrier.R;

import in.aabhasjindal.otptextview.OtpTextView;

public final class FragmentOtpBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind casts the view it receives to ConstraintLayout for it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnLogin;

  @NonNull
  public final LinearLayout llCall;

  @NonNull
  public final OtpTextView otpView;

  @NonNull
  public final TextView tvCallCustomerSupport;

  @NonNull
  public final TextView tvRemainingTime;

  @NonNull
  public final TextView tvResendOtp;

  private FragmentOtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnLogin, @NonNull LinearLayout llCall,
      @NonNull OtpTextView otpView, @NonNull TextView tvCallCustomerSupport,
      @NonNull TextView tvRemainingTime, @NonNull TextView tvResendOtp) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.llCall = llCall;
    this.otpView = otpView;
    this.tvCallCustomerSupport = tvCallCustomerSupport;
    this.tvRemainingTime = tvRemainingTime;
    this.tvResendOtp = tvResendOtp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A true attachToParent adds the root afterwards and
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups are scoped to this root, so the btn_login id can be reused by other layouts
      // without picking up their views.
      id = R.id.btn_login;
      FloatingActionButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.ll_call;
      LinearLayout llCall = ViewBindings.findChildViewById(rootView, id);
      if (llCall == null) {
        break missingId;
      }

      id = R.id.otp_view;
      // The generic lookup is cast to OtpTextView on assignment, so a view with this id but of
      // another type throws ClassCastException rather than a missing-id error.
      OtpTextView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.tv_call_customer_support;
      TextView tvCallCustomerSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvCallCustomerSupport == null) {
        break missingId;
      }

      id = R.id.tv_remaining_time;
      TextView tvRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTime == null) {
        break missingId;
      }

      id = R.id.tv_resend_otp;
      TextView tvResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvResendOtp == null) {
        break missingId;
      }

      // Reached only when all six lookups found their views.
      return new FragmentOtpBinding((ConstraintLayout) rootView, btnLogin, llCall, otpView,
          tvCallCustomerSupport, tvRemainingTime, tvResendOtp);
    }
    // getResourceName turns the failing int id back into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the id's resource name, e.g.
    // "com.elvinex.carrier:id/otp_view".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
