/*
 * Inflates the fragment_mobile_number layout, or wraps an existing root, and holds typed
 * references to its floating button, text input view and two labels. The inflate overloads only
 * inflate and optionally attach, then hand the root to bind. bind resolves every id in a fixed
 * order and builds the binding only when all four views exist. Otherwise it throws, naming the
 * first missing id.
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

public final class FragmentMobileNumberBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind casts the view it is given to ConstraintLayout for it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnLogin;

  @NonNull
  public final TextInputView etMobile;

  @NonNull
  public final TextView lblEnterMobile;

  @NonNull
  public final TextView lblMobileDesc;

  private FragmentMobileNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnLogin, @NonNull TextInputView etMobile,
      @NonNull TextView lblEnterMobile, @NonNull TextView lblMobileDesc) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etMobile = etMobile;
    this.lblEnterMobile = lblEnterMobile;
    this.lblMobileDesc = lblMobileDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A true attachToParent adds the root afterwards and so
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mobile_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobileNumberBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order. The first null one stops the rest and decides which id the
      // exception names.
      id = R.id.btn_login;
      FloatingActionButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      TextInputView etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.lbl_enter_mobile;
      TextView lblEnterMobile = ViewBindings.findChildViewById(rootView, id);
      if (lblEnterMobile == null) {
        break missingId;
      }

      id = R.id.lbl_mobile_desc;
      TextView lblMobileDesc = ViewBindings.findChildViewById(rootView, id);
      if (lblMobileDesc == null) {
        break missingId;
      }

      // Only non-null views reach the constructor. The root cast can still throw
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentMobileNumberBinding((ConstraintLayout) rootView, btnLogin, etMobile,
          lblEnterMobile, lblMobileDesc);
    }
    // Example: with lbl_enter_mobile absent, btn_login and et_mobile are found and id becomes
    // R.id.lbl_enter_mobile. That lookup is null, so the message ends in ":id/lbl_enter_mobile",
    // and lbl_mobile_desc is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
