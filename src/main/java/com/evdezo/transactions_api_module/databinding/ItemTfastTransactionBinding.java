/*
 * Binds a transaction list card whose MaterialCardView root doubles as containerTransactionView
 * and holds a TransactionView and an overlay view. bind casts the root up front, then looks up the
 * two children and throws naming the first one missing.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;
import com.evdezo.transactions_api_module.ui.components.transaction.TransactionView;
import com.google.android.material.card.MaterialCardView;

/** Binding for R.layout.item_tfast_transaction. */
public final class ItemTfastTransactionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same instance as rootView, assigned from the cast root in bind.
   */
  @NonNull
  public final MaterialCardView containerTransactionView;

  @NonNull
  public final TransactionView transactionView;

  /**
   * Plain View type, so a view of any class with the ID view_overlay passes the lookup.
   */
  @NonNull
  public final View viewOverlay;

  private ItemTfastTransactionBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView containerTransactionView, @NonNull TransactionView transactionView, @NonNull View viewOverlay) {
    this.rootView = rootView;
    this.containerTransactionView = containerTransactionView;
    this.transactionView = transactionView;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTfastTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTfastTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tfast_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTfastTransactionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a MaterialCardView fails here with ClassCastException, before either
      // lookup runs.
      MaterialCardView containerTransactionView = (MaterialCardView) rootView;
      id = R.id.transaction_view;
      // Must be the module's TransactionView or a subclass, because the generic lookup result is
      // cast on assignment.
      TransactionView transactionView = ViewBindings.findChildViewById(rootView, id);
      if (transactionView == null) {
        break missingId;
      }

      id = R.id.view_overlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as containerTransactionView, which is why the
      // constructor takes four arguments for three distinct views.
      return new ItemTfastTransactionBinding((MaterialCardView) rootView, containerTransactionView, transactionView, viewOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
