/*
 * Builds the two navigations out of the payment-methods list. One goes to the form with the four
 * arguments FormPaymentMethodsFragmentArgs reads back, and the other goes to the add screen with
 * only the app. The arguments are built into a fresh Bundle each time they are read, so changes to
 * the form direction's var properties appear in the next Bundle.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.main

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.ui.paymentmethods.StaticPaymentMethod
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.response.PaymentMethod

public class PaymentMethodsFragmentDirections private constructor() {
  /**
   * This direction is public and returned as its own type, unlike the add direction, so callers
   * can change its properties before navigating.
   */
  public data class ActionPaymentMethodsFragmentToFormPaymentMethodsFragment(
    public var staticPaymentMethod: StaticPaymentMethod,
    public var paymentMethod: PaymentMethod?,
    public var APPNAME: EnumAppName,
    public var title: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_paymentMethodsFragment_to_formPaymentMethodsFragment

    public override val arguments: Bundle
      get() = Bundle().apply {
        putSerializable("staticPaymentMethod", staticPaymentMethod)
        // A null paymentMethod or title is still put, so the key exists with a null value; the
        // form's fromBundle accepts that for these two keys.
        putSerializable("paymentMethod", paymentMethod)
        putSerializable("APP_NAME", APPNAME)
        putString("title", title)
      }
  }

  private data class ActionPaymentMethodsFragmentToAddPaymentMethodsFragment(public val APPNAME: EnumAppName) : NavDirections {
    public override val actionId: Int = R.id.action_paymentMethodsFragment_to_addPaymentMethodsFragment

    public override val arguments: Bundle
      get() = Bundle().apply { putSerializable("APP_NAME", APPNAME) }
  }

  public companion object {
    public fun actionPaymentMethodsFragmentToFormPaymentMethodsFragment(
      staticPaymentMethod: StaticPaymentMethod,
      paymentMethod: PaymentMethod?,
      APPNAME: EnumAppName,
      title: String?
    ): ActionPaymentMethodsFragmentToFormPaymentMethodsFragment =
        ActionPaymentMethodsFragmentToFormPaymentMethodsFragment(staticPaymentMethod, paymentMethod, APPNAME, title)

    public fun actionPaymentMethodsFragmentToAddPaymentMethodsFragment(APPNAME: EnumAppName): NavDirections =
        ActionPaymentMethodsFragmentToAddPaymentMethodsFragment(APPNAME)
  }
}
