/*
 * Exposes the layout_bidding tree as typed fields: a RelativeLayout root and two TextViews. Both
 * inflate overloads funnel into bind, which looks up each child once and either returns a complete
 * binding or throws naming the first missing id.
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

public final class LayoutBiddingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView faCarrier;

  @NonNull
  public final TextView tvCarrierName;

  private LayoutBiddingBinding(@NonNull RelativeLayout rootView, @NonNull TextView faCarrier,
      @NonNull TextView tvCarrierName) {
    this.rootView = rootView;
    this.faCarrier = faCarrier;
    this.tvCarrierName = tvCarrierName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBiddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBiddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own root instead of the parent, which bind needs;
    // attaching is done by hand below, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_bidding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBiddingBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the id just tried, so if tv_carrier_name is
    // absent the message ends with a name of the form <package>:id/tv_carrier_name.
    missingId: {
      id = R.id.fa_carrier;
      TextView faCarrier = ViewBindings.findChildViewById(rootView, id);
      if (faCarrier == null) {
        break missingId;
      }

      id = R.id.tv_carrier_name;
      TextView tvCarrierName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarrierName == null) {
        break missingId;
      }

      return new LayoutBiddingBinding((RelativeLayout) rootView, faCarrier, tvCarrierName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
