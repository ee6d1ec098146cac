/*
 * Wraps a fragment_filters_selector tree, a FrameLayout root that must contain one
 * TransactionFilterView, which bind looks up after inflate creates the tree.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;
import com.evdezo.transactions_api_module.ui.components.filter.TransactionFilterView;

/** Binding for R.layout.fragment_filters_selector. */
public final class FragmentFiltersSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the project's TransactionFilterView, so a view of another class under
   * transaction_filter_view makes bind throw ClassCastException.
   */
  @NonNull
  public final TransactionFilterView transactionFilterView;

  private FragmentFiltersSelectorBinding(@NonNull FrameLayout rootView, @NonNull TransactionFilterView transactionFilterView) {
    this.rootView = rootView;
    this.transactionFilterView = transactionFilterView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFiltersSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFiltersSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root, while the call still
    // returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_filters_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing filter view leaves the inflated root attached when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentFiltersSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.transaction_filter_view;
      TransactionFilterView transactionFilterView = ViewBindings.findChildViewById(rootView, id);
      if (transactionFilterView == null) {
        break missingId;
      }

      return new FragmentFiltersSelectorBinding((FrameLayout) rootView, transactionFilterView);
    }
    // Only one ID is checked, so a failure message here always names transaction_filter_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
