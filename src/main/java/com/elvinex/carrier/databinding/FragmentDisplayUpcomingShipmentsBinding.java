/*
 * Binds the upcoming-shipments layout, whose top view is a FrameLayout, to six typed child fields.
 * The inflate overloads create the view tree and pass it to bind, which finds each child by id in
 * a fixed order and either builds the binding or throws naming the first id it could not find.
 * Every field is final and non-null once construction succeeds, so callers can use them without
 * checks.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.elvinex.carrier.R;

/**
 * Unlike the list-shipments binding, the swipe-refresh view here is a child found by id, not the
 * root itself.
 */
public final class FragmentDisplayUpcomingShipmentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView faNoTransactions;

  @NonNull
  public final LinearLayout llNoTransactions;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvMyShipments;

  @NonNull
  public final ShimmerFrameLayout sflShipments;

  @NonNull
  public final SwipeRefreshLayout srlRoot;

  private FragmentDisplayUpcomingShipmentsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView faNoTransactions, @NonNull LinearLayout llNoTransactions,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvMyShipments,
      @NonNull ShimmerFrameLayout sflShipments, @NonNull SwipeRefreshLayout srlRoot) {
    this.rootView = rootView;
    this.faNoTransactions = faNoTransactions;
    this.llNoTransactions = llNoTransactions;
    this.pbLoading = pbLoading;
    this.rvMyShipments = rvMyShipments;
    this.sflShipments = sflShipments;
    this.srlRoot = srlRoot;
  }

  /**
   * Returns the FrameLayout that inflate produced or that was passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisplayUpcomingShipmentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisplayUpcomingShipmentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the view is added below instead, so this
    // method always gets back the layout root to bind, and a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_display_upcoming_shipments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisplayUpcomingShipmentsBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // A lookup that returns null leaves the block by break with id still holding that lookup's id,
    // skipping construction; e.g. a layout without pb_loading passes the first two checks and
    // stops at the third.
    missingId: {
      id = R.id.fa_no_transactions;
      TextView faNoTransactions = ViewBindings.findChildViewById(rootView, id);
      if (faNoTransactions == null) {
        break missingId;
      }

      id = R.id.ll_no_transactions;
      LinearLayout llNoTransactions = ViewBindings.findChildViewById(rootView, id);
      if (llNoTransactions == null) {
        break missingId;
      }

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

      id = R.id.srl_root;
      SwipeRefreshLayout srlRoot = ViewBindings.findChildViewById(rootView, id);
      if (srlRoot == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a FrameLayout; any other type throws
      // ClassCastException here.
      return new FragmentDisplayUpcomingShipmentsBinding((FrameLayout) rootView, faNoTransactions,
          llNoTransactions, pbLoading, rvMyShipments, sflShipments, srlRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
