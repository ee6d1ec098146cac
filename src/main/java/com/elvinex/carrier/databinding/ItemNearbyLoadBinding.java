/*
 * Binds the item_nearby_load card layout, exposing one truck image and six text views: commodity,
 * pickup and dropoff addresses, load type, price and truck type. The one-argument inflate
 * delegates to the three-argument inflate, which inflates the layout and then calls bind. bind
 * resolves all seven views by ID under the card root before constructing the holder. A layout
 * lacking any of them therefore fails at bind time rather than later, when a field is used.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

public final class ItemNearbyLoadBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows ViewBinding's View return type to
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivTruck;

  @NonNull
  public final TextView tvCommodity;

  @NonNull
  public final TextView tvDropoffAddress;

  @NonNull
  public final TextView tvLoadType;

  @NonNull
  public final TextView tvPickupAddress;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTruckType;

  private ItemNearbyLoadBinding(@NonNull CardView rootView, @NonNull ImageView ivTruck,
      @NonNull TextView tvCommodity, @NonNull TextView tvDropoffAddress,
      @NonNull TextView tvLoadType, @NonNull TextView tvPickupAddress, @NonNull TextView tvPrice,
      @NonNull TextView tvTruckType) {
    this.rootView = rootView;
    this.ivTruck = ivTruck;
    this.tvCommodity = tvCommodity;
    this.tvDropoffAddress = tvDropoffAddress;
    this.tvLoadType = tvLoadType;
    this.tvPickupAddress = tvPickupAddress;
    this.tvPrice = tvPrice;
    this.tvTruckType = tvTruckType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNearbyLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNearbyLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_nearby_load, parent, false);
    // Because the layout was inflated with attachToRoot false, attaching here keeps the returned
    // root as the card. A null parent with attachToParent true throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNearbyLoadBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in declaration order, each setting id first. For example, if tv_price is
    // absent, the five lookups before it succeed, id holds R.id.tv_price, and the break skips
    // tv_truck_type and the constructor.
    missingId: {
      id = R.id.iv_truck;
      ImageView ivTruck = ViewBindings.findChildViewById(rootView, id);
      if (ivTruck == null) {
        break missingId;
      }

      id = R.id.tv_commodity;
      TextView tvCommodity = ViewBindings.findChildViewById(rootView, id);
      if (tvCommodity == null) {
        break missingId;
      }

      id = R.id.tv_dropoff_address;
      TextView tvDropoffAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDropoffAddress == null) {
        break missingId;
      }

      id = R.id.tv_load_type;
      TextView tvLoadType = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadType == null) {
        break missingId;
      }

      id = R.id.tv_pickup_address;
      TextView tvPickupAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupAddress == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_truck_type;
      TextView tvTruckType = ViewBindings.findChildViewById(rootView, id);
      if (tvTruckType == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CardView or a subclass; otherwise
      // ClassCastException is thrown here instead of the missing-ID error.
      return new ItemNearbyLoadBinding((CardView) rootView, ivTruck, tvCommodity, tvDropoffAddress,
          tvLoadType, tvPickupAddress, tvPrice, tvTruckType);
    }
    // Reached only through a break, so the exception always names the earliest missing view in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
