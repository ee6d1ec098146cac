/*
 * Carries the two required arguments of a navigation destination, a mobile number string and an
 * EnumCountry, and converts them between a Bundle, a SavedStateHandle and typed getters. Both
 * values live in one untyped map keyed "mobile_number" and "country". fromBundle and
 * fromSavedStateHandle check that each key is present and non-null before filling that map. The
 * nested Builder creates or copies an instance and replaces either value. toBundle and
 * toSavedStateHandle write the map back under the same keys, so each direction can be read back by
 * its matching factory.
 */
package com.elvinex.carrier.ui.activities.login.persona.presentation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.evdezo.base_module.utilities.enums.EnumCountry;

import java.io.Serializable;
import java.util.HashMap;

public class PersonaIdentifierFragmentArgs implements NavArgs {
  /**
   * Holds a String under "mobile_number" and an EnumCountry under "country". The getters cast on
   * read, so a value of another type stored under those keys fails with ClassCastException at the
   * getter.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Creates an empty instance, used only by the two factory methods, which fill the map before
   * returning it.
   */
  private PersonaIdentifierFragmentArgs() {
  }

  /**
   * Copies the builder's map, so later Builder setter calls do not change an instance that was
   * already built.
   */
  private PersonaIdentifierFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PersonaIdentifierFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PersonaIdentifierFragmentArgs __result = new PersonaIdentifierFragmentArgs();
    // Gives the bundle this class's class loader before it unmarshals the country value, so a
    // stored Parcelable or Serializable can be resolved to the app's own EnumCountry class.
    bundle.setClassLoader(PersonaIdentifierFragmentArgs.class.getClassLoader());
    // Both arguments are required. A missing key or a null value throws IllegalArgumentException,
    // so a returned instance holds both entries.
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
    if (bundle.containsKey("country")) {
      EnumCountry country;
      // This is a runtime check on EnumCountry's declared interfaces. bundle.get returns whatever
      // object was stored and it is cast directly, so a value of another type under "country"
      // throws ClassCastException.
      if (Parcelable.class.isAssignableFrom(EnumCountry.class) || Serializable.class.isAssignableFrom(EnumCountry.class)) {
        country = (EnumCountry) bundle.get("country");
      } else {
        throw new UnsupportedOperationException(EnumCountry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (country == null) {
        throw new IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("country", country);
    } else {
      throw new IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Applies the same presence and null checks as fromBundle but reads from a SavedStateHandle,
   * such as one handed to a ViewModel. No class loader is set here and no interface check runs
   * before the read.
   */
  @SuppressWarnings("unchecked")
  public static PersonaIdentifierFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PersonaIdentifierFragmentArgs __result = new PersonaIdentifierFragmentArgs();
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
    if (savedStateHandle.contains("country")) {
      EnumCountry country;
      // The generic get infers EnumCountry, so a wrongly typed stored value surfaces as
      // ClassCastException at this assignment.
      country = savedStateHandle.get("country");
      if (country == null) {
        throw new IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("country", country);
    } else {
      throw new IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Returns null only when the map lacks the key. The factories and the two-argument Builder
   * constructor never build such an instance, and Builder(original) copies what the original
   * holds.
   */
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

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes each key only if it is present, so an instance missing a value gives a bundle without
    // that key, which fromBundle then rejects.
    if (arguments.containsKey("mobile_number")) {
      String mobileNumber = (String) arguments.get("mobile_number");
      __result.putString("mobile_number", mobileNumber);
    }
    if (arguments.containsKey("country")) {
      EnumCountry country = (EnumCountry) arguments.get("country");
      // Uses putParcelable when EnumCountry implements Parcelable and putSerializable otherwise. A
      // null value also takes the Parcelable path because Class.cast accepts null. fromBundle
      // reads back with bundle.get, which accepts either form.
      if (Parcelable.class.isAssignableFrom(EnumCountry.class) || country == null) {
        __result.putParcelable("country", (Parcelable) Parcelable.class.cast(country));
      } else if (Serializable.class.isAssignableFrom(EnumCountry.class)) {
        __result.putSerializable("country", (Serializable) Serializable.class.cast(country));
      } else {
        throw new UnsupportedOperationException(EnumCountry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle, writing into a fresh SavedStateHandle under the same keys so that
    // fromSavedStateHandle can read the result back.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("mobile_number")) {
      String mobileNumber = (String) arguments.get("mobile_number");
      __result.set("mobile_number", mobileNumber);
    }
    if (arguments.containsKey("country")) {
      EnumCountry country = (EnumCountry) arguments.get("country");
      if (Parcelable.class.isAssignableFrom(EnumCountry.class) || country == null) {
        __result.set("country", (Parcelable) Parcelable.class.cast(country));
      } else if (Serializable.class.isAssignableFrom(EnumCountry.class)) {
        __result.set("country", (Serializable) Serializable.class.cast(country));
      } else {
        throw new UnsupportedOperationException(EnumCountry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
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
    PersonaIdentifierFragmentArgs that = (PersonaIdentifierFragmentArgs) object;
    // Compares whether each key is present before comparing its value, so an instance missing an
    // entry never equals one that holds it.
    if (arguments.containsKey("mobile_number") != that.arguments.containsKey("mobile_number")) {
      return false;
    }
    if (getMobileNumber() != null ? !getMobileNumber().equals(that.getMobileNumber()) : that.getMobileNumber() != null) {
      return false;
    }
    if (arguments.containsKey("country") != that.arguments.containsKey("country")) {
      return false;
    }
    if (getCountry() != null ? !getCountry().equals(that.getCountry()) : that.getCountry() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the two values with the multiplier 31, and a null value adds 0. Example: with both
    // null, 31 * (31 * 1 + 0) + 0 = 961.
    int result = 1;
    result = 31 * result + (getMobileNumber() != null ? getMobileNumber().hashCode() : 0);
    result = 31 * result + (getCountry() != null ? getCountry().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PersonaIdentifierFragmentArgs{"
        + "mobileNumber=" + getMobileNumber()
        + ", country=" + getCountry()
        + "}";
  }

  /**
   * Mutable helper for assembling arguments. build copies the map, so one builder can produce
   * several independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from an existing instance's values, letting a caller change one field and keep the
     * other.
     */
    public Builder(PersonaIdentifierFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String mobileNumber, @NonNull EnumCountry country) {
      // Rejects null explicitly because @NonNull is not enforced at runtime for Java callers.
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobile_number\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mobile_number", mobileNumber);
      if (country == null) {
        throw new IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("country", country);
    }

    @NonNull
    public PersonaIdentifierFragmentArgs build() {
      PersonaIdentifierFragmentArgs result = new PersonaIdentifierFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setMobileNumber(@NonNull String mobileNumber) {
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobile_number\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mobile_number", mobileNumber);
      return this;
    }

    @NonNull
    public Builder setCountry(@NonNull EnumCountry country) {
      if (country == null) {
        throw new IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("country", country);
      return this;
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
  }
}
