/*
 * Holds the two required arguments of the OTP screen, mobile_number and persona_type, and moves
 * them between a private map and either a navigation Bundle or a SavedStateHandle. The fromBundle
 * and fromSavedStateHandle methods read a container into a fresh instance and throw
 * IllegalArgumentException when a key is missing or its value is null. The toBundle and
 * toSavedStateHandle methods write the map back out under the same keys. Apart from those readers,
 * an instance can be created only by the nested Builder, whose build copies the builder's map.
 */
package com.elvinex.carrier.ui.activities.login.otp;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.evdezo.base_module.utilities.enums.EnumPersonaType;

import java.io.Serializable;
import java.util.HashMap;

public class FragmentOTPArgs implements NavArgs {
  @SuppressWarnings("unchecked")
  private final HashMap arguments = new HashMap();

  private FragmentOTPArgs() {
  }

  @SuppressWarnings("unchecked")
  private FragmentOTPArgs(@NonNull HashMap argumentsMap) {
    // putAll copies the builder's entries into this instance's own map, so setters called on the
    // builder after build leave the built object unchanged.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static FragmentOTPArgs fromBundle(@NonNull Bundle bundle) {
    FragmentOTPArgs __result = new FragmentOTPArgs();
    // Setting the class loader before any read lets the Bundle rebuild app-defined Parcelable or
    // Serializable values such as the persona type, which the default loader might not find.
    bundle.setClassLoader(FragmentOTPArgs.class.getClassLoader());
    // A missing key and a key holding null are separate failures, each with its own message, and
    // neither has a default to fall back on.
    if (bundle.containsKey("mobile_number")) {
      String mobileNumber;
      mobileNumber = bundle.getString("mobile_number");
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobile_number\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("mobile_number", mobileNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"mobile_number\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("persona_type")) {
      // This checks the declared type, not the value. If EnumPersonaType is an enum, the
      // Serializable test passes, so the exception is thrown only for a type that is neither
      // Parcelable nor Serializable.
      if (!Parcelable.class.isAssignableFrom(EnumPersonaType.class) && !Serializable.class.isAssignableFrom(EnumPersonaType.class)) {
        throw new UnsupportedOperationException(EnumPersonaType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      EnumPersonaType personaType;
      // Bundle.get returns whatever was stored under the key, so a single cast covers both the
      // putParcelable and the putSerializable form that toBundle may have written.
      personaType = (EnumPersonaType) bundle.get("persona_type");
      if (personaType == null) {
        throw new IllegalArgumentException("Argument \"persona_type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("persona_type", personaType);
    } else {
      throw new IllegalArgumentException("Required argument \"persona_type\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static FragmentOTPArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    FragmentOTPArgs __result = new FragmentOTPArgs();
    if (savedStateHandle.contains("mobile_number")) {
      String mobileNumber;
      mobileNumber = savedStateHandle.get("mobile_number");
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobile_number\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("mobile_number", mobileNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"mobile_number\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("persona_type")) {
      EnumPersonaType personaType;
      // SavedStateHandle.get is generic, so the value is assigned without an explicit cast, and no
      // type-capability check precedes it on this path.
      personaType = savedStateHandle.get("persona_type");
      if (personaType == null) {
        throw new IllegalArgumentException("Argument \"persona_type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("persona_type", personaType);
    } else {
      throw new IllegalArgumentException("Required argument \"persona_type\" is missing and does not have an android:defaultValue");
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
  @NonNull
  public Bundle toBundle() {
    // Writes the same keys and value kinds that fromBundle reads, so the output of toBundle can be
    // fed straight back into fromBundle.
    Bundle __result = new Bundle();
    if (arguments.containsKey("mobile_number")) {
      String mobileNumber = (String) arguments.get("mobile_number");
      __result.putString("mobile_number", mobileNumber);
    }
    if (arguments.containsKey("persona_type")) {
      EnumPersonaType personaType = (EnumPersonaType) arguments.get("persona_type");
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
  public SavedStateHandle toSavedStateHandle() {
    // SavedStateHandle.set accepts any value, so both branches store the same object. The
    // branching only confirms that the type is Parcelable or Serializable.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("mobile_number")) {
      String mobileNumber = (String) arguments.get("mobile_number");
      __result.set("mobile_number", mobileNumber);
    }
    if (arguments.containsKey("persona_type")) {
      EnumPersonaType personaType = (EnumPersonaType) arguments.get("persona_type");
      if (Parcelable.class.isAssignableFrom(EnumPersonaType.class) || personaType == null) {
        __result.set("persona_type", (Parcelable) Parcelable.class.cast(personaType));
      } else if (Serializable.class.isAssignableFrom(EnumPersonaType.class)) {
        __result.set("persona_type", (Serializable) Serializable.class.cast(personaType));
      } else {
        throw new UnsupportedOperationException(EnumPersonaType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // There is no action id here, so two instances are equal exactly when both hold the same keys
    // with equal number and persona type.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FragmentOTPArgs that = (FragmentOTPArgs) object;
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
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the two values with the 31 multiplier, so instances that are equal under equals
    // always hash the same.
    int result = 1;
    result = 31 * result + (getMobileNumber() != null ? getMobileNumber().hashCode() : 0);
    result = 31 * result + (getPersonaType() != null ? getPersonaType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FragmentOTPArgs{"
        + "mobileNumber=" + getMobileNumber()
        + ", personaType=" + getPersonaType()
        + "}";
  }

  /**
   * Mutable staging map for assembling arguments by hand. Its constructors demand both values, or
   * copy them from an existing instance, and its setters apply the same null rule as the readers.
   */
  public static final class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull String mobileNumber, @NonNull EnumPersonaType personaType) {
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobile_number\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mobile_number", mobileNumber);
      if (personaType == null) {
        throw new IllegalArgumentException("Argument \"persona_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("persona_type", personaType);
    }

    public Builder(@NonNull FragmentOTPArgs original) {
      // Copies the original's entries into the builder's own map, so later setters change only the
      // builder and never the original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FragmentOTPArgs build() {
      FragmentOTPArgs result = new FragmentOTPArgs(arguments);
      return result;
    }

    @NonNull
    public FragmentOTPArgs.Builder setMobileNumber(@NonNull String mobileNumber) {
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobile_number\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mobile_number", mobileNumber);
      return this;
    }

    @NonNull
    public FragmentOTPArgs.Builder setPersonaType(@NonNull EnumPersonaType personaType) {
      if (personaType == null) {
        throw new IllegalArgumentException("Argument \"persona_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("persona_type", personaType);
      return this;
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
  }
}
