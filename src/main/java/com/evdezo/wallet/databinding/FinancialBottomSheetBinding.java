package com.evdezo.wallet.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdezo.base_module.components.text_views.FaTextView;

/**
 * Data-binding class for financial_bottom_sheet (the sheet inflates it through DataBindingUtil);
 * instances come from the package's mapper. The order of constructor arguments is the order the
 * subclass fills them from its bindings array.
 */
public abstract class FinancialBottomSheetBinding extends ViewDataBinding {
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

  protected FinancialBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FaTextView tvTransactionId, Button btnExit, TextView tvDate, TextView tvPrice, TextView tvPriceUnit,
      ProgressBar pbLoading, RecyclerView rvFinancialCategories, Button btnViewShipment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTransactionId = tvTransactionId;
    this.btnExit = btnExit;
    this.tvDate = tvDate;
    this.tvPrice = tvPrice;
    this.tvPriceUnit = tvPriceUnit;
    this.pbLoading = pbLoading;
    this.rvFinancialCategories = rvFinancialCategories;
    this.btnViewShipment = btnViewShipment;
  }
}
