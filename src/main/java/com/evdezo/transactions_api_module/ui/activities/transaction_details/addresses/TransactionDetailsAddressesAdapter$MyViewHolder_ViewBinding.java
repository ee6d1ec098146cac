/*
 * Fills the five TextView fields of an address row holder from the row view when constructed. Each
 * lookup fails, naming its field, if the id is missing or is not a TextView. unbind nulls the same
 * five fields and works only once, since it clears target first.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.addresses;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdezo.transactions_api_module.R;

public class TransactionDetailsAddressesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TransactionDetailsAddressesAdapter.MyViewHolder target;

  public TransactionDetailsAddressesAdapter$MyViewHolder_ViewBinding(TransactionDetailsAddressesAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.awesomeAddressType = Utils.findRequiredViewAsType(source, R.id.awesome_address_type, "field 'awesomeAddressType'", TextView.class);
    target.addressTypeTextView = Utils.findRequiredViewAsType(source, R.id.tv_address_type, "field 'addressTypeTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTextView'", TextView.class);
    target.areaCityTextView = Utils.findRequiredViewAsType(source, R.id.tv_area_city, "field 'areaCityTextView'", TextView.class);
    // addressTextView reads the view with id tv_address_name, and areaCityTextView above reads
    // tv_area_city.
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'addressTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TransactionDetailsAddressesAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on, target is null, so a second unbind throws IllegalStateException.
    this.target = null;

    target.awesomeAddressType = null;
    target.addressTypeTextView = null;
    target.timeTextView = null;
    target.areaCityTextView = null;
    target.addressTextView = null;
  }
}
