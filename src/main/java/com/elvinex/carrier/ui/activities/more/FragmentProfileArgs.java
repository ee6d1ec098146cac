/*
 * Holds the profile screen's single carrier JSON argument and converts it between a Bundle, a
 * SavedStateHandle and this object. fromBundle and fromSavedStateHandle always store the key,
 * using null when the source lacks it. The Builder stores the key only once setCarrierJson is
 * called. toBundle and toSavedStateHandle write the key in every case, falling back to null.
 * Equality and hashing read that same map, so whether the key is present affects comparisons.
 */
package com.elvinex.carrier.ui.activities.more;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FragmentProfileArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private FragmentProfileArgs() {
  }

  /**
   * Copies the given map into this instance's own map, so later changes to the Builder do not
   * reach an instance that was already built.
   */
  private FragmentProfileArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentProfileArgs fromBundle(@NonNull Bundle bundle) {
    FragmentProfileArgs __result = new FragmentProfileArgs();
    // Sets this class's loader on the bundle before reading, so that unparcelling can resolve
    // application classes.
    bundle.setClassLoader(FragmentProfileArgs.class.getClassLoader());
    if (bundle.containsKey("CarrierJson")) {
      String carrierJson;
      carrierJson = bundle.getString("CarrierJson");
      __result.arguments.put("CarrierJson", carrierJson);
    }
    else {
      // A missing entry is stored as an explicit null, so every instance made here contains the
      // key.
      __result.arguments.put("CarrierJson", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static FragmentProfileArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    FragmentProfileArgs __result = new FragmentProfileArgs();
    if (savedStateHandle.contains("CarrierJson")) {
      String carrierJson;
      carrierJson = savedStateHandle.get("CarrierJson");
      __result.arguments.put("CarrierJson", carrierJson);
    }
    else {
      // Mirrors fromBundle: an absent entry in the handle becomes a stored null rather than a
      // missing key.
      __result.arguments.put("CarrierJson", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getCarrierJson() {
    return (String) arguments.get("CarrierJson");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("CarrierJson")) {
      String carrierJson = (String) arguments.get("CarrierJson");
      __result.putString("CarrierJson", carrierJson);
    }
    else {
      // Writes null when the key was never stored, for example after building with a Builder that
      // never set the JSON.
      __result.putString("CarrierJson", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("CarrierJson")) {
      String carrierJson = (String) arguments.get("CarrierJson");
      __result.set("CarrierJson", carrierJson);
    }
    else {
      __result.set("CarrierJson", null);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FragmentProfileArgs that = (FragmentProfileArgs) object;
    // A build without setCarrierJson leaves the key out. That instance is therefore not equal to
    // one read from a bundle that lacks the entry, even though getCarrierJson returns null for
    // both.
    if (arguments.containsKey("CarrierJson") != that.arguments.containsKey("CarrierJson")) {
      return false;
    }
    if (getCarrierJson() != null ? !getCarrierJson().equals(that.getCarrierJson()) : that.getCarrierJson() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Worked example: a null JSON gives 31 * 1 + 0 = 31; a non-null string gives 31 plus that
    // string's hash.
    result = 31 * result + (getCarrierJson() != null ? getCarrierJson().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FragmentProfileArgs{"
        + "CarrierJson=" + getCarrierJson()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    /**
     * Starts from a copy of an existing instance's entries, so edits on the builder leave the
     * original unchanged.
     */
    public Builder(@NonNull FragmentProfileArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FragmentProfileArgs build() {
      FragmentProfileArgs result = new FragmentProfileArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setCarrierJson(@Nullable String carrierJson) {
      this.arguments.put("CarrierJson", carrierJson);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getCarrierJson() {
      return (String) arguments.get("CarrierJson");
    }
  }
}
