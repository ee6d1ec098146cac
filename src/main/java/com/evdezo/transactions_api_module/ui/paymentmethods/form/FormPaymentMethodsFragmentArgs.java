/*
 * Reads the form screen's navigation arguments out of a Bundle into a map and hands them back
 * typed. The constructor is private, so fromBundle is the only way to build one; it rejects a
 * bundle lacking either required key before copying all four, and each getter casts its map entry
 * back to the type the bundle held.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.form;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;
import com.evdezo.base_module.utilities.enums.EnumAppName;
import com.evdezo.transactions_api_module.ui.paymentmethods.StaticPaymentMethod;
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.response.PaymentMethod;
import java.util.HashMap;

/** The form screen's arguments (nav_payment_methods.xml): the type, the saved method to edit or none, the app and the title. */
public class FormPaymentMethodsFragmentArgs implements NavArgs {
  /**
   * Keyed by the bundle keys; the paymentMethod and title entries may hold null.
   */
  private final HashMap arguments = new HashMap();

  private FormPaymentMethodsFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FormPaymentMethodsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FormPaymentMethodsFragmentArgs __result = new FormPaymentMethodsFragmentArgs();
    // Lets getSerializable resolve this module's classes, such as StaticPaymentMethod, when it
    // reads the bundle.
    bundle.setClassLoader(FormPaymentMethodsFragmentArgs.class.getClassLoader());
    for (String name : new String[] {"staticPaymentMethod", "APP_NAME"}) {
      // A key that is present but holds null fails too; for example, a bundle with only
      // staticPaymentMethod throws and names APP_NAME.
      if (!bundle.containsKey(name) || bundle.get(name) == null) {
        throw new IllegalArgumentException("Required argument \"" + name + "\" is missing and does not have an android:defaultValue");
      }
    }
    __result.arguments.put("staticPaymentMethod", bundle.getSerializable("staticPaymentMethod"));
    __result.arguments.put("paymentMethod", bundle.getSerializable("paymentMethod"));
    __result.arguments.put("APP_NAME", bundle.getSerializable("APP_NAME"));
    __result.arguments.put("title", bundle.getString("title"));
    return __result;
  }

  @NonNull
  public StaticPaymentMethod getStaticPaymentMethod() {
    return (StaticPaymentMethod) arguments.get("staticPaymentMethod");
  }

  @Nullable
  public PaymentMethod getPaymentMethod() {
    return (PaymentMethod) arguments.get("paymentMethod");
  }

  @NonNull
  public EnumAppName getAPPNAME() {
    return (EnumAppName) arguments.get("APP_NAME");
  }

  @Nullable
  public String getTitle() {
    return (String) arguments.get("title");
  }
}
