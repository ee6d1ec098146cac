package com.evdezo.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.base_module.components.text_views.FaTextView;
import com.evdezo.wallet.R;

/** Binding for R.layout.financial_bottom_sheet. */
public final class FinancialBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FaTextView tvTransactionId;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvFinancialCategories;

  @NonNull
  public final Button btnViewShipment;

  private FinancialBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull FaTextView tvTransactionId, @NonNull Button btnExit, @NonNull TextView tvDate, @NonNull TextView tvPrice, @NonNull TextView tvPriceUnit, @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvFinancialCategories, @NonNull Button btnViewShipment) {
    this.rootView = rootView;
    this.tvTransactionId = tvTransactionId;
    this.btnExit = btnExit;
    this.tvDate = tvDate;
    this.tvPrice = tvPrice;
    this.tvPriceUnit = tvPriceUnit;
    this.pbLoading = pbLoading;
    this.rvFinancialCategories = rvFinancialCategories;
    this.btnViewShipment = btnViewShipment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinancialBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinancialBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.financial_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinancialBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_transaction_id;
      FaTextView tvTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionId == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_unit;
      TextView tvPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_financial_categories;
      RecyclerView rvFinancialCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvFinancialCategories == null) {
        break missingId;
      }

      id = R.id.btn_view_shipment;
      Button btnViewShipment = ViewBindings.findChildViewById(rootView, id);
      if (btnViewShipment == null) {
        break missingId;
      }

      return new FinancialBottomSheetBinding((LinearLayout) rootView, tvTransactionId, btnExit, tvDate, tvPrice, tvPriceUnit, pbLoading, rvFinancialCategories, btnViewShipment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
