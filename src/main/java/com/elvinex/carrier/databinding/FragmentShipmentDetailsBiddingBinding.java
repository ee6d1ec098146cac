/*
 * Binds the shipment details bidding layout: a LinearLayout root with a request button, a bids
 * title, two linear containers, a loading bar and an included bidding section held as its own
 * binding. Unlike the partner bidding binding above, it has no list and instead nests
 * LayoutBiddingBinding. bind resolves children in order, binds the include as soon as it is found,
 * and constructs the holder only after all six succeed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

public final class FragmentShipmentDetailsBiddingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRequestShipment;

  @NonNull
  public final TextView faBidsTitle;

  /**
   * A nested binding, so views inside the included bidding layout are reached through this object
   * rather than as direct fields.
   */
  @NonNull
  public final LayoutBiddingBinding layoutBidding;

  @NonNull
  public final LinearLayout llDisplayBids;

  @NonNull
  public final LinearLayout llPlaceBid;

  @NonNull
  public final ProgressBar pgLoading;

  /**
   * Private so instances come only from bind, after all lookups and the nested bind succeeded.
   */
  private FragmentShipmentDetailsBiddingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRequestShipment, @NonNull TextView faBidsTitle,
      @NonNull LayoutBiddingBinding layoutBidding, @NonNull LinearLayout llDisplayBids,
      @NonNull LinearLayout llPlaceBid, @NonNull ProgressBar pgLoading) {
    this.rootView = rootView;
    this.btnRequestShipment = btnRequestShipment;
    this.faBidsTitle = faBidsTitle;
    this.layoutBidding = layoutBidding;
    this.llDisplayBids = llDisplayBids;
    this.llPlaceBid = llPlaceBid;
    this.pgLoading = pgLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShipmentDetailsBiddingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShipmentDetailsBiddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment is refused here and done below.
    View root = inflater.inflate(R.layout.fragment_shipment_details_bidding, parent, false);
    // Requesting attachment with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShipmentDetailsBiddingBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and its ID is reported.
    int id;
    // If btn_request_shipment and fa_bids_title are found but layout_bidding is missing, id holds
    // R.id.layout_bidding at the break and that name is reported.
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

      id = R.id.layout_bidding;
      // Fetched as a plain View since the nested bind call determines the include's root type.
      View layoutBidding = ViewBindings.findChildViewById(rootView, id);
      if (layoutBidding == null) {
        break missingId;
      }
      // Runs before ll_display_bids is looked up, so an exception from binding the include
      // propagates first; nothing here catches it.
      LayoutBiddingBinding binding_layoutBidding = LayoutBiddingBinding.bind(layoutBidding);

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

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentShipmentDetailsBiddingBinding((LinearLayout) rootView, btnRequestShipment,
          faBidsTitle, binding_layoutBidding, llDisplayBids, llPlaceBid, pgLoading);
    }
    // Only direct children and the include root can be named here; exceptions from inside the
    // nested bind are not converted into this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
