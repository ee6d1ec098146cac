/*
 * Builds the navigation from the form screen back to the payment-methods list, carrying only the
 * app under APP_NAME, the key PaymentMethodsFragmentArgs reads. The direction class is private, so
 * callers get it only as NavDirections from the companion factory.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.form

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.transactions_api_module.R

public class FormPaymentMethodsFragmentDirections private constructor() {
  private data class ActionFormPaymentMethodsToPaymentMethods(public val APPNAME: EnumAppName) : NavDirections {
    public override val actionId: Int = R.id.action_formPaymentMethods_to_paymentMethods

    public override val arguments: Bundle
      get() = Bundle().apply { putSerializable("APP_NAME", APPNAME) }
  }

  public companion object {
    public fun actionFormPaymentMethodsToPaymentMethods(APPNAME: EnumAppName): NavDirections =
        ActionFormPaymentMethodsToPaymentMethods(APPNAME)
  }
}
