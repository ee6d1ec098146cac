/*
 * Binds eight views of the deposits fragment by id into its fields when constructed: three as
 * plain Views, and the others as RecyclerView, Spinner, EditText, Button and TextView. Each lookup
 * fails, naming its field, if the id is absent or of another type. unbind sets all eight fields
 * back to null once and throws on a second call.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.deposits;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdezo.transactions_api_module.R;

public class FragmentShipmentDetailsDeposits_ViewBinding implements Unbinder {
  private FragmentShipmentDetailsDeposits target;

  public FragmentShipmentDetailsDeposits_ViewBinding(FragmentShipmentDetailsDeposits target, View source) {
    this.target = target;

    // Typed as View, so only the view's existence is checked, not its class.
    target.noExtraFeesView = Utils.findRequiredView(source, R.id.no_extra_fees_view, "field 'noExtraFeesView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.requestDepositView = Utils.findRequiredView(source, R.id.request_deposit_view, "field 'requestDepositView'");
    // The view with this id must be a Spinner, or the typed lookup fails.
    target.depositsSpinner = Utils.findRequiredViewAsType(source, R.id.deposits_spinner, "field 'depositsSpinner'", Spinner.class);
    target.depositValueEditText = Utils.findRequiredViewAsType(source, R.id.deposit_value_edit_text, "field 'depositValueEditText'", EditText.class);
    target.requestDepositButton = Utils.findRequiredViewAsType(source, R.id.request_deposit_button, "field 'requestDepositButton'", Button.class);
    target.awesomeDepositTitleTextView = Utils.findRequiredViewAsType(source, R.id.awesome_deposit_title_text_view, "field 'awesomeDepositTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentShipmentDetailsDeposits target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the null check above catches a repeat call.
    this.target = null;

    target.noExtraFeesView = null;
    target.recyclerView = null;
    target.rootView = null;
    target.requestDepositView = null;
    target.depositsSpinner = null;
    target.depositValueEditText = null;
    target.requestDepositButton = null;
    target.awesomeDepositTitleTextView = null;
  }
}
