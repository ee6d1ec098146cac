/*
 * Wraps an inflated content_activity_bidding view tree and keeps typed references to fourteen of
 * its descendants plus the LinearLayout root. Both inflate overloads end in bind, and an existing
 * tree can also be handed to bind directly. bind looks up each required ID in a fixed order and
 * builds the binding only when every lookup succeeds. The first absent view stops the whole bind
 * with an exception that names its ID. Every reference is final, so a binding stays tied to the
 * tree it was built from.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;

/** Binding for R.layout.content_activity_bidding. */
public final class ContentActivityBiddingBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faShipmentType;

  @NonNull
  public final TextView tvShipmentType;

  @NonNull
  public final LinearLayout llDifferentVehicleType;

  @NonNull
  public final TextView faDifferentVehicleType;

  @NonNull
  public final RecyclerView rvAddresses;

  @NonNull
  public final RelativeLayout rlEvdezoPrice;

  @NonNull
  public final RadioButton rbEvdezoPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvEvdezoPriceUnit;

  @NonNull
  public final RelativeLayout rlBiddingPrice;

  @NonNull
  public final RadioButton rbBiddingPrice;

  @NonNull
  public final EditText etBiddingPrice;

  @NonNull
  public final TextView tvBiddingPriceUnit;

  @NonNull
  public final Button btnRequestShipment;

  /**
   * Private so that instances come only from bind, after every view has been found non-null; the
   * argument order matches the lookup order there.
   */
  private ContentActivityBiddingBinding(@NonNull LinearLayout rootView, @NonNull TextView faShipmentType, @NonNull TextView tvShipmentType, @NonNull LinearLayout llDifferentVehicleType, @NonNull TextView faDifferentVehicleType, @NonNull RecyclerView rvAddresses, @NonNull RelativeLayout rlEvdezoPrice, @NonNull RadioButton rbEvdezoPrice, @NonNull TextView tvPrice, @NonNull TextView tvEvdezoPriceUnit, @NonNull RelativeLayout rlBiddingPrice, @NonNull RadioButton rbBiddingPrice, @NonNull EditText etBiddingPrice, @NonNull TextView tvBiddingPriceUnit, @NonNull Button btnRequestShipment) {
    this.rootView = rootView;
    this.faShipmentType = faShipmentType;
    this.tvShipmentType = tvShipmentType;
    this.llDifferentVehicleType = llDifferentVehicleType;
    this.faDifferentVehicleType = faDifferentVehicleType;
    this.rvAddresses = rvAddresses;
    this.rlEvdezoPrice = rlEvdezoPrice;
    this.rbEvdezoPrice = rbEvdezoPrice;
    this.tvPrice = tvPrice;
    this.tvEvdezoPriceUnit = tvEvdezoPriceUnit;
    this.rlBiddingPrice = rlBiddingPrice;
    this.rbBiddingPrice = rbBiddingPrice;
    this.etBiddingPrice = etBiddingPrice;
    this.tvBiddingPriceUnit = tvBiddingPriceUnit;
    this.btnRequestShipment = btnRequestShipment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentActivityBiddingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached; the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentActivityBiddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is done by the explicit addView below, so the returned view is always the layout
    // root and never the parent.
    View root = inflater.inflate(R.layout.content_activity_bidding, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentActivityBiddingBinding bind(@NonNull View rootView) {
    // Set before each lookup; when a lookup fails the labelled block is left with id still holding
    // that ID, so the code after the block can name the missing view.
    int id;
    missingId: {
      id = R.id.fa_shipment_type;
      TextView faShipmentType = ViewBindings.findChildViewById(rootView, id);
      if (faShipmentType == null) {
        break missingId;
      }

      id = R.id.tv_shipment_type;
      TextView tvShipmentType = ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentType == null) {
        // Example: if tv_shipment_type is absent, fa_shipment_type is found first, this break
        // fires on the second lookup, and id still equals R.id.tv_shipment_type, so the remaining
        // twelve lookups never run.
        break missingId;
      }

      id = R.id.ll_different_vehicle_type;
      LinearLayout llDifferentVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (llDifferentVehicleType == null) {
        break missingId;
      }

      id = R.id.fa_different_vehicle_type;
      TextView faDifferentVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (faDifferentVehicleType == null) {
        break missingId;
      }

      id = R.id.rv_addresses;
      RecyclerView rvAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvAddresses == null) {
        break missingId;
      }

      id = R.id.rl_evdezo_price;
      RelativeLayout rlEvdezoPrice = ViewBindings.findChildViewById(rootView, id);
      if (rlEvdezoPrice == null) {
        break missingId;
      }

      id = R.id.rb_evdezo_price;
      RadioButton rbEvdezoPrice = ViewBindings.findChildViewById(rootView, id);
      if (rbEvdezoPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_evdezo_price_unit;
      TextView tvEvdezoPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvEvdezoPriceUnit == null) {
        break missingId;
      }

      id = R.id.rl_bidding_price;
      RelativeLayout rlBiddingPrice = ViewBindings.findChildViewById(rootView, id);
      if (rlBiddingPrice == null) {
        break missingId;
      }

      id = R.id.rb_bidding_price;
      RadioButton rbBiddingPrice = ViewBindings.findChildViewById(rootView, id);
      if (rbBiddingPrice == null) {
        break missingId;
      }

      id = R.id.et_bidding_price;
      EditText etBiddingPrice = ViewBindings.findChildViewById(rootView, id);
      if (etBiddingPrice == null) {
        break missingId;
      }

      id = R.id.tv_bidding_price_unit;
      TextView tvBiddingPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvBiddingPriceUnit == null) {
        break missingId;
      }

      id = R.id.btn_request_shipment;
      Button btnRequestShipment = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestShipment == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a root of another type passes every lookup and then
      // fails here with a ClassCastException.
      return new ContentActivityBiddingBinding((LinearLayout) rootView, faShipmentType, tvShipmentType, llDifferentVehicleType, faDifferentVehicleType, rvAddresses, rlEvdezoPrice, rbEvdezoPrice, tvPrice, tvEvdezoPriceUnit, rlBiddingPrice, rbBiddingPrice, etBiddingPrice, tvBiddingPriceUnit, btnRequestShipment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure comes as an exception rather than a null return, so callers of inflate or bind never
    // receive a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
