/*
 * Binds one row of the driver filter list. bind finds the checkbox, the driver name text and the
 * vehicle number text below the row's root and returns them with the root, throwing with the
 * resource name of the first one missing. The inflate overloads inflate the row detached and pass
 * it to bind.
 */
package com.evdezo.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.wallet.R;

/** Binding for R.layout.item_wallet_filter_carriers. */
public final class ItemWalletFilterCarriersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCarrier;

  @NonNull
  public final TextView tvCarrierName;

  @NonNull
  public final TextView tvVehicleNumber;

  private ItemWalletFilterCarriersBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbCarrier, @NonNull TextView tvCarrierName, @NonNull TextView tvVehicleNumber) {
    this.rootView = rootView;
    this.cbCarrier = cbCarrier;
    this.tvCarrierName = tvCarrierName;
    this.tvVehicleNumber = tvVehicleNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletFilterCarriersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletFilterCarriersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the row. When attachToParent is true the
    // row is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_wallet_filter_carriers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletFilterCarriersBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup. For example, with no cb_carrier the checks stop at
    // once and the message names cb_carrier.
    missingId: {
      id = R.id.cb_carrier;
      CheckBox cbCarrier = ViewBindings.findChildViewById(rootView, id);
      if (cbCarrier == null) {
        break missingId;
      }

      id = R.id.tv_carrier_name;
      TextView tvCarrierName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarrierName == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_number;
      TextView tvVehicleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleNumber == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout for this cast to succeed.
      return new ItemWalletFilterCarriersBinding((LinearLayout) rootView, cbCarrier, tvCarrierName, tvVehicleNumber);
    }
    // Only reached by a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
