/*
 * Holds a section's seven views: a label and value each for the completed and remaining sides, a
 * LinearLayout, and a progress text for each side. bind looks them up by id under a LinearLayout
 * root in field order and throws on the first that is missing. inflate creates the section and
 * hands it to bind, so a section reached through an include is bound the same way.
 */
package com.evdezo.tcash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.tcash.R;

/** Binding for R.layout.tcash_loan_progress. */
public final class TcashLoanProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCompletedText;

  @NonNull
  public final TextView tvCompletedValue;

  @NonNull
  public final TextView tvRemainingText;

  @NonNull
  public final TextView tvRemainingValue;

  /**
   * Found directly by id, not wrapped in a binding.
   */
  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final TextView tvCompletedProgress;

  @NonNull
  public final TextView tvRemainingProgress;

  /**
   * Private, with eight parameters in field order; only bind calls it.
   */
  private TcashLoanProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCompletedText, @NonNull TextView tvCompletedValue, @NonNull TextView tvRemainingText, @NonNull TextView tvRemainingValue, @NonNull LinearLayout llProgress, @NonNull TextView tvCompletedProgress, @NonNull TextView tvRemainingProgress) {
    this.rootView = rootView;
    this.tvCompletedText = tvCompletedText;
    this.tvCompletedValue = tvCompletedValue;
    this.tvRemainingText = tvRemainingText;
    this.tvRemainingValue = tvRemainingValue;
    this.llProgress = llProgress;
    this.tvCompletedProgress = tvCompletedProgress;
    this.tvRemainingProgress = tvRemainingProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcashLoanProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcashLoanProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so parent only supplies layout params; the root is added by hand
    // only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.tcash_loan_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcashLoanProgressBinding bind(@NonNull View rootView) {
    // id keeps the latest looked-up id so the error path can name the missing view.
    int id;
    missingId: {
      id = R.id.tv_completed_text;
      TextView tvCompletedText = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedText == null) {
        break missingId;
      }

      id = R.id.tv_completed_value;
      TextView tvCompletedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedValue == null) {
        break missingId;
      }

      id = R.id.tv_remaining_text;
      TextView tvRemainingText = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingText == null) {
        break missingId;
      }

      id = R.id.tv_remaining_value;
      TextView tvRemainingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingValue == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      // The generic lookup returns the view already typed; a view of another class under
      // ll_progress fails with ClassCastException here.
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.tv_completed_progress;
      // The progress texts are looked up from the section root, not from llProgress, so they are
      // found wherever they sit below it.
      TextView tvCompletedProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedProgress == null) {
        break missingId;
      }

      id = R.id.tv_remaining_progress;
      TextView tvRemainingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingProgress == null) {
        break missingId;
      }

      // The cast requires the section root to be a LinearLayout.
      return new TcashLoanProgressBinding((LinearLayout) rootView, tvCompletedText, tvCompletedValue, tvRemainingText, tvRemainingValue, llProgress, tvCompletedProgress, tvRemainingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With tv_remaining_value absent, the first three views are found, then id holds
    // tv_remaining_value and the message names it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
