/*
 * Builds the two navigation actions that leave the mobile-number screen: one goes to OTP entry and
 * carries the number and a persona type, the other goes to persona identification and carries the
 * number and a country. Callers get an action only through the static factories, because the
 * constructors are private. The constructors and the chainable setters reject null before storing
 * a value in a private map, keyed by the names the destination reads. When the action runs,
 * getArguments turns that map into a Bundle. The equals, hashCode and toString methods work on the
 * stored values plus the fixed action id.
 */
package com.elvinex.carrier.ui.activities.login.mobilenumber;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.elvinex.carrier.R;
import com.evdezo.base_module.utilities.enums.EnumCountry;
import com.evdezo.base_module.utilities.enums.EnumPersonaType;

import java.io.Serializable;
import java.util.HashMap;

public class FragmentMobileNumberDirections {
  private FragmentMobileNumberDirections() {
  }

  @NonNull
  public static ActionMobileNumberFragmentToOTPFragment actionMobileNumberFragmentToOTPFragment(
      @NonNull String mobileNumber, @NonNull EnumPersonaType personaType) {
    return new ActionMobileNumberFragmentToOTPFragment(mobileNumber, personaType);
  }

  @NonNull
  public static ActionMobileNumberFragmentToPersonaIdentifierFragment actionMobileNumberFragmentToPersonaIdentifierFragment(
      @NonNull String mobileNumber, @NonNull EnumCountry country) {
    return new ActionMobileNumberFragmentToPersonaIdentifierFragment(mobileNumber, country);
  }

  /**
   * Action to OTP entry, holding mobile_number and persona_type. Both are required and can be
   * replaced through the setters before the action is handed to navigation.
   */
  public static class ActionMobileNumberFragmentToOTPFragment implements NavDirections {
    /**
     * Raw map keyed by the same names later used as Bundle keys. Values enter only through the
     * constructor and setters, and both refuse null, so neither key ever maps to null.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionMobileNumberFragmentToOTPFragment(@NonNull String mobileNumber,
        @NonNull EnumPersonaType personaType) {
      // Each argument is checked before it is stored. A null for either one throws
      // IllegalArgumentException, so no action object is returned.
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobile_number\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mobile_number", mobileNumber);
      if (personaType == null) {
        throw new IllegalArgumentException("Argument \"persona_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("persona_type", personaType);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionMobileNumberFragmentToOTPFragment setMobileNumber(@NonNull String mobileNumber) {
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobile_number\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mobile_number", mobileNumber);
      return this;
    }

    @SuppressWarnings("unchecked")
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
      Bundle __outResult = new Bundle();
      // Writes only keys that are present in the map. Since the constructor always sets both, the
      // resulting Bundle always holds both entries.
      if (arguments.containsKey("mobile_number")) {
        String mobileNumber = (String) arguments.get("mobile_number");
        __outResult.putString("mobile_number", mobileNumber);
      }
      if (arguments.containsKey("persona_type")) {
        EnumPersonaType personaType = (EnumPersonaType) arguments.get("persona_type");
        // The map never holds null here, so the branch depends on the type alone. A Java enum
        // always implements Serializable, so if EnumPersonaType is an enum that does not also
        // implement Parcelable, it is written with putSerializable.
        if (Parcelable.class.isAssignableFrom(EnumPersonaType.class) || personaType == null) {
          __outResult.putParcelable("persona_type", (Parcelable) Parcelable.class.cast(personaType));
        } else if (Serializable.class.isAssignableFrom(EnumPersonaType.class)) {
          __outResult.putSerializable("persona_type", (Serializable) Serializable.class.cast(personaType));
        } else {
          throw new UnsupportedOperationException(EnumPersonaType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outResult;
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Comparing getClass rather than using instanceof keeps an action equal only to another
      // action of exactly this class.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMobileNumberFragmentToOTPFragment that = (ActionMobileNumberFragmentToOTPFragment) object;
      if (arguments.containsKey("mobile_number") != that.arguments.containsKey("mobile_number")) {
        return false;
      }
      // Null-tolerant comparison: two nulls count as equal and a single null as unequal. Otherwise
      // String.equals decides, so two actions built from the same digits compare equal.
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
      // Folds in the same three values that equals compares, using the 31 multiplier, so actions
      // that are equal always produce the same hash.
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
      // Resource id of the navigation graph action that NavController follows. It is a constant,
      // so two instances of this class always agree on it in equals.
      return R.id.action_MobileNumberFragment_to_OTPFragment;
    }
  }

  /**
   * Same structure as the OTP action, but it carries a country instead of a persona type and
   * points at the persona-identification action id.
   */
  public static class ActionMobileNumberFragmentToPersonaIdentifierFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionMobileNumberFragmentToPersonaIdentifierFragment(@NonNull String mobileNumber,
        @NonNull EnumCountry country) {
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobile_number\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mobile_number", mobileNumber);
      if (country == null) {
        throw new IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("country", country);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionMobileNumberFragmentToPersonaIdentifierFragment setMobileNumber(
        @NonNull String mobileNumber) {
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobile_number\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mobile_number", mobileNumber);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionMobileNumberFragmentToPersonaIdentifierFragment setCountry(
        @NonNull EnumCountry country) {
      if (country == null) {
        throw new IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("country", country);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outResult = new Bundle();
      if (arguments.containsKey("mobile_number")) {
        String mobileNumber = (String) arguments.get("mobile_number");
        __outResult.putString("mobile_number", mobileNumber);
      }
      if (arguments.containsKey("country")) {
        EnumCountry country = (EnumCountry) arguments.get("country");
        // As with the persona type, the map never holds null, so if EnumCountry is an enum without
        // Parcelable it is stored with putSerializable.
        if (Parcelable.class.isAssignableFrom(EnumCountry.class) || country == null) {
          __outResult.putParcelable("country", (Parcelable) Parcelable.class.cast(country));
        } else if (Serializable.class.isAssignableFrom(EnumCountry.class)) {
          __outResult.putSerializable("country", (Serializable) Serializable.class.cast(country));
        } else {
          throw new UnsupportedOperationException(EnumCountry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outResult;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMobileNumber() {
      return (String) arguments.get("mobile_number");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EnumCountry getCountry() {
      return (EnumCountry) arguments.get("country");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMobileNumberFragmentToPersonaIdentifierFragment that = (ActionMobileNumberFragmentToPersonaIdentifierFragment) object;
      if (arguments.containsKey("mobile_number") != that.arguments.containsKey("mobile_number")) {
        return false;
      }
      if (getMobileNumber() != null ? !getMobileNumber().equals(that.getMobileNumber()) : that.getMobileNumber() != null) {
        return false;
      }
      if (arguments.containsKey("country") != that.arguments.containsKey("country")) {
        return false;
      }
      // The country is compared with equals after the key-presence check, so two actions differ
      // whenever their countries differ, even if the numbers match.
      if (getCountry() != null ? !getCountry().equals(that.getCountry()) : that.getCountry() != null) {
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
      result = 31 * result + (getMobileNumber() != null ? getMobileNumber().hashCode() : 0);
      result = 31 * result + (getCountry() != null ? getCountry().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMobileNumberFragmentToPersonaIdentifierFragment(actionId=" + getActionId() + "){"
          + "mobileNumber=" + getMobileNumber()
          + ", country=" + getCountry()
          + "}";
    }

    @Override
    public int getActionId() {
      // This id is fixed per class, so the action id can never be the deciding difference in
      // equals.
      return R.id.action_MobileNumberFragment_to_personaIdentifierFragment;
    }
  }
}
