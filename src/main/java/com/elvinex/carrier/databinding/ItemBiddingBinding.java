/*
 * Holds typed references to the bid-status text, the carrier text and the carrier-name text of one
 * item_bidding row, whose root is a RelativeLayout. Both inflate overloads inflate without
 * attaching, add to the parent only when asked, and pass the view to bind. bind resolves the three
 * children in order and throws with the resource name of the first one it cannot find.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

public final class ItemBiddingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView faBidStatus;

  @NonNull
  public final TextView faCarrier;

  @NonNull
  public final TextView tvCarrierName;

  /**
   * Reached only from bind once all three children are found, so every argument is non-null.
   */
  private ItemBiddingBinding(@NonNull RelativeLayout rootView, @NonNull TextView faBidStatus,
      @NonNull TextView faCarrier, @NonNull TextView tvCarrierName) {
    this.rootView = rootView;
    this.faBidStatus = faBidStatus;
    this.faCarrier = faCarrier;
    this.tvCarrierName = tvCarrierName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBiddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBiddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so the row can be created with the parent's layout params
    // and added only when asked. A true attachToParent with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_bidding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBiddingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
missingId: {
      id = R.id.fa_bid_status;
      TextView faBidStatus = ViewBindings.findChildViewById(rootView, id);
      if (faBidStatus == null) {
        break missingId;
      }

      id = R.id.fa_carrier;
      TextView faCarrier = ViewBindings.findChildViewById(rootView, id);
      if (faCarrier == null) {
        break missingId;
      }

      // tv_carrier_name is an ID shared with item_assign_carriers, but the lookup is limited to
      // views under this rootView.
      id = R.id.tv_carrier_name;
      TextView tvCarrierName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarrierName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ItemBiddingBinding((RelativeLayout) rootView, faBidStatus, faCarrier,
          tvCarrierName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
