/*
 * Holds typed references to the views of one payment-group row and builds them from a new or
 * existing view tree. Both inflate overloads end in bind: the layout is inflated unattached, added
 * to the parent only when asked, then handed over. bind looks up the seven required children by id
 * in a fixed order and stops at the first one that is absent, throwing with that id's resource
 * name. When all are found, the root is cast to LinearLayout and every reference is stored once in
 * final fields.
 */
package com.evdezo.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.base_module.components.text_views.FaTextView;
import com.evdezo.wallet.R;

/** Binding for R.layout.item_wallet_group. */
public final class ItemWalletGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerWalletGroup;

  @NonNull
  public final TextView tvPaymentDate;

  @NonNull
  public final TextView tvPaymentDateValue;

  @NonNull
  public final TextView tvTotalValue;

  @NonNull
  public final TextView tvLoadsCountValue;

  @NonNull
  public final FaTextView faArrow;

  @NonNull
  public final RecyclerView rvTransactions;

  /**
   * Private, so bind is the only way to build an instance, and it checks every reference first.
   */
  private ItemWalletGroupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerWalletGroup, @NonNull TextView tvPaymentDate, @NonNull TextView tvPaymentDateValue, @NonNull TextView tvTotalValue, @NonNull TextView tvLoadsCountValue, @NonNull FaTextView faArrow, @NonNull RecyclerView rvTransactions) {
    this.rootView = rootView;
    this.containerWalletGroup = containerWalletGroup;
    this.tvPaymentDate = tvPaymentDate;
    this.tvPaymentDateValue = tvPaymentDateValue;
    this.tvTotalValue = tvTotalValue;
    this.tvLoadsCountValue = tvLoadsCountValue;
    this.faArrow = faArrow;
    this.rvTransactions = rvTransactions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater makes no layout params for the root, so the root's layout_
    // attributes from XML are dropped until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build the root's layout
    // params from it; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_wallet_group, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or addView here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletGroupBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block skips the return below, and id still holds the id that
    // failed; for example, a missing tv_total_value leaves id at R.id.tv_total_value.
    missingId: {
      id = R.id.container_wallet_group;
      LinearLayout containerWalletGroup = ViewBindings.findChildViewById(rootView, id);
      if (containerWalletGroup == null) {
        break missingId;
      }

      id = R.id.tv_payment_date;
      TextView tvPaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDate == null) {
        break missingId;
      }

      id = R.id.tv_payment_date_value;
      TextView tvPaymentDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDateValue == null) {
        break missingId;
      }

      id = R.id.tv_total_value;
      TextView tvTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValue == null) {
        break missingId;
      }

      id = R.id.tv_loads_count_value;
      TextView tvLoadsCountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadsCountValue == null) {
        break missingId;
      }

      id = R.id.fa_arrow;
      FaTextView faArrow = ViewBindings.findChildViewById(rootView, id);
      if (faArrow == null) {
        break missingId;
      }

      id = R.id.rv_transactions;
      RecyclerView rvTransactions = ViewBindings.findChildViewById(rootView, id);
      if (rvTransactions == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemWalletGroupBinding((LinearLayout) rootView, containerWalletGroup, tvPaymentDate, tvPaymentDateValue, tvTotalValue, tvLoadsCountValue, faArrow, rvTransactions);
    }
    // getResourceName turns the int id into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
