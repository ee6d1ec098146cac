/*
 * Gives typed access to the thirteen views of the transaction price details layout: ten TextViews,
 * a LinearLayout group, a ProgressBar and a RecyclerView, all under a LinearLayout root. inflate
 * builds the tree and passes the root to bind. bind resolves the views in declaration order and
 * returns a binding only when all thirteen exist. The first ID that cannot be found is turned into
 * its resource name and thrown in a NullPointerException, and nothing is bound.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;

/** Binding for R.layout.fragment_transaction_details_price. */
public final class FragmentTransactionDetailsPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faMoneyType;

  @NonNull
  public final TextView tvMoneyType;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPer;

  @NonNull
  public final TextView tvPriceUnit;

  /**
   * The return price views below are looked up from the root like all the others, not from this
   * group, so they are found wherever they sit in the tree.
   */
  @NonNull
  public final LinearLayout groupReturnPrice;

  @NonNull
  public final TextView faReturnMoneyType;

  @NonNull
  public final TextView tvReturnPrice;

  @NonNull
  public final TextView tvReturnPriceUnit;

  @NonNull
  public final TextView tvNtn;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * The binding only holds this RecyclerView, so any adapter or layout manager must be set by the
   * caller.
   */
  @NonNull
  public final RecyclerView rvFinancialCategories;

  /**
   * Takes fourteen arguments, root first, in the same order as the fields. bind passes them by
   * position, so reordering fields here needs the call in bind changed to match.
   */
  private FragmentTransactionDetailsPriceBinding(@NonNull LinearLayout rootView, @NonNull TextView faMoneyType, @NonNull TextView tvMoneyType, @NonNull TextView tvOldPrice, @NonNull TextView tvPrice, @NonNull TextView tvPer, @NonNull TextView tvPriceUnit, @NonNull LinearLayout groupReturnPrice, @NonNull TextView faReturnMoneyType, @NonNull TextView tvReturnPrice, @NonNull TextView tvReturnPriceUnit, @NonNull TextView tvNtn, @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvFinancialCategories) {
    this.rootView = rootView;
    this.faMoneyType = faMoneyType;
    this.tvMoneyType = tvMoneyType;
    this.tvOldPrice = tvOldPrice;
    this.tvPrice = tvPrice;
    this.tvPer = tvPer;
    this.tvPriceUnit = tvPriceUnit;
    this.groupReturnPrice = groupReturnPrice;
    this.faReturnMoneyType = faReturnMoneyType;
    this.tvReturnPrice = tvReturnPrice;
    this.tvReturnPriceUnit = tvReturnPriceUnit;
    this.tvNtn = tvNtn;
    this.pbLoading = pbLoading;
    this.rvFinancialCategories = rvFinancialCategories;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionDetailsPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionDetailsPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the view returned here is the layout's own root
    // rather than parent.
    View root = inflater.inflate(R.layout.fragment_transaction_details_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionDetailsPriceBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this block early, and only the final return inside it yields a
    // binding.
    missingId: {
      id = R.id.fa_money_type;
      TextView faMoneyType = ViewBindings.findChildViewById(rootView, id);
      if (faMoneyType == null) {
        break missingId;
      }

      id = R.id.tv_money_type;
      TextView tvMoneyType = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyType == null) {
        break missingId;
      }

      id = R.id.tv_old_price;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      // The IDs tv_price, tv_per and tv_price_unit also appear in the reference load binding.
      // Same-named IDs in a module share one R.id constant, and each binding searches only below
      // its own rootView.
      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_per;
      TextView tvPer = ViewBindings.findChildViewById(rootView, id);
      if (tvPer == null) {
        break missingId;
      }

      id = R.id.tv_price_unit;
      TextView tvPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      id = R.id.group_return_price;
      LinearLayout groupReturnPrice = ViewBindings.findChildViewById(rootView, id);
      if (groupReturnPrice == null) {
        break missingId;
      }

      id = R.id.fa_return_money_type;
      TextView faReturnMoneyType = ViewBindings.findChildViewById(rootView, id);
      if (faReturnMoneyType == null) {
        break missingId;
      }

      id = R.id.tv_return_price;
      TextView tvReturnPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnPrice == null) {
        break missingId;
      }

      id = R.id.tv_return_price_unit;
      TextView tvReturnPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnPriceUnit == null) {
        break missingId;
      }

      // Example: if tv_ntn is absent, the ten views before it are found and discarded, id stays
      // R.id.tv_ntn, and the exception names id/tv_ntn.
      id = R.id.tv_ntn;
      TextView tvNtn = ViewBindings.findChildViewById(rootView, id);
      if (tvNtn == null) {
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

      // Casts the root to LinearLayout, so a root of another type throws ClassCastException here,
      // after every lookup has succeeded.
      return new FragmentTransactionDetailsPriceBinding((LinearLayout) rootView, faMoneyType, tvMoneyType, tvOldPrice, tvPrice, tvPer, tvPriceUnit, groupReturnPrice, faReturnMoneyType, tvReturnPrice, tvReturnPriceUnit, tvNtn, pbLoading, rvFinancialCategories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
