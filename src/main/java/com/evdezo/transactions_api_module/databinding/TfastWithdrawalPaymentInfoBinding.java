/*
 * Exposes the views of the withdrawal payment-info sheet as typed fields. inflate inflates the
 * layout detached, optionally adds it to the parent, and calls bind. bind runs nine lookups in
 * field order and builds the binding only after every one succeeds, so all public fields are
 * non-null. The first absent ID stops the remaining lookups and is named in a
 * NullPointerException.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;

/** Binding for R.layout.tfast_withdrawal_payment_info. */
public final class TfastWithdrawalPaymentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faCloseWithdrawBottomSheet;

  /**
   * The amount's value and its unit are separate views, so callers set the number and its unit
   * independently; the fee and total are split the same way.
   */
  @NonNull
  public final TextView tvAmountValue;

  @NonNull
  public final TextView tvAmountPriceUnit;

  @NonNull
  public final TextView tvFeeValue;

  @NonNull
  public final TextView tvFeePriceUnit;

  @NonNull
  public final TextView tvTotalValue;

  @NonNull
  public final TextView tvTotalPricePaymentInfoUnit;

  @NonNull
  public final Button btnConfirm;

  /**
   * Required like every other child; bind throws if the layout lacks it, even though it is the
   * last view checked.
   */
  @NonNull
  public final ProgressBar progressTfastWithdraw;

  private TfastWithdrawalPaymentInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView faCloseWithdrawBottomSheet, @NonNull TextView tvAmountValue, @NonNull TextView tvAmountPriceUnit, @NonNull TextView tvFeeValue, @NonNull TextView tvFeePriceUnit, @NonNull TextView tvTotalValue, @NonNull TextView tvTotalPricePaymentInfoUnit, @NonNull Button btnConfirm, @NonNull ProgressBar progressTfastWithdraw) {
    this.rootView = rootView;
    this.faCloseWithdrawBottomSheet = faCloseWithdrawBottomSheet;
    this.tvAmountValue = tvAmountValue;
    this.tvAmountPriceUnit = tvAmountPriceUnit;
    this.tvFeeValue = tvFeeValue;
    this.tvFeePriceUnit = tvFeePriceUnit;
    this.tvTotalValue = tvTotalValue;
    this.tvTotalPricePaymentInfoUnit = tvTotalPricePaymentInfoUnit;
    this.btnConfirm = btnConfirm;
    this.progressTfastWithdraw = progressTfastWithdraw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TfastWithdrawalPaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: no layout params come from a container and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TfastWithdrawalPaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the inflated root rather than the parent;
    // attaching is done below through addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.tfast_withdrawal_payment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TfastWithdrawalPaymentInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id equal to the view that was not
    // found.
    missingId: {
      id = R.id.fa_close_withdraw_bottom_sheet;
      TextView faCloseWithdrawBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (faCloseWithdrawBottomSheet == null) {
        break missingId;
      }

      id = R.id.tv_amount_value;
      TextView tvAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountValue == null) {
        break missingId;
      }

      id = R.id.tv_amount_price_unit;
      TextView tvAmountPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountPriceUnit == null) {
        break missingId;
      }

      id = R.id.tv_fee_value;
      TextView tvFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeValue == null) {
        break missingId;
      }

      id = R.id.tv_fee_price_unit;
      TextView tvFeePriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvFeePriceUnit == null) {
        break missingId;
      }

      id = R.id.tv_total_value;
      TextView tvTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValue == null) {
        break missingId;
      }

      id = R.id.tv_total_price_payment_info_unit;
      TextView tvTotalPricePaymentInfoUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPricePaymentInfoUnit == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.progress_tfast_withdraw;
      ProgressBar progressTfastWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (progressTfastWithdraw == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new TfastWithdrawalPaymentInfoBinding((LinearLayout) rootView, faCloseWithdrawBottomSheet, tvAmountValue, tvAmountPriceUnit, tvFeeValue, tvFeePriceUnit, tvTotalValue, tvTotalPricePaymentInfoUnit, btnConfirm, progressTfastWithdraw);
    }
    // Example: a layout missing both tv_fee_value and btn_confirm reaches here after three
    // successful lookups, with id equal to tv_fee_value; btn_confirm is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
