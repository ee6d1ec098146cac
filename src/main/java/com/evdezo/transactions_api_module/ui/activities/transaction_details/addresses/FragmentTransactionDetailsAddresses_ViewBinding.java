/*
 * Binds the fragment's recyclerView field to the view with id recycler_view when constructed. The
 * lookup fails with a message naming the field if the layout lacks that id or it is not a
 * RecyclerView. unbind clears the field and throws if called a second time.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.addresses;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdezo.transactions_api_module.R;

public class FragmentTransactionDetailsAddresses_ViewBinding implements Unbinder {
  private FragmentTransactionDetailsAddresses target;

  public FragmentTransactionDetailsAddresses_ViewBinding(FragmentTransactionDetailsAddresses target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentTransactionDetailsAddresses target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field is what makes any later unbind hit the exception above.
    this.target = null;

    target.recyclerView = null;
  }
}
