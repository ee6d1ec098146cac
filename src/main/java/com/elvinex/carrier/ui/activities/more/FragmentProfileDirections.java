/*
 * Creates the navigation actions that leave the profile screen. Five of them carry only a
 * destination id. The payment methods action needs an app-name value and rejects null both in its
 * constructor and in its setter, so it always holds the "APP_NAME" key. When the navigation
 * component asks for its arguments, it stores that value in a Bundle as a Parcelable or a
 * Serializable, depending on which interface the EnumAppName type implements.
 */
package com.elvinex.carrier.ui.activities.more;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.elvinex.carrier.R;
import com.evdezo.base_module.utilities.enums.EnumAppName;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class FragmentProfileDirections {
  private FragmentProfileDirections() {
  }

  @NonNull
  public static NavDirections actionProfileFragmentToCarrierInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_CarrierInfoFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToPartnerInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_partnerInfoFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToVehicleInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_VehicleInfoFragment);
  }

  /**
   * The app name must be given here because the argument has no default and cannot be null.
   */
  @NonNull
  public static ActionProfileFragmentToNavPaymentMethods actionProfileFragmentToNavPaymentMethods(
      @NonNull EnumAppName aPPNAME) {
    return new ActionProfileFragmentToNavPaymentMethods(aPPNAME);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToLoadPreferencesFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_loadPreferencesFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToRegisterDocumentFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_registerDocumentFragment);
  }

  public static class ActionProfileFragmentToNavPaymentMethods implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionProfileFragmentToNavPaymentMethods(@NonNull EnumAppName aPPNAME) {
      // Checked at runtime because the @NonNull annotation alone does not stop a Java caller from
      // passing null.
      if (aPPNAME == null) {
          throw new IllegalArgumentException("Argument \"APP_NAME\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("APP_NAME", aPPNAME);
    }

    @NonNull
    public ActionProfileFragmentToNavPaymentMethods setAPPNAME(@NonNull EnumAppName aPPNAME) {
      // Same check as the constructor, so a setter call cannot remove the guarantee that a
      // non-null value is stored.
      if (aPPNAME == null) {
          throw new IllegalArgumentException("Argument \"APP_NAME\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("APP_NAME", aPPNAME);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("APP_NAME")) {
        EnumAppName aPPNAME = (EnumAppName) arguments.get("APP_NAME");
        // The interface test looks only at the EnumAppName type, not at the value, so every call
        // takes the same branch. The null test routes a null value to putParcelable, where the
        // cast of null succeeds.
        if (Parcelable.class.isAssignableFrom(EnumAppName.class) || aPPNAME == null) {
          __result.putParcelable("APP_NAME", (Parcelable) Parcelable.class.cast(aPPNAME));
        }
        else if (Serializable.class.isAssignableFrom(EnumAppName.class)) {
          // A Java enum implements Serializable, so if EnumAppName is an enum and not Parcelable,
          // its value is stored here.
          __result.putSerializable("APP_NAME", (Serializable) Serializable.class.cast(aPPNAME));
        }
        else {
          // Reached only when the type implements neither interface. Because the test depends on
          // the type alone, every call would then throw, whatever the value.
          throw new UnsupportedOperationException(EnumAppName.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_profileFragment_to_nav_payment_methods;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EnumAppName getAPPNAME() {
      return (EnumAppName) arguments.get("APP_NAME");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionProfileFragmentToNavPaymentMethods that = (ActionProfileFragmentToNavPaymentMethods) object;
      // Key presence is compared first, then the app-name value with a null-aware equals, then the
      // action id.
      if (arguments.containsKey("APP_NAME") != that.arguments.containsKey("APP_NAME")) {
        return false;
      }
      if (getAPPNAME() != null ? !getAPPNAME().equals(that.getAPPNAME()) : that.getAPPNAME() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Worked example: with value hash h and action id A, result is 31 + h here, then 31 * (31 +
      // h) + A on the next line.
      result = 31 * result + (getAPPNAME() != null ? getAPPNAME().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionProfileFragmentToNavPaymentMethods(actionId=" + getActionId() + "){"
          + "APPNAME=" + getAPPNAME()
          + "}";
    }
  }
}
