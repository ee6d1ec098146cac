/*
 * Fills the row fields of a PendingTransactionAddressesAdapter.MyViewHolder from an inflated row
 * view and clears them again on unbind. Unlike the fragment binding, it attaches no listeners,
 * because the adapter sets the click handlers itself on every bind.
 */
package com.elvinex.carrier.ui.activities.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvinex.carrier.R;

public class PendingTransactionAddressesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null so that a second unbind throws.
   */
  private PendingTransactionAddressesAdapter.MyViewHolder target;

  /**
   * Each lookup throws, naming the field in its message, when source lacks the id or when a typed
   * view has another class.
   */
  public PendingTransactionAddressesAdapter$MyViewHolder_ViewBinding(
      PendingTransactionAddressesAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.awesomeAddressType = Utils.findRequiredViewAsType(source, R.id.fa_address_type, "field 'awesomeAddressType'", TextView.class);
    target.addressTypeTextView = Utils.findRequiredViewAsType(source, R.id.tv_address_type, "field 'addressTypeTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTextView'", TextView.class);
    target.areaCityTextView = Utils.findRequiredViewAsType(source, R.id.tv_area_city, "field 'areaCityTextView'", TextView.class);
    // navigationView and callView are bound as plain View, so any view type works at those ids.
    // Only their icon labels must be TextViews.
    target.navigationView = Utils.findRequiredView(source, R.id.fl_navigation, "field 'navigationView'");
    target.awesomeNavigationTextView = Utils.findRequiredViewAsType(source, R.id.fa_navigation, "field 'awesomeNavigationTextView'", TextView.class);
    target.callView = Utils.findRequiredView(source, R.id.fl_call, "field 'callView'");
    target.awesomeCallTextView = Utils.findRequiredViewAsType(source, R.id.fa_call, "field 'awesomeCallTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the holder.
    PendingTransactionAddressesAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.awesomeAddressType = null;
    target.addressTypeTextView = null;
    target.timeTextView = null;
    target.addressTextView = null;
    target.areaCityTextView = null;
    target.navigationView = null;
    target.awesomeNavigationTextView = null;
    target.callView = null;
    target.awesomeCallTextView = null;
  }
}
