/*
 * Binds one financial row layout. Its RelativeLayout root also serves as rlFinancialItem,
 * alongside four TextViews for sign, name, currency and value. bind casts the root first, then
 * looks up the four text views in order and throws naming the first one missing.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;

/** Binding for R.layout.item_financial. */
public final class ItemFinancialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Always the same object as rootView, set by casting the root in bind, so getRoot and this field
   * return one instance.
   */
  @NonNull
  public final RelativeLayout rlFinancialItem;

  @NonNull
  public final TextView tvFinancialSign;

  @NonNull
  public final TextView tvFinancialName;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvFinancialValue;

  /**
   * Receives the root twice, once as rootView and once as rlFinancialItem, both from the same
   * reference.
   */
  private ItemFinancialBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlFinancialItem, @NonNull TextView tvFinancialSign, @NonNull TextView tvFinancialName, @NonNull TextView tvCurrency, @NonNull TextView tvFinancialValue) {
    this.rootView = rootView;
    this.rlFinancialItem = rlFinancialItem;
    this.tvFinancialSign = tvFinancialSign;
    this.tvFinancialName = tvFinancialName;
    this.tvCurrency = tvCurrency;
    this.tvFinancialValue = tvFinancialValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinancialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinancialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params for the row while attaching stays false, and addView below
    // runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_financial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinancialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException here rather than a missing-view error.
      RelativeLayout rlFinancialItem = (RelativeLayout) rootView;
      id = R.id.tv_financial_sign;
      TextView tvFinancialSign = ViewBindings.findChildViewById(rootView, id);
      if (tvFinancialSign == null) {
        break missingId;
      }

      id = R.id.tv_financial_name;
      TextView tvFinancialName = ViewBindings.findChildViewById(rootView, id);
      if (tvFinancialName == null) {
        break missingId;
      }

      id = R.id.tv_currency;
      TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      // Last required view: if only tv_financial_value is absent, the three text views before it
      // are discarded and the message names id/tv_financial_value.
      id = R.id.tv_financial_value;
      TextView tvFinancialValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFinancialValue == null) {
        break missingId;
      }

      return new ItemFinancialBinding((RelativeLayout) rootView, rlFinancialItem, tvFinancialSign, tvFinancialName, tvCurrency, tvFinancialValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
