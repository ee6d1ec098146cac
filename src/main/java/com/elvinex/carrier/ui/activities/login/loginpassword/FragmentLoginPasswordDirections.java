/*
 * Builds the navigation action from the mobile-number screen to the OTP screen, carrying a mobile
 * number and a persona type. The static factory creates the action; its constructor and setters
 * reject null and store each value in a map under "mobile_number" or "persona_type". getArguments
 * turns that map into the Bundle that the navigation component reads. equals, hashCode and
 * toString all use the same two values plus the action id.
 */
package com.elvinex.carrier.ui.activities.login.loginpassword;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.elvinex.carrier.R;
import com.evdezo.base_module.utilities.enums.EnumPersonaType;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The private constructor leaves the static factory as the only entry point.
 */
public class FragmentLoginPasswordDirections {
  private FragmentLoginPasswordDirections() {
  }

  @NonNull
  public static ActionMobileNumberFragmentToOTPFragment actionMobileNumberFragmentToOTPFragment(
      @NonNull String mobileNumber, @NonNull EnumPersonaType personaType) {
    return new ActionMobileNumberFragmentToOTPFragment(mobileNumber, personaType);
  }

  public static class ActionMobileNumberFragmentToOTPFragment implements NavDirections {
    /**
     * Raw map keyed by the same strings used as Bundle keys, so getArguments and the getters stay
     * in agreement.
     */
    private final HashMap arguments = new HashMap();

    private ActionMobileNumberFragmentToOTPFragment(@NonNull String mobileNumber,
        @NonNull EnumPersonaType personaType) {
      // The check runs at runtime because @NonNull is only an annotation. The mobile number is
      // stored before the persona type is checked, but the action is never returned if either
      // check throws IllegalArgumentException.
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobile_number\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mobile_number", mobileNumber);
      if (personaType == null) {
        throw new IllegalArgumentException("Argument \"persona_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("persona_type", personaType);
    }

    @NonNull
    public ActionMobileNumberFragmentToOTPFragment setMobileNumber(@NonNull String mobileNumber) {
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobile_number\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mobile_number", mobileNumber);
      return this;
    }

    @NonNull
    public ActionMobileNumberFragmentToOTPFragment setPersonaType(
        @NonNull EnumPersonaType personaType) {
      if (personaType == null) {
        throw new IllegalArgumentException("Argument \"persona_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("persona_type", personaType);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("mobile_number")) {
        String mobileNumber = (String) arguments.get("mobile_number");
        __result.putString("mobile_number", mobileNumber);
      }
      if (arguments.containsKey("persona_type")) {
        EnumPersonaType personaType = (EnumPersonaType) arguments.get("persona_type");
        // The Bundle method depends on what EnumPersonaType implements: Parcelable first, then
        // Serializable, otherwise UnsupportedOperationException. A null value would take the
        // Parcelable branch, though the constructor and setter never store null.
        if (Parcelable.class.isAssignableFrom(EnumPersonaType.class) || personaType == null) {
          __result.putParcelable("persona_type", (Parcelable) Parcelable.class.cast(personaType));
        } else if (Serializable.class.isAssignableFrom(EnumPersonaType.class)) {
          __result.putSerializable("persona_type", (Serializable) Serializable.class.cast(personaType));
        } else {
          throw new UnsupportedOperationException(EnumPersonaType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMobileNumber() {
      // Casts out of the raw map; only the typed constructor and setters put values under this
      // key.
      return (String) arguments.get("mobile_number");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EnumPersonaType getPersonaType() {
      return (EnumPersonaType) arguments.get("persona_type");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMobileNumberFragmentToOTPFragment that = (ActionMobileNumberFragmentToOTPFragment) object;
      // Two actions are equal when they hold the same keys, equal values (compared null-safely)
      // and the same action id.
      if (arguments.containsKey("mobile_number") != that.arguments.containsKey("mobile_number")) {
        return false;
      }
      if (getMobileNumber() != null ? !getMobileNumber().equals(that.getMobileNumber()) : that.getMobileNumber() != null) {
        return false;
      }
      if (arguments.containsKey("persona_type") != that.arguments.containsKey("persona_type")) {
        return false;
      }
      if (getPersonaType() != null ? !getPersonaType().equals(that.getPersonaType()) : that.getPersonaType() != null) {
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
      // Combines the same fields as equals: result = 31*(31*(31*1 + mobileHash) + personaHash) +
      // actionId, using 0 for a null field.
      result = 31 * result + (getMobileNumber() != null ? getMobileNumber().hashCode() : 0);
      result = 31 * result + (getPersonaType() != null ? getPersonaType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMobileNumberFragmentToOTPFragment(actionId=" + getActionId() + "){"
          + "mobileNumber=" + getMobileNumber()
          + ", personaType=" + getPersonaType()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation-graph action; equals, hashCode and toString include it.
      return R.id.action_MobileNumberFragment_to_OTPFragment;
    }
  }
}
