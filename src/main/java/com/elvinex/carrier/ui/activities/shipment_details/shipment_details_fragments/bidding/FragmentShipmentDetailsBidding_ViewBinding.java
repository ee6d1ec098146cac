/*
 * Wires the request-shipment button of FragmentShipmentDetailsBidding to its onClick through a
 * debouncing listener, and undoes that wiring on unbind.
 */
package com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.bidding;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvinex.carrier.R;

public final class FragmentShipmentDetailsBidding_ViewBinding implements Unbinder {
  private FragmentShipmentDetailsBidding target;

  /**
   * Keeps the button so unbind can still detach its listener after the target reference is
   * cleared.
   */
  private View view7f090101;

  public FragmentShipmentDetailsBidding_ViewBinding(final FragmentShipmentDetailsBidding target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_request_shipment, "method 'onClick'");
    view7f090101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbind works only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090101.setOnClickListener(null);
    view7f090101 = null;
  }
}
