/*
 * Navigation directions from the add-payment-methods screen to the payment-method form. The
 * companion builds an action carrying the chosen payment method type, the app name and an optional
 * title. Its arguments Bundle is rebuilt on every read.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.add

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.ui.paymentmethods.StaticPaymentMethod

public class AddPaymentMethodsFragmentDirections private constructor() {
  private data class ActionAddPaymentMethodsFragmentToFormPaymentMethodsFragment(
    public val staticPaymentMethod: StaticPaymentMethod,
    public val APPNAME: EnumAppName,
    public val title: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_addPaymentMethodsFragment_to_formPaymentMethodsFragment

    public override val arguments: Bundle
      get() = Bundle().apply {
        // The Bundle keys must match the form screen's argument names; note that the app name goes
        // under APP_NAME, not under the property name.
        putSerializable("staticPaymentMethod", staticPaymentMethod)
        putSerializable("APP_NAME", APPNAME)
        // title may be null; it is then stored as null rather than left out.
        putString("title", title)
      }
  }

  public companion object {
    public fun actionAddPaymentMethodsFragmentToFormPaymentMethodsFragment(
      staticPaymentMethod: StaticPaymentMethod,
      APPNAME: EnumAppName,
      title: String?
    ): NavDirections = ActionAddPaymentMethodsFragmentToFormPaymentMethodsFragment(staticPaymentMethod, APPNAME, title)
  }
}
