/*
 * Binds the shipment list layout, whose top view is itself a SwipeRefreshLayout, to typed fields,
 * one of which is the binding of an included empty-state layout. inflate creates the tree and
 * passes it to bind, which finds the children in order and constructs the object only if all are
 * present, otherwise throwing with the first missing id's name.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.elvinex.carrier.R;

public final class FragmentListShipmentsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final EmptyStateTransactionsBinding layoutEmptyState;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvMyShipments;

  @NonNull
  public final ShimmerFrameLayout sflShipments;

  /**
   * Same object as rootView; bind fills both from the view it receives.
   */
  @NonNull
  public final SwipeRefreshLayout srlRoot;

  private FragmentListShipmentsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull EmptyStateTransactionsBinding layoutEmptyState, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvMyShipments, @NonNull ShimmerFrameLayout sflShipments,
      @NonNull SwipeRefreshLayout srlRoot) {
    this.rootView = rootView;
    this.layoutEmptyState = layoutEmptyState;
    this.pbLoading = pbLoading;
    this.rvMyShipments = rvMyShipments;
    this.sflShipments = sflShipments;
    this.srlRoot = srlRoot;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListShipmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListShipmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but never lets the inflater attach, adding the
    // view itself so bind always receives the layout root; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_list_shipments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListShipmentsBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.layout_empty_state;
      View layoutEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyState == null) {
        break missingId;
      }
      // The empty-state include is checked first and bound through its own bind, so if that call
      // throws, the error surfaces before pb_loading and the other ids are looked up.
      EmptyStateTransactionsBinding binding_layoutEmptyState = EmptyStateTransactionsBinding.bind(layoutEmptyState);

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_my_shipments;
      RecyclerView rvMyShipments = ViewBindings.findChildViewById(rootView, id);
      if (rvMyShipments == null) {
        break missingId;
      }

      id = R.id.sfl_shipments;
      ShimmerFrameLayout sflShipments = ViewBindings.findChildViewById(rootView, id);
      if (sflShipments == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because findChildViewById searches only below it; a
      // root that is not a SwipeRefreshLayout throws ClassCastException here.
      SwipeRefreshLayout srlRoot = (SwipeRefreshLayout) rootView;

      return new FragmentListShipmentsBinding((SwipeRefreshLayout) rootView,
          binding_layoutEmptyState, pbLoading, rvMyShipments, sflShipments, srlRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
