/*
 * Binds one wallet transaction row. bind finds, below the row's root, the transactions container,
 * the transaction id text, the carrier net price text and the address list, in that order, and
 * throws naming the first missing one. Both inflate overloads inflate the row detached and go
 * through bind, so callers get the same checks either way.
 */
package com.evdezo.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.wallet.R;

/** Binding for R.layout.item_display_payed_transactions. */
public final class ItemDisplayPayedTransactionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerWalletItemTransactions;

  @NonNull
  public final TextView tvTransactionId;

  @NonNull
  public final TextView tvCarrierNetPrice;

  @NonNull
  public final RecyclerView rvAddresses;

  private ItemDisplayPayedTransactionsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout containerWalletItemTransactions, @NonNull TextView tvTransactionId, @NonNull TextView tvCarrierNetPrice, @NonNull RecyclerView rvAddresses) {
    this.rootView = rootView;
    this.containerWalletItemTransactions = containerWalletItemTransactions;
    this.tvTransactionId = tvTransactionId;
    this.tvCarrierNetPrice = tvCarrierNetPrice;
    this.rvAddresses = rvAddresses;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisplayPayedTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisplayPayedTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view as the row itself. When attachToParent is true the row is
    // added to parent next, which must then be non-null.
    View root = inflater.inflate(R.layout.item_display_payed_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisplayPayedTransactionsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. For example, if tv_carrier_net_price is absent the
    // checks stop there, the message names it and rv_addresses is never checked.
    missingId: {
      id = R.id.container_wallet_item_transactions;
      FrameLayout containerWalletItemTransactions = ViewBindings.findChildViewById(rootView, id);
      if (containerWalletItemTransactions == null) {
        break missingId;
      }

      id = R.id.tv_transaction_id;
      TextView tvTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionId == null) {
        break missingId;
      }

      id = R.id.tv_carrier_net_price;
      TextView tvCarrierNetPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCarrierNetPrice == null) {
        break missingId;
      }

      id = R.id.rv_addresses;
      RecyclerView rvAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvAddresses == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout; otherwise the cast throws ClassCastException, not
      // the missing-view error.
      return new ItemDisplayPayedTransactionsBinding((LinearLayout) rootView, containerWalletItemTransactions, tvTransactionId, tvCarrierNetPrice, rvAddresses);
    }
    // Turns the numeric id into its resource name so the message says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
