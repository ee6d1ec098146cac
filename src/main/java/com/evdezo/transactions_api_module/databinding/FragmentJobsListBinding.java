/*
 * Wraps a fragment_jobs_list tree with a LinearLayout root and six required descendants, among
 * them a project TransactionSearchView and an AndroidX SwipeRefreshLayout and RecyclerView.
 * inflate creates the views and calls bind. bind either returns a binding with every reference set
 * or throws, naming the first ID it could not find.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;
import com.evdezo.transactions_api_module.ui.components.filter.TransactionSearchView;

/** Binding for R.layout.fragment_jobs_list. */
public final class FragmentJobsListBinding implements ViewBinding {
  /**
   * getRoot returns this without a cast, because the constructor already received it as a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TransactionSearchView vTransactionsSearchView;

  /**
   * Found by ID under the root like every other view; bind does not check whether rv_my_shipments
   * sits inside it.
   */
  @NonNull
  public final SwipeRefreshLayout srlRoot;

  @NonNull
  public final RecyclerView rvMyShipments;

  @NonNull
  public final LinearLayout llNoTransactions;

  @NonNull
  public final TextView faNoTransactions;

  @NonNull
  public final ProgressBar pbLoading;

  private FragmentJobsListBinding(@NonNull LinearLayout rootView, @NonNull TransactionSearchView vTransactionsSearchView, @NonNull SwipeRefreshLayout srlRoot, @NonNull RecyclerView rvMyShipments, @NonNull LinearLayout llNoTransactions, @NonNull TextView faNoTransactions, @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.vTransactionsSearchView = vTransactionsSearchView;
    this.srlRoot = srlRoot;
    this.rvMyShipments = rvMyShipments;
    this.llNoTransactions = llNoTransactions;
    this.faNoTransactions = faNoTransactions;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent supplies layout parameters, and the caller must add getRoot()
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_jobs_list, parent, false);
    // A true attachToParent with a null parent fails here with NullPointerException before any
    // lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobsListBinding bind(@NonNull View rootView) {
    int id;
    // All six lookups share this block, and only a run with no break reaches the constructor call,
    // so a partial binding is never built.
    missingId: {
      id = R.id.v_transactions_search_view;
      TransactionSearchView vTransactionsSearchView = ViewBindings.findChildViewById(rootView, id);
      if (vTransactionsSearchView == null) {
        break missingId;
      }

      id = R.id.srl_root;
      SwipeRefreshLayout srlRoot = ViewBindings.findChildViewById(rootView, id);
      if (srlRoot == null) {
        break missingId;
      }

      id = R.id.rv_my_shipments;
      RecyclerView rvMyShipments = ViewBindings.findChildViewById(rootView, id);
      if (rvMyShipments == null) {
        // Example: if rv_my_shipments is absent, the search view and srl_root are found, this
        // third lookup breaks out, and the exception names rv_my_shipments.
        break missingId;
      }

      id = R.id.ll_no_transactions;
      LinearLayout llNoTransactions = ViewBindings.findChildViewById(rootView, id);
      if (llNoTransactions == null) {
        break missingId;
      }

      id = R.id.fa_no_transactions;
      TextView faNoTransactions = ViewBindings.findChildViewById(rootView, id);
      if (faNoTransactions == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The root type is first checked here; a root that is not a LinearLayout throws
      // ClassCastException even though all six views exist.
      return new FragmentJobsListBinding((LinearLayout) rootView, vTransactionsSearchView, srlRoot, rvMyShipments, llNoTransactions, faNoTransactions, pbLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
