/*
 * Binds the bidding section of a partner shipment details screen: a LinearLayout root holding a
 * request button, a bids title, two nested linear containers, a loading spinner and a list.
 * inflate builds the view tree from the layout and delegates to bind, which resolves all six
 * children by ID before constructing the holder returned to the caller. Every field is final and
 * public, so the references set at bind time never change for the life of the instance.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

public final class FragmentPartnerShipmentDetailsBiddingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRequestShipment;

  @NonNull
  public final TextView faBidsTitle;

  @NonNull
  public final LinearLayout llDisplayBids;

  @NonNull
  public final LinearLayout llPlaceBid;

  @NonNull
  public final ProgressBar pgLoading;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private so every instance passes through bind's null checks first.
   */
  private FragmentPartnerShipmentDetailsBiddingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRequestShipment, @NonNull TextView faBidsTitle,
      @NonNull LinearLayout llDisplayBids, @NonNull LinearLayout llPlaceBid,
      @NonNull ProgressBar pgLoading, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnRequestShipment = btnRequestShipment;
    this.faBidsTitle = faBidsTitle;
    this.llDisplayBids = llDisplayBids;
    this.llPlaceBid = llPlaceBid;
    this.pgLoading = pgLoading;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnerShipmentDetailsBiddingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartnerShipmentDetailsBiddingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is refused here and handled below, keeping
    // one path into bind.
    View root = inflater.inflate(R.layout.fragment_partner_shipment_details_bidding, parent, false);
    // Requesting attachment with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnerShipmentDetailsBiddingBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and its ID is reported.
    int id;
    // Lookups run in a fixed order and id is overwritten before each one; if btn_request_shipment
    // exists but fa_bids_title does not, id still holds R.id.fa_bids_title at the break and that
    // name is reported.
    missingId: {
      id = R.id.btn_request_shipment;
      Button btnRequestShipment = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestShipment == null) {
        break missingId;
      }

      id = R.id.fa_bids_title;
      TextView faBidsTitle = ViewBindings.findChildViewById(rootView, id);
      if (faBidsTitle == null) {
        break missingId;
      }

      id = R.id.ll_display_bids;
      LinearLayout llDisplayBids = ViewBindings.findChildViewById(rootView, id);
      if (llDisplayBids == null) {
        break missingId;
      }

      id = R.id.ll_place_bid;
      LinearLayout llPlaceBid = ViewBindings.findChildViewById(rootView, id);
      if (llPlaceBid == null) {
        break missingId;
      }

      id = R.id.pg_loading;
      ProgressBar pgLoading = ViewBindings.findChildViewById(rootView, id);
      if (pgLoading == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentPartnerShipmentDetailsBiddingBinding((LinearLayout) rootView,
          btnRequestShipment, faBidsTitle, llDisplayBids, llPlaceBid, pgLoading, recyclerView);
    }
    // Only the first missing ID in lookup order appears in the message, even when several views
    // are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
