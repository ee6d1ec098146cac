/*
 * Looks up the three text views of a bidding list row by id and assigns them to the row holder's
 * fields. On unbind it clears those fields, so the holder no longer references the row's views.
 */
package com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.bidding.partner;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvinex.carrier.R;

public class BiddingAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private BiddingAdapter.MyViewHolder target;

  public BiddingAdapter$MyViewHolder_ViewBinding(BiddingAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing from the row layout or is of another type,
    // so item_bidding must keep these ids as TextViews.
    target.awesomeCarrierTextView = Utils.findRequiredViewAsType(source, R.id.fa_carrier, "field 'awesomeCarrierTextView'", TextView.class);
    target.carrierNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_carrier_name, "field 'carrierNameTextView'", TextView.class);
    target.awesomeBidStatusTextView = Utils.findRequiredViewAsType(source, R.id.fa_bid_status, "field 'awesomeBidStatusTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so its fields can still be
    // cleared after the guard.
    BiddingAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.awesomeCarrierTextView = null;
    target.carrierNameTextView = null;
    target.awesomeBidStatusTextView = null;
  }
}
