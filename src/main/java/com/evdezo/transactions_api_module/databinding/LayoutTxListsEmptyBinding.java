/*
 * Binds the empty-list layout, whose only required child is the faNoTransactions text view, along
 * the same path as the other bindings: inflate creates the hierarchy and bind checks for the child
 * before building the object.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;

/** Binding for R.layout.layout_tx_lists_empty. */
public final class LayoutTxListsEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faNoTransactions;

  private LayoutTxListsEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView faNoTransactions) {
    this.rootView = rootView;
    this.faNoTransactions = faNoTransactions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTxListsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTxListsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterward, so the view bound is the layout's
    // own root; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_tx_lists_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTxListsEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fa_no_transactions;
      TextView faNoTransactions = ViewBindings.findChildViewById(rootView, id);
      if (faNoTransactions == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutTxListsEmptyBinding((LinearLayout) rootView, faNoTransactions);
    }
    // id can only hold fa_no_transactions here, since that is the only lookup that breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
