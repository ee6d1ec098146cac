/*
 * Binds the deposit row holder's type, value and status TextViews by id when constructed. A lookup
 * fails, naming its field, if the view is absent. unbind clears all three fields and throws if
 * called again.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.deposits;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdezo.transactions_api_module.R;

public class DepositsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DepositsAdapter.MyViewHolder target;

  public DepositsAdapter$MyViewHolder_ViewBinding(DepositsAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.depositTypeTextView = Utils.findRequiredViewAsType(source, R.id.deposit_type_text_view, "field 'depositTypeTextView'", TextView.class);
    target.depositValueTextView = Utils.findRequiredViewAsType(source, R.id.deposit_value_text_view, "field 'depositValueTextView'", TextView.class);
    // Bound like the other two; this binding only finds views and sets no text, colour or font.
    target.awesomeDepositStatusTextView = Utils.findRequiredViewAsType(source, R.id.awesome_deposit_status_text_view, "field 'awesomeDepositStatusTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    DepositsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns any later unbind into the exception above.
    this.target = null;

    target.depositTypeTextView = null;
    target.depositValueTextView = null;
    target.awesomeDepositStatusTextView = null;
  }
}
