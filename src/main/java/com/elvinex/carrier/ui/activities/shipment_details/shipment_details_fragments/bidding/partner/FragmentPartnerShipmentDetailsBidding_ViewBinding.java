/*
 * Looks up the partner bidding fragment's six views by id, assigns them to its fields, and sends
 * debounced clicks on the request button to onClick. Unbind nulls those fields and detaches the
 * listener; a second unbind throws because the target is already null.
 */
package com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.bidding.partner;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvinex.carrier.R;

public class FragmentPartnerShipmentDetailsBidding_ViewBinding implements Unbinder {
  private FragmentPartnerShipmentDetailsBidding target;

  private View view7f090101;

  public FragmentPartnerShipmentDetailsBidding_ViewBinding(final FragmentPartnerShipmentDetailsBidding target,
      View source) {
    this.target = target;

    View view;
    target.displayBidsView = Utils.findRequiredView(source, R.id.ll_display_bids, "field 'displayBidsView'");
    target.awesomeBidsTitleTextView = Utils.findRequiredViewAsType(source, R.id.fa_bids_title, "field 'awesomeBidsTitleTextView'", TextView.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.pg_loading, "field 'loadingProgressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.placeBidsView = Utils.findRequiredView(source, R.id.ll_place_bid, "field 'placeBidsView'");
    // The button is found once as a plain View, so the same reference serves both the typed field
    // and the click listener; castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_request_shipment, "field 'requestShipmentButton' and method 'onClick'");
    target.requestShipmentButton = Utils.castView(view, R.id.btn_request_shipment, "field 'requestShipmentButton'", Button.class);
    view7f090101 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not call
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is nulled, so its fields can still be
    // cleared.
    FragmentPartnerShipmentDetailsBidding target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.displayBidsView = null;
    target.awesomeBidsTitleTextView = null;
    target.loadingProgressBar = null;
    target.recyclerView = null;
    target.placeBidsView = null;
    target.requestShipmentButton = null;

    // The listener is removed through the kept reference, because the target's button field is
    // already null at this point.
    view7f090101.setOnClickListener(null);
    view7f090101 = null;
  }
}
