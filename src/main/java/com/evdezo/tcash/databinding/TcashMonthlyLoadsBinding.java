/*
 * Gathers the eight child views of the monthly-loads layout, text views and the containers around
 * them, into one object whose fields are set once in the private constructor and never change.
 * inflate inflates the layout and hands its root to bind. bind looks each view up by id in a fixed
 * order and builds the binding only when every one is found. The first missing view ends the
 * search and raises an exception carrying that view's resource name, so a binding never exists
 * with a view absent.
 */
package com.evdezo.tcash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.tcash.R;

/** Binding for R.layout.tcash_monthly_loads. */
public final class TcashMonthlyLoadsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMonthlyLoads;

  @NonNull
  public final TextView tvCompletedLoadsValue;

  @NonNull
  public final TextView tvRemainingLoadsValue;

  @NonNull
  public final LinearLayout llMonthlyLoadsProgress;

  @NonNull
  public final TextView tvCompletedLoadsProgress;

  @NonNull
  public final TextView tvRemainingLoadsProgress;

  @NonNull
  public final LinearLayout lRequestMoreLoads;

  @NonNull
  public final FrameLayout flRequestMoreLoads;

  private TcashMonthlyLoadsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMonthlyLoads, @NonNull TextView tvCompletedLoadsValue, @NonNull TextView tvRemainingLoadsValue, @NonNull LinearLayout llMonthlyLoadsProgress, @NonNull TextView tvCompletedLoadsProgress, @NonNull TextView tvRemainingLoadsProgress, @NonNull LinearLayout lRequestMoreLoads, @NonNull FrameLayout flRequestMoreLoads) {
    this.rootView = rootView;
    this.tvMonthlyLoads = tvMonthlyLoads;
    this.tvCompletedLoadsValue = tvCompletedLoadsValue;
    this.tvRemainingLoadsValue = tvRemainingLoadsValue;
    this.llMonthlyLoadsProgress = llMonthlyLoadsProgress;
    this.tvCompletedLoadsProgress = tvCompletedLoadsProgress;
    this.tvRemainingLoadsProgress = tvRemainingLoadsProgress;
    this.lRequestMoreLoads = lRequestMoreLoads;
    this.flRequestMoreLoads = flRequestMoreLoads;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcashMonthlyLoadsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent at inflation; the caller places
    // it wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcashMonthlyLoadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; adding the root by hand when attachToParent is true still lets
    // bind receive the layout's own root.
    View root = inflater.inflate(R.layout.tcash_monthly_loads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcashMonthlyLoadsBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the code after it can still read the id that
    // failed when a lookup breaks out.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, so with several views missing only the
      // first in this order is reported.
      id = R.id.tv_monthly_loads;
      TextView tvMonthlyLoads = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyLoads == null) {
        break missingId;
      }

      id = R.id.tv_completed_loads_value;
      TextView tvCompletedLoadsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedLoadsValue == null) {
        break missingId;
      }

      id = R.id.tv_remaining_loads_value;
      TextView tvRemainingLoadsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingLoadsValue == null) {
        break missingId;
      }

      id = R.id.ll_monthly_loads_progress;
      LinearLayout llMonthlyLoadsProgress = ViewBindings.findChildViewById(rootView, id);
      if (llMonthlyLoadsProgress == null) {
        break missingId;
      }

      id = R.id.tv_completed_loads_progress;
      TextView tvCompletedLoadsProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedLoadsProgress == null) {
        break missingId;
      }

      id = R.id.tv_remaining_loads_progress;
      TextView tvRemainingLoadsProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingLoadsProgress == null) {
        break missingId;
      }

      id = R.id.l_request_more_loads;
      LinearLayout lRequestMoreLoads = ViewBindings.findChildViewById(rootView, id);
      if (lRequestMoreLoads == null) {
        break missingId;
      }

      id = R.id.fl_request_more_loads;
      FrameLayout flRequestMoreLoads = ViewBindings.findChildViewById(rootView, id);
      if (flRequestMoreLoads == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point; the cast requires the root passed to bind to be
      // a LinearLayout, or it throws ClassCastException.
      return new TcashMonthlyLoadsBinding((LinearLayout) rootView, tvMonthlyLoads, tvCompletedLoadsValue, tvRemainingLoadsValue, llMonthlyLoadsProgress, tvCompletedLoadsProgress, tvRemainingLoadsProgress, lRequestMoreLoads, flRequestMoreLoads);
    }
    // getResourceName turns the failed int id into its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
