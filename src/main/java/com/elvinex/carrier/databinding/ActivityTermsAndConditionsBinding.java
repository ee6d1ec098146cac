/*
 * Holds direct references to the terms-and-conditions screen's views: a linear root with a
 * toolbar, an included content section and an agree button. inflate builds the tree from the
 * layout and passes it to bind. bind finds each view by id in that order and throws on the first
 * one missing.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

/** Binding for R.layout.activity_terms_and_conditions. */
public final class ActivityTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The included section's binding, which bind builds from the view with id wv_layout.
   */
  @NonNull
  public final ContentActivityTermsAndConditionsBinding wvLayout;

  @NonNull
  public final Button btnAgreeTerms;

  private ActivityTermsAndConditionsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ContentActivityTermsAndConditionsBinding wvLayout, @NonNull Button btnAgreeTerms) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.wvLayout = wvLayout;
    this.btnAgreeTerms = btnAgreeTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching, so bind receives the layout's root. The parent only
    // lends its layout params, and addView below needs it to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsAndConditionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wv_layout;
      View wvLayout = ViewBindings.findChildViewById(rootView, id);
      if (wvLayout == null) {
        break missingId;
      }
      // The section is wrapped only after its view is known to exist, and before the button is
      // looked up.
      ContentActivityTermsAndConditionsBinding binding_wvLayout = ContentActivityTermsAndConditionsBinding.bind(wvLayout);

      id = R.id.btn_agree_terms;
      Button btnAgreeTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreeTerms == null) {
        break missingId;
      }

      return new ActivityTermsAndConditionsBinding((LinearLayout) rootView, toolbar, binding_wvLayout, btnAgreeTerms);
    }
    // Reached only through a break. id then names the missing view, and its resource name goes
    // into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
