/*
 * Gives typed access to the five views of the base qualification layout under a LinearLayout root:
 * a skip text, a frame that holds the qualification content, a terms row with its text, and a next
 * button. inflate creates the layout detached, attaches it only on request, and then calls bind,
 * which finds each view by id and throws, naming the id, when any one is absent.
 */
package com.evdezo.addcarrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.addcarrier.R;

/** Binding for R.layout.fragment_base_qualification. */
public final class FragmentBaseQualificationBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top view has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSkip;

  /**
   * An empty FrameLayout in this binding; whatever shows inside it is added by the code that uses
   * the binding.
   */
  @NonNull
  public final FrameLayout flContainerQualification;

  @NonNull
  public final LinearLayout llTermsAndConditions;

  @NonNull
  public final TextView tvTermsAndConditions;

  @NonNull
  public final Button btnNext;

  /**
   * Private: only bind creates instances, after all five lookups have succeeded.
   */
  private FragmentBaseQualificationBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSkip, @NonNull FrameLayout flContainerQualification, @NonNull LinearLayout llTermsAndConditions, @NonNull TextView tvTermsAndConditions, @NonNull Button btnNext) {
    this.rootView = rootView;
    this.tvSkip = tvSkip;
    this.flContainerQualification = flContainerQualification;
    this.llTermsAndConditions = llTermsAndConditions;
    this.tvTermsAndConditions = tvTermsAndConditions;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseQualificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters have nothing to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseQualificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given, so the parent only shapes the layout
    // parameters; adding it is done explicitly below, and a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_base_qualification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseQualificationBinding bind(@NonNull View rootView) {
    int id;
    // The first absent view in lookup order breaks here, and id still holds its id for the
    // message.
    missingId: {
      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.fl_container_qualification;
      FrameLayout flContainerQualification = ViewBindings.findChildViewById(rootView, id);
      if (flContainerQualification == null) {
        break missingId;
      }

      id = R.id.ll_terms_and_conditions;
      LinearLayout llTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (llTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.tv_terms_and_conditions;
      TextView tvTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      return new FragmentBaseQualificationBinding((LinearLayout) rootView, tvSkip, flContainerQualification, llTermsAndConditions, tvTermsAndConditions, btnNext);
    }
    // The message carries the full resource name of the id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
