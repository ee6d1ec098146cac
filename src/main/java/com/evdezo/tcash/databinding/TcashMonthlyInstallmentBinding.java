/*
 * Holds a section's seven views: a monthly installment text, a currency text, completed and
 * remaining values, a LinearLayout, and completed and remaining progress texts. bind looks them up
 * by id under a LinearLayout root in field order and throws on the first that is missing. inflate
 * only creates the section and passes it to bind, so both routes apply the same checks.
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

/** Binding for R.layout.tcash_monthly_installment. */
public final class TcashMonthlyInstallmentBinding implements ViewBinding {
  /**
   * bind casts the section root to LinearLayout, so a layout with another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMonthlyInstallment;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvCompletedInstallmentValue;

  @NonNull
  public final TextView tvRemainingInstallmentValue;

  /**
   * Found directly by id, not wrapped in a binding.
   */
  @NonNull
  public final LinearLayout llMonthlyInstallmentProgress;

  @NonNull
  public final TextView tvCompletedInstallmentProgress;

  @NonNull
  public final TextView tvRemainingInstallmentProgress;

  /**
   * Private, with eight parameters in field order; only bind calls it, after every lookup
   * succeeded.
   */
  private TcashMonthlyInstallmentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMonthlyInstallment, @NonNull TextView tvCurrency, @NonNull TextView tvCompletedInstallmentValue, @NonNull TextView tvRemainingInstallmentValue, @NonNull LinearLayout llMonthlyInstallmentProgress, @NonNull TextView tvCompletedInstallmentProgress, @NonNull TextView tvRemainingInstallmentProgress) {
    this.rootView = rootView;
    this.tvMonthlyInstallment = tvMonthlyInstallment;
    this.tvCurrency = tvCurrency;
    this.tvCompletedInstallmentValue = tvCompletedInstallmentValue;
    this.tvRemainingInstallmentValue = tvRemainingInstallmentValue;
    this.llMonthlyInstallmentProgress = llMonthlyInstallmentProgress;
    this.tvCompletedInstallmentProgress = tvCompletedInstallmentProgress;
    this.tvRemainingInstallmentProgress = tvRemainingInstallmentProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcashMonthlyInstallmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from one and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcashMonthlyInstallmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so parent only supplies layout params; the root is added by hand
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tcash_monthly_installment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcashMonthlyInstallmentBinding bind(@NonNull View rootView) {
    // id keeps the latest looked-up id so the error path can name the view that was missing.
    int id;
    missingId: {
      id = R.id.tv_monthly_installment;
      TextView tvMonthlyInstallment = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyInstallment == null) {
        break missingId;
      }

      id = R.id.tv_currency;
      TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tv_completed_installment_value;
      TextView tvCompletedInstallmentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedInstallmentValue == null) {
        break missingId;
      }

      id = R.id.tv_remaining_installment_value;
      TextView tvRemainingInstallmentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingInstallmentValue == null) {
        break missingId;
      }

      id = R.id.ll_monthly_installment_progress;
      // The generic lookup returns the view already typed; a view of another class under this id
      // fails with ClassCastException on assignment.
      LinearLayout llMonthlyInstallmentProgress = ViewBindings.findChildViewById(rootView, id);
      if (llMonthlyInstallmentProgress == null) {
        break missingId;
      }

      id = R.id.tv_completed_installment_progress;
      // The progress texts are looked up from the section root, not from inside
      // llMonthlyInstallmentProgress, so they are found wherever they sit below it.
      TextView tvCompletedInstallmentProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedInstallmentProgress == null) {
        break missingId;
      }

      id = R.id.tv_remaining_installment_progress;
      TextView tvRemainingInstallmentProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingInstallmentProgress == null) {
        break missingId;
      }

      // Eight arguments in constructor order, all found views; reached only when none of the seven
      // lookups broke out.
      return new TcashMonthlyInstallmentBinding((LinearLayout) rootView, tvMonthlyInstallment, tvCurrency, tvCompletedInstallmentValue, tvRemainingInstallmentValue, llMonthlyInstallmentProgress, tvCompletedInstallmentProgress, tvRemainingInstallmentProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With tv_currency absent, only tv_monthly_installment is found first, so id holds tv_currency
    // and the message names it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
