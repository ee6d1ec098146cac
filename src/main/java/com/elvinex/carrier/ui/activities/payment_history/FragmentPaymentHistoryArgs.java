/*
 * Holds the five navigation arguments of the payment history screen in one untyped map keyed by
 * fixed string names. They are the app name enum, the transactions display type enum, and the
 * mixPanelToken, mobileNumber and accountKey strings. Instances come from fromBundle, from
 * fromSavedStateHandle or from the nested Builder, and each of these rejects a missing or null
 * argument with IllegalArgumentException, so a finished instance holds all five keys. toBundle and
 * toSavedStateHandle write the map back out under the same keys, so values can round-trip between
 * the two forms.
 */
package com.elvinex.carrier.ui.activities.payment_history;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.evdezo.base_module.utilities.enums.EnumAppName;
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType;

import java.io.Serializable;
import java.util.HashMap;

public class FragmentPaymentHistoryArgs implements NavArgs {
  /**
   * A raw HashMap keyed by argument name. Every read and write in this class must use exactly the
   * same key strings, or a value written by toBundle would not be found by fromBundle.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the static factories, which fill the map themselves before returning.
   */
  private FragmentPaymentHistoryArgs() {
  }

  @SuppressWarnings("unchecked")
  private FragmentPaymentHistoryArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentPaymentHistoryArgs fromBundle(@NonNull Bundle bundle) {
    FragmentPaymentHistoryArgs returnValue = new FragmentPaymentHistoryArgs();
    // The class loader is set before any read, so that enum values stored as Parcelable or
    // Serializable can be unmarshalled with this app's classes.
    bundle.setClassLoader(FragmentPaymentHistoryArgs.class.getClassLoader());
    if (bundle.containsKey("AppName")) {
      // Checked before the value is read. A type that implements neither Parcelable nor
      // Serializable cannot travel in a Bundle, so the method throws UnsupportedOperationException
      // without looking at the value.
      if (!Parcelable.class.isAssignableFrom(EnumAppName.class) && !Serializable.class.isAssignableFrom(EnumAppName.class)) {
        throw new UnsupportedOperationException(EnumAppName.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // The cast throws ClassCastException if the key holds a value of some other type.
      EnumAppName appName = (EnumAppName) bundle.get("AppName");
      // A key that is present but mapped to null is still rejected, because presence alone does
      // not meet the non-null rule.
      if (appName == null) {
        throw new IllegalArgumentException("Argument \"AppName\" is marked as non-null but was passed a null value.");
      }
      returnValue.arguments.put("AppName", appName);
    } else {
      throw new IllegalArgumentException("Required argument \"AppName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("EnumDisplayTransactionsType")) {
      if (!Parcelable.class.isAssignableFrom(EnumDisplayTransactionsType.class) && !Serializable.class.isAssignableFrom(EnumDisplayTransactionsType.class)) {
        throw new UnsupportedOperationException(EnumDisplayTransactionsType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      EnumDisplayTransactionsType enumDisplayTransactionsType = (EnumDisplayTransactionsType) bundle.get("EnumDisplayTransactionsType");
      if (enumDisplayTransactionsType == null) {
        throw new IllegalArgumentException("Argument \"EnumDisplayTransactionsType\" is marked as non-null but was passed a null value.");
      }
      returnValue.arguments.put("EnumDisplayTransactionsType", enumDisplayTransactionsType);
    } else {
      throw new IllegalArgumentException("Required argument \"EnumDisplayTransactionsType\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("mixPanelToken")) {
      String mixPanelToken;
      // getString returns null both for a stored null and for a non-String value under this key,
      // so either case ends in the exception below.
      mixPanelToken = bundle.getString("mixPanelToken");
      if (mixPanelToken == null) {
        throw new IllegalArgumentException("Argument \"mixPanelToken\" is marked as non-null but was passed a null value.");
      }
      returnValue.arguments.put("mixPanelToken", mixPanelToken);
    } else {
      throw new IllegalArgumentException("Required argument \"mixPanelToken\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("mobileNumber")) {
      String mobileNumber;
      mobileNumber = bundle.getString("mobileNumber");
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobileNumber\" is marked as non-null but was passed a null value.");
      }
      returnValue.arguments.put("mobileNumber", mobileNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"mobileNumber\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("accountKey")) {
      String accountKey;
      accountKey = bundle.getString("accountKey");
      if (accountKey == null) {
        throw new IllegalArgumentException("Argument \"accountKey\" is marked as non-null but was passed a null value.");
      }
      returnValue.arguments.put("accountKey", accountKey);
    } else {
      throw new IllegalArgumentException("Required argument \"accountKey\" is missing and does not have an android:defaultValue");
    }
    return returnValue;
  }

  @NonNull
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @SuppressWarnings("unchecked")
  public static FragmentPaymentHistoryArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    FragmentPaymentHistoryArgs returnValue = new FragmentPaymentHistoryArgs();
    if (savedStateHandle.contains("AppName")) {
      // The cast is not checked against the stored type, so a value of another class fails here
      // with ClassCastException.
      EnumAppName appName = (EnumAppName) savedStateHandle.get("AppName");
      if (appName == null) {
        throw new IllegalArgumentException("Argument \"AppName\" is marked as non-null but was passed a null value.");
      }
      returnValue.arguments.put("AppName", appName);
    } else {
      throw new IllegalArgumentException("Required argument \"AppName\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("EnumDisplayTransactionsType")) {
      EnumDisplayTransactionsType enumDisplayTransactionsType = (EnumDisplayTransactionsType) savedStateHandle.get("EnumDisplayTransactionsType");
      if (enumDisplayTransactionsType == null) {
        throw new IllegalArgumentException("Argument \"EnumDisplayTransactionsType\" is marked as non-null but was passed a null value.");
      }
      returnValue.arguments.put("EnumDisplayTransactionsType", enumDisplayTransactionsType);
    } else {
      throw new IllegalArgumentException("Required argument \"EnumDisplayTransactionsType\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("mixPanelToken")) {
      String mixPanelToken;
      // The generic get is inferred as String here, so a stored value of another type fails with
      // ClassCastException at this assignment.
      mixPanelToken = savedStateHandle.get("mixPanelToken");
      if (mixPanelToken == null) {
        throw new IllegalArgumentException("Argument \"mixPanelToken\" is marked as non-null but was passed a null value.");
      }
      returnValue.arguments.put("mixPanelToken", mixPanelToken);
    } else {
      throw new IllegalArgumentException("Required argument \"mixPanelToken\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("mobileNumber")) {
      String mobileNumber;
      mobileNumber = savedStateHandle.get("mobileNumber");
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobileNumber\" is marked as non-null but was passed a null value.");
      }
      returnValue.arguments.put("mobileNumber", mobileNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"mobileNumber\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("accountKey")) {
      String accountKey;
      accountKey = savedStateHandle.get("accountKey");
      if (accountKey == null) {
        throw new IllegalArgumentException("Argument \"accountKey\" is marked as non-null but was passed a null value.");
      }
      returnValue.arguments.put("accountKey", accountKey);
    } else {
      throw new IllegalArgumentException("Required argument \"accountKey\" is missing and does not have an android:defaultValue");
    }
    return returnValue;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public EnumAppName getAppName() {
    return (EnumAppName) arguments.get("AppName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public EnumDisplayTransactionsType getEnumDisplayTransactionsType() {
    return (EnumDisplayTransactionsType) arguments.get("EnumDisplayTransactionsType");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getMixPanelToken() {
    return (String) arguments.get("mixPanelToken");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getMobileNumber() {
    return (String) arguments.get("mobileNumber");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getAccountKey() {
    return (String) arguments.get("accountKey");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Writes every argument present in the map; a key missing from the map is left out rather than
    // reported.
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("AppName")) {
      EnumAppName appName = (EnumAppName) arguments.get("AppName");
      // Parcelable is preferred over Serializable. A null value also takes this branch, where
      // casting null succeeds and a null entry is stored under the key.
      if (Parcelable.class.isAssignableFrom(EnumAppName.class) || appName == null) {
        __outBundle.putParcelable("AppName", (Parcelable) Parcelable.class.cast(appName));
      } else if (Serializable.class.isAssignableFrom(EnumAppName.class)) {
        __outBundle.putSerializable("AppName", (Serializable) Serializable.class.cast(appName));
      } else {
        throw new UnsupportedOperationException(EnumAppName.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("EnumDisplayTransactionsType")) {
      EnumDisplayTransactionsType enumDisplayTransactionsType = (EnumDisplayTransactionsType) arguments.get("EnumDisplayTransactionsType");
      if (Parcelable.class.isAssignableFrom(EnumDisplayTransactionsType.class) || enumDisplayTransactionsType == null) {
        __outBundle.putParcelable("EnumDisplayTransactionsType", (Parcelable) Parcelable.class.cast(enumDisplayTransactionsType));
      } else if (Serializable.class.isAssignableFrom(EnumDisplayTransactionsType.class)) {
        __outBundle.putSerializable("EnumDisplayTransactionsType", (Serializable) Serializable.class.cast(enumDisplayTransactionsType));
      } else {
        throw new UnsupportedOperationException(EnumDisplayTransactionsType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("mixPanelToken")) {
      String mixPanelToken = (String) arguments.get("mixPanelToken");
      __outBundle.putString("mixPanelToken", mixPanelToken);
    }
    if (arguments.containsKey("mobileNumber")) {
      String mobileNumber = (String) arguments.get("mobileNumber");
      __outBundle.putString("mobileNumber", mobileNumber);
    }
    if (arguments.containsKey("accountKey")) {
      String accountKey = (String) arguments.get("accountKey");
      __outBundle.putString("accountKey", accountKey);
    }
    return __outBundle;
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("AppName")) {
      EnumAppName appName = (EnumAppName) arguments.get("AppName");
      if (Parcelable.class.isAssignableFrom(EnumAppName.class) || appName == null) {
        __outSavedStateHandle.set("AppName", (Parcelable) Parcelable.class.cast(appName));
      } else if (Serializable.class.isAssignableFrom(EnumAppName.class)) {
        __outSavedStateHandle.set("AppName", (Serializable) Serializable.class.cast(appName));
      } else {
        throw new UnsupportedOperationException(EnumAppName.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("EnumDisplayTransactionsType")) {
      EnumDisplayTransactionsType enumDisplayTransactionsType = (EnumDisplayTransactionsType) arguments.get("EnumDisplayTransactionsType");
      if (Parcelable.class.isAssignableFrom(EnumDisplayTransactionsType.class) || enumDisplayTransactionsType == null) {
        __outSavedStateHandle.set("EnumDisplayTransactionsType", (Parcelable) Parcelable.class.cast(enumDisplayTransactionsType));
      } else if (Serializable.class.isAssignableFrom(EnumDisplayTransactionsType.class)) {
        __outSavedStateHandle.set("EnumDisplayTransactionsType", (Serializable) Serializable.class.cast(enumDisplayTransactionsType));
      } else {
        throw new UnsupportedOperationException(EnumDisplayTransactionsType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("mixPanelToken")) {
      String mixPanelToken = (String) arguments.get("mixPanelToken");
      __outSavedStateHandle.set("mixPanelToken", mixPanelToken);
    }
    if (arguments.containsKey("mobileNumber")) {
      String mobileNumber = (String) arguments.get("mobileNumber");
      __outSavedStateHandle.set("mobileNumber", mobileNumber);
    }
    if (arguments.containsKey("accountKey")) {
      String accountKey = (String) arguments.get("accountKey");
      __outSavedStateHandle.set("accountKey", accountKey);
    }
    return __outSavedStateHandle;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FragmentPaymentHistoryArgs that = (FragmentPaymentHistoryArgs) object;
    // Presence is checked separately because a key absent from one map and mapped to null in the
    // other reads as null through both getters, and would otherwise compare equal.
    if (arguments.containsKey("AppName") != that.arguments.containsKey("AppName")) {
      return false;
    }
    if (getAppName() != null ? !getAppName().equals(that.getAppName()) : that.getAppName() != null) {
      return false;
    }
    if (arguments.containsKey("EnumDisplayTransactionsType") != that.arguments.containsKey("EnumDisplayTransactionsType")) {
      return false;
    }
    if (getEnumDisplayTransactionsType() != null ? !getEnumDisplayTransactionsType().equals(that.getEnumDisplayTransactionsType()) : that.getEnumDisplayTransactionsType() != null) {
      return false;
    }
    if (arguments.containsKey("mixPanelToken") != that.arguments.containsKey("mixPanelToken")) {
      return false;
    }
    if (getMixPanelToken() != null ? !getMixPanelToken().equals(that.getMixPanelToken()) : that.getMixPanelToken() != null) {
      return false;
    }
    if (arguments.containsKey("mobileNumber") != that.arguments.containsKey("mobileNumber")) {
      return false;
    }
    if (getMobileNumber() != null ? !getMobileNumber().equals(that.getMobileNumber()) : that.getMobileNumber() != null) {
      return false;
    }
    if (arguments.containsKey("accountKey") != that.arguments.containsKey("accountKey")) {
      return false;
    }
    if (getAccountKey() != null ? !getAccountKey().equals(that.getAccountKey()) : that.getAccountKey() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getAppName() != null ? getAppName().hashCode() : 0);
    result = 31 * result + (getEnumDisplayTransactionsType() != null ? getEnumDisplayTransactionsType().hashCode() : 0);
    result = 31 * result + (getMixPanelToken() != null ? getMixPanelToken().hashCode() : 0);
    result = 31 * result + (getMobileNumber() != null ? getMobileNumber().hashCode() : 0);
    result = 31 * result + (getAccountKey() != null ? getAccountKey().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FragmentPaymentHistoryArgs{"
        + "AppName=" + getAppName()
        + ", EnumDisplayTransactionsType=" + getEnumDisplayTransactionsType()
        + ", mixPanelToken=" + getMixPanelToken()
        + ", mobileNumber=" + getMobileNumber()
        + ", accountKey=" + getAccountKey()
        + "}";
  }

  /**
   * A mutable builder over its own argument map. build copies that map, so one builder can produce
   * several independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(FragmentPaymentHistoryArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Validates and stores the arguments one at a time in parameter order, so a null earlier
     * parameter throws before later ones are checked. The NonNull annotations alone do not stop a
     * null at run time.
     */
    public Builder(@NonNull EnumAppName AppName,
        @NonNull EnumDisplayTransactionsType EnumDisplayTransactionsType,
        @NonNull String mixPanelToken, @NonNull String mobileNumber,
        @NonNull String accountKey) {
      if (AppName == null) {
        throw new IllegalArgumentException("Argument \"AppName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("AppName", AppName);
      if (EnumDisplayTransactionsType == null) {
        throw new IllegalArgumentException("Argument \"EnumDisplayTransactionsType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("EnumDisplayTransactionsType", EnumDisplayTransactionsType);
      if (mixPanelToken == null) {
        throw new IllegalArgumentException("Argument \"mixPanelToken\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mixPanelToken", mixPanelToken);
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobileNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mobileNumber", mobileNumber);
      if (accountKey == null) {
        throw new IllegalArgumentException("Argument \"accountKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accountKey", accountKey);
    }

    @NonNull
    public FragmentPaymentHistoryArgs build() {
      FragmentPaymentHistoryArgs result = new FragmentPaymentHistoryArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAppName(@NonNull EnumAppName AppName) {
      if (AppName == null) {
        throw new IllegalArgumentException("Argument \"AppName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("AppName", AppName);
      return this;
    }

    @NonNull
    public Builder setEnumDisplayTransactionsType(
        @NonNull EnumDisplayTransactionsType EnumDisplayTransactionsType) {
      if (EnumDisplayTransactionsType == null) {
        throw new IllegalArgumentException("Argument \"EnumDisplayTransactionsType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("EnumDisplayTransactionsType", EnumDisplayTransactionsType);
      return this;
    }

    @NonNull
    public Builder setMixPanelToken(@NonNull String mixPanelToken) {
      if (mixPanelToken == null) {
        throw new IllegalArgumentException("Argument \"mixPanelToken\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mixPanelToken", mixPanelToken);
      return this;
    }

    @NonNull
    public Builder setMobileNumber(@NonNull String mobileNumber) {
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobileNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mobileNumber", mobileNumber);
      return this;
    }

    @NonNull
    public Builder setAccountKey(@NonNull String accountKey) {
      if (accountKey == null) {
        throw new IllegalArgumentException("Argument \"accountKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accountKey", accountKey);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EnumAppName getAppName() {
      return (EnumAppName) arguments.get("AppName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EnumDisplayTransactionsType getEnumDisplayTransactionsType() {
      return (EnumDisplayTransactionsType) arguments.get("EnumDisplayTransactionsType");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMixPanelToken() {
      return (String) arguments.get("mixPanelToken");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMobileNumber() {
      return (String) arguments.get("mobileNumber");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAccountKey() {
      return (String) arguments.get("accountKey");
    }
  }
}
