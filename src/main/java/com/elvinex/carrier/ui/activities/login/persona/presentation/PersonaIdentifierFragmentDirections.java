/*
 * Describes the navigation action from this screen to the OTP screen, carrying a required mobile
 * number and an EnumPersonaType. The static factory returns an action object whose map holds both
 * values, and its setters replace either value after a null check. getArguments turns that map
 * into the Bundle handed to the destination, and getActionId supplies the action's resource id.
 * The id also takes part in equals, hashCode and toString alongside the two values.
 */
package com.elvinex.carrier.ui.activities.login.persona.presentation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.elvinex.carrier.R;
import com.evdezo.base_module.utilities.enums.EnumPersonaType;

import java.io.Serializable;
import java.util.HashMap;

public class PersonaIdentifierFragmentDirections {
  /**
   * Has only static members, so construction is blocked.
   */
  private PersonaIdentifierFragmentDirections() {
  }

  /**
   * Pass the result to NavController.navigate, which reads getActionId and getArguments from it.
   */
  @NonNull
  public static ActionPersonaIdentifierFragmentToOTPFragment actionPersonaIdentifierFragmentToOTPFragment(
      @NonNull String mobileNumber, @NonNull EnumPersonaType personaType) {
    return new ActionPersonaIdentifierFragmentToOTPFragment(mobileNumber, personaType);
  }

  public static class ActionPersonaIdentifierFragmentToOTPFragment implements NavDirections {
    /**
     * These keys become the Bundle keys in getArguments, so renaming one changes what the
     * destination receives.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from the static factory. Both values are checked and stored
     * here, and the setters only replace them, so every action holds both keys.
     */
    private ActionPersonaIdentifierFragmentToOTPFragment(@NonNull String mobileNumber,
        @NonNull EnumPersonaType personaType) {
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobile_number\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mobile_number", mobileNumber);
      if (personaType == null) {
        throw new IllegalArgumentException("Argument \"persona_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("persona_type", personaType);
    }

    /**
     * Returns this so calls can be chained. A null value throws instead of clearing the argument.
     */
    @NonNull
    public ActionPersonaIdentifierFragmentToOTPFragment setMobileNumber(
        @NonNull String mobileNumber) {
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobile_number\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mobile_number", mobileNumber);
      return this;
    }

    @NonNull
    public ActionPersonaIdentifierFragmentToOTPFragment setPersonaType(
        @NonNull EnumPersonaType personaType) {
      if (personaType == null) {
        throw new IllegalArgumentException("Argument \"persona_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("persona_type", personaType);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Builds a new Bundle on every call, so changes to the returned Bundle do not affect the
      // action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("mobile_number")) {
        String mobileNumber = (String) arguments.get("mobile_number");
        __result.putString("mobile_number", mobileNumber);
      }
      if (arguments.containsKey("persona_type")) {
        EnumPersonaType personaType = (EnumPersonaType) arguments.get("persona_type");
        // Uses putParcelable when EnumPersonaType implements Parcelable or the value is null, and
        // putSerializable otherwise. A type that is neither throws UnsupportedOperationException
        // here, when arguments are read, not at construction.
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
      return (String) arguments.get("mobile_number");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EnumPersonaType getPersonaType() {
      return (EnumPersonaType) arguments.get("persona_type");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionPersonaIdentifierFragmentToOTPFragment that = (ActionPersonaIdentifierFragmentToOTPFragment) object;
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
      // Folds the mobile number, the persona type and the action id with the multiplier 31, and a
      // null value adds 0. Example: with both values null the result is 31 * (31 * (31 * 1 + 0) +
      // 0) + actionId = 29791 + actionId.
      int result = 1;
      result = 31 * result + (getMobileNumber() != null ? getMobileNumber().hashCode() : 0);
      result = 31 * result + (getPersonaType() != null ? getPersonaType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPersonaIdentifierFragmentToOTPFragment(actionId=" + getActionId() + "){"
          + "mobileNumber=" + getMobileNumber()
          + ", personaType=" + getPersonaType()
          + "}";
    }

    /**
     * The action's id in the navigation graph, which NavController uses to find the target
     * destination.
     */
    @Override
    public int getActionId() {
      return R.id.action_personaIdentifierFragment_to_OTPFragment;
    }
  }
}
