/*
 * Binds the empty_state_transactions layout: a LinearLayout root holding two text views and a
 * constraint Group. bind checks the three ids in the order fa_no_transactions,
 * group_no_transactions, tv_no_transactions and fails on the first one missing. The inflate
 * overloads inflate the layout and then delegate to bind.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

public final class EmptyStateTransactionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faNoTransactions;

  @NonNull
  public final Group groupNoTransactions;

  @NonNull
  public final TextView tvNoTransactions;

  private EmptyStateTransactionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView faNoTransactions, @NonNull Group groupNoTransactions,
      @NonNull TextView tvNoTransactions) {
    this.rootView = rootView;
    this.faNoTransactions = faNoTransactions;
    this.groupNoTransactions = groupNoTransactions;
    this.tvNoTransactions = tvNoTransactions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps its layout params while returning the inflated
    // root for bind.
    View root = inflater.inflate(R.layout.empty_state_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateTransactionsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id tracks the view being searched: when the Group is absent, the break leaves id at
    // R.id.group_no_transactions and the error names it.
    missingId: {
      id = R.id.fa_no_transactions;
      TextView faNoTransactions = ViewBindings.findChildViewById(rootView, id);
      if (faNoTransactions == null) {
        break missingId;
      }

      id = R.id.group_no_transactions;
      Group groupNoTransactions = ViewBindings.findChildViewById(rootView, id);
      if (groupNoTransactions == null) {
        break missingId;
      }

      id = R.id.tv_no_transactions;
      TextView tvNoTransactions = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTransactions == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new EmptyStateTransactionsBinding((LinearLayout) rootView, faNoTransactions,
          groupNoTransactions, tvNoTransactions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
