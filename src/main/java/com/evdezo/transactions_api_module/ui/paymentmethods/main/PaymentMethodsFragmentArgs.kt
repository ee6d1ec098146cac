/*
 * Moves the app value between a Bundle and a typed holder: toBundle writes it under APP_NAME, and
 * fromBundle reads it back.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.main

import android.os.Bundle
import androidx.navigation.NavArgs
import com.evdezo.base_module.utilities.enums.EnumAppName

/** The payment-methods screens' argument (nav_payment_methods.xml): the app. */
public data class PaymentMethodsFragmentArgs(public val APPNAME: EnumAppName) : NavArgs {
  public fun toBundle(): Bundle = Bundle().apply { putSerializable("APP_NAME", APPNAME) }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PaymentMethodsFragmentArgs {
      bundle.setClassLoader(PaymentMethodsFragmentArgs::class.java.classLoader)
      // A missing key and a stored null both give null here and so throw; a value of another type
      // fails the cast instead.
      val APPNAME = bundle.getSerializable("APP_NAME") as EnumAppName?
          ?: throw IllegalArgumentException("Argument \"APP_NAME\" is marked as non-null but was passed a null value.")
      return PaymentMethodsFragmentArgs(APPNAME)
    }
  }
}
