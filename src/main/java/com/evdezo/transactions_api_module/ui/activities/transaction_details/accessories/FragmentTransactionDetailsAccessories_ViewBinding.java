/*
 * Binds the fragment's accessories container and its icon text view from the layout when
 * constructed, and sets both fields back to null on unbind, following ButterKnife's Unbinder
 * contract.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.accessories;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdezo.transactions_api_module.R;

public class FragmentTransactionDetailsAccessories_ViewBinding implements Unbinder {
  private FragmentTransactionDetailsAccessories target;

  public FragmentTransactionDetailsAccessories_ViewBinding(FragmentTransactionDetailsAccessories target, View source) {
    this.target = target;

    // Throws at once if either view is missing from the layout or has another type, naming the
    // field in the message.
    target.accessoriesView = Utils.findRequiredViewAsType(source, R.id.linear_layout_accessories, "field 'accessoriesView'", LinearLayout.class);
    target.awesomeAccessoriesTextView = Utils.findRequiredViewAsType(source, R.id.awesome_accessories, "field 'awesomeAccessoriesTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentTransactionDetailsAccessories target = this.target;
    // A second unbind throws, because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accessoriesView = null;
    target.awesomeAccessoriesTextView = null;
  }
}
