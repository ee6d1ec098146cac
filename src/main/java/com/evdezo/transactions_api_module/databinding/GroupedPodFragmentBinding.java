/*
 * Binds the grouped shipment list screen: a FrameLayout root holding a SwipeRefreshLayout, a
 * RecyclerView, an included empty-state layout, a ShimmerFrameLayout, a ProgressBar and a Button.
 * inflate creates the tree, and bind looks up the six children in order. bind wraps the
 * empty-state view in its own LayoutTxListsEmptyBinding. A missing child, or a missing view inside
 * the empty-state layout, aborts with a NullPointerException, and only a full set yields a
 * binding.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/** Binding for R.layout.grouped_pod_fragment. */
public final class GroupedPodFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout srlRoot;

  @NonNull
  public final RecyclerView rvMyShipments;

  /**
   * Held as a nested binding, whose views come from the included empty-state layout rather than
   * from this class.
   */
  @NonNull
  public final LayoutTxListsEmptyBinding vsEmptyTransactions;

  /**
   * Container from the Facebook shimmer library, and this binding only holds it without starting
   * or stopping its animation.
   */
  @NonNull
  public final ShimmerFrameLayout sflShipments;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Declared as Button, so the view with ID fab_withdraw must be a Button or a subclass.
   */
  @NonNull
  public final Button fabWithdraw;

  private GroupedPodFragmentBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout srlRoot, @NonNull RecyclerView rvMyShipments, @NonNull LayoutTxListsEmptyBinding vsEmptyTransactions, @NonNull ShimmerFrameLayout sflShipments, @NonNull ProgressBar pbLoading, @NonNull Button fabWithdraw) {
    this.rootView = rootView;
    this.srlRoot = srlRoot;
    this.rvMyShipments = rvMyShipments;
    this.vsEmptyTransactions = vsEmptyTransactions;
    this.sflShipments = sflShipments;
    this.pbLoading = pbLoading;
    this.fabWithdraw = fabWithdraw;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupedPodFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupedPodFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grouped_pod_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupedPodFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.srl_root;
      // Looked up from rootView like the rest, so the list, empty view and shimmer are not
      // searched only inside this refresh layout.
      SwipeRefreshLayout srlRoot = ViewBindings.findChildViewById(rootView, id);
      if (srlRoot == null) {
        break missingId;
      }

      id = R.id.rv_my_shipments;
      RecyclerView rvMyShipments = ViewBindings.findChildViewById(rootView, id);
      if (rvMyShipments == null) {
        break missingId;
      }

      id = R.id.vs_empty_transactions;
      View vsEmptyTransactions = ViewBindings.findChildViewById(rootView, id);
      if (vsEmptyTransactions == null) {
        break missingId;
      }
      // The nested bind may throw for a view missing inside the empty-state layout. That error
      // escapes before the shimmer, progress bar and button are checked.
      LayoutTxListsEmptyBinding binding_vsEmptyTransactions = LayoutTxListsEmptyBinding.bind(vsEmptyTransactions);

      id = R.id.sfl_shipments;
      ShimmerFrameLayout sflShipments = ViewBindings.findChildViewById(rootView, id);
      if (sflShipments == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.fab_withdraw;
      Button fabWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (fabWithdraw == null) {
        break missingId;
      }

      // The field stores the nested binding object, not the raw view found above.
      return new GroupedPodFragmentBinding((FrameLayout) rootView, srlRoot, rvMyShipments, binding_vsEmptyTransactions, sflShipments, pbLoading, fabWithdraw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
