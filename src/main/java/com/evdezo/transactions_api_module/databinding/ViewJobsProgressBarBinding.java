/*
 * Binds a row of five status text views. inflate creates the layout detached, optionally attaches
 * it, and passes the root to bind. bind finds the five views in field order and returns a binding
 * only when all of them exist.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;

/** Binding for R.layout.view_jobs_progress_bar. */
public final class ViewJobsProgressBarBinding implements ViewBinding {
  /**
   * The root, which bind casts to LinearLayout and getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each status is its own TextView, so a caller can change one status's look without touching the
   * others.
   */
  @NonNull
  public final TextView chipNew;

  @NonNull
  public final TextView chipAssigned;

  @NonNull
  public final TextView chipInProgress;

  @NonNull
  public final TextView chipCompleted;

  @NonNull
  public final TextView chipCanceled;

  private ViewJobsProgressBarBinding(@NonNull LinearLayout rootView, @NonNull TextView chipNew, @NonNull TextView chipAssigned, @NonNull TextView chipInProgress, @NonNull TextView chipCompleted, @NonNull TextView chipCanceled) {
    this.rootView = rootView;
    this.chipNew = chipNew;
    this.chipAssigned = chipAssigned;
    this.chipInProgress = chipInProgress;
    this.chipCompleted = chipCompleted;
    this.chipCanceled = chipCanceled;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJobsProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJobsProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view the layout's own root; addView then
    // attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_jobs_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJobsProgressBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order; the first null breaks out with id still naming that view.
    missingId: {
      id = R.id.chip_new;
      TextView chipNew = ViewBindings.findChildViewById(rootView, id);
      if (chipNew == null) {
        break missingId;
      }

      id = R.id.chip_assigned;
      TextView chipAssigned = ViewBindings.findChildViewById(rootView, id);
      if (chipAssigned == null) {
        break missingId;
      }

      id = R.id.chip_in_progress;
      TextView chipInProgress = ViewBindings.findChildViewById(rootView, id);
      if (chipInProgress == null) {
        break missingId;
      }

      id = R.id.chip_completed;
      TextView chipCompleted = ViewBindings.findChildViewById(rootView, id);
      if (chipCompleted == null) {
        break missingId;
      }

      id = R.id.chip_canceled;
      TextView chipCanceled = ViewBindings.findChildViewById(rootView, id);
      if (chipCanceled == null) {
        break missingId;
      }

      // All five views were found; the root cast throws ClassCastException if the layout root is
      // not a LinearLayout.
      return new ViewJobsProgressBarBinding((LinearLayout) rootView, chipNew, chipAssigned, chipInProgress, chipCompleted, chipCanceled);
    }
    // Example: if chip_in_progress is absent, chip_new and chip_assigned were already found and
    // the message names chip_in_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
