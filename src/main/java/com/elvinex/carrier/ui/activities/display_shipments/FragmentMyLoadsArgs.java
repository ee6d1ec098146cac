/*
 * Holds the one navigation argument, a nullable EnumDisplayTransactionsType, in a map under the
 * key "EnumDisplayTransactionsType", and converts it to and from a Bundle or SavedStateHandle.
 * Reading from a Bundle or handle always puts the key in the map, with null when it is absent. The
 * Builder may leave the key out, and equals tells apart an absent key from a key holding null.
 */
package com.elvinex.carrier.ui.activities.display_shipments;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType;

import java.io.Serializable;
import java.util.HashMap;

public class FragmentMyLoadsArgs implements NavArgs {
  /**
   * The map is raw and every read casts, which is why the methods carry unchecked warnings.
   */
  private final HashMap arguments = new HashMap();

  private FragmentMyLoadsArgs() {
  }

  @SuppressWarnings("unchecked")
  private FragmentMyLoadsArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentMyLoadsArgs fromBundle(@NonNull Bundle bundle) {
    FragmentMyLoadsArgs __result = new FragmentMyLoadsArgs();
    // Without the class's own loader, the Bundle could fail to unmarshal app classes stored in it.
    bundle.setClassLoader(FragmentMyLoadsArgs.class.getClassLoader());
    if (bundle.containsKey("EnumDisplayTransactionsType")) {
      // The check is on the declared class, not on the value, so it gives the same result for
      // every bundle.
      if (Parcelable.class.isAssignableFrom(EnumDisplayTransactionsType.class) || Serializable.class.isAssignableFrom(EnumDisplayTransactionsType.class)) {
        EnumDisplayTransactionsType enumDisplayTransactionsType = (EnumDisplayTransactionsType) bundle.get("EnumDisplayTransactionsType");
        __result.arguments.put("EnumDisplayTransactionsType", enumDisplayTransactionsType);
      } else {
        throw new UnsupportedOperationException(EnumDisplayTransactionsType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key is stored as an explicit null, so equals treats this the same as a bundle
      // that held null.
      __result.arguments.put("EnumDisplayTransactionsType", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  @NonNull
  public static FragmentMyLoadsArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    FragmentMyLoadsArgs __result = new FragmentMyLoadsArgs();
    // Unlike fromBundle, there is no class loader or type check here; the stored value is cast
    // straight to the type.
    if (savedStateHandle.contains("EnumDisplayTransactionsType")) {
      EnumDisplayTransactionsType enumDisplayTransactionsType = (EnumDisplayTransactionsType) savedStateHandle.get("EnumDisplayTransactionsType");
      __result.arguments.put("EnumDisplayTransactionsType", enumDisplayTransactionsType);
    } else {
      __result.arguments.put("EnumDisplayTransactionsType", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public EnumDisplayTransactionsType getEnumDisplayTransactionsType() {
    // Returns null both when the key is absent and when it holds null.
    return (EnumDisplayTransactionsType) arguments.get("EnumDisplayTransactionsType");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("EnumDisplayTransactionsType")) {
      EnumDisplayTransactionsType enumDisplayTransactionsType = (EnumDisplayTransactionsType) arguments.get("EnumDisplayTransactionsType");
      // A null value takes this branch whatever the type, because Parcelable.class.cast(null)
      // returns null and putParcelable accepts it.
      if (Parcelable.class.isAssignableFrom(EnumDisplayTransactionsType.class) || enumDisplayTransactionsType == null) {
        __result.putParcelable("EnumDisplayTransactionsType", (Parcelable) Parcelable.class.cast(enumDisplayTransactionsType));
      } else if (Serializable.class.isAssignableFrom(EnumDisplayTransactionsType.class)) {
        __result.putSerializable("EnumDisplayTransactionsType", (Serializable) Serializable.class.cast(enumDisplayTransactionsType));
      } else {
        throw new UnsupportedOperationException(EnumDisplayTransactionsType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Reached only for an instance from a Builder whose setter was never called; the result
      // still contains the key, mapped to null.
      __result.putSerializable("EnumDisplayTransactionsType", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("EnumDisplayTransactionsType")) {
      EnumDisplayTransactionsType enumDisplayTransactionsType = (EnumDisplayTransactionsType) arguments.get("EnumDisplayTransactionsType");
      if (Parcelable.class.isAssignableFrom(EnumDisplayTransactionsType.class) || enumDisplayTransactionsType == null) {
        __result.set("EnumDisplayTransactionsType", (Parcelable) Parcelable.class.cast(enumDisplayTransactionsType));
      } else if (Serializable.class.isAssignableFrom(EnumDisplayTransactionsType.class)) {
        __result.set("EnumDisplayTransactionsType", (Serializable) Serializable.class.cast(enumDisplayTransactionsType));
      } else {
        throw new UnsupportedOperationException(EnumDisplayTransactionsType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // As in toBundle, a missing key still ends up in the handle with a null value.
      __result.set("EnumDisplayTransactionsType", null);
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
    FragmentMyLoadsArgs that = (FragmentMyLoadsArgs) object;
    // Key presence counts: new Builder().build() and a Builder given
    // setEnumDisplayTransactionsType(null) are not equal, although both hash to 31.
    if (arguments.containsKey("EnumDisplayTransactionsType") != that.arguments.containsKey("EnumDisplayTransactionsType")) {
      return false;
    }
    if (getEnumDisplayTransactionsType() != null ? !getEnumDisplayTransactionsType().equals(that.getEnumDisplayTransactionsType()) : that.getEnumDisplayTransactionsType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The value alone feeds the hash: 31 * 1 + 0 = 31 for null, so absent and null keys give the
    // same hash, which stays consistent with equals.
    result = 31 * result + (getEnumDisplayTransactionsType() != null ? getEnumDisplayTransactionsType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FragmentMyLoadsArgs{"
        + "EnumDisplayTransactionsType=" + getEnumDisplayTransactionsType()
        + "}";
  }

  /**
   * Builds instances directly, so the key is present only if the setter was called.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull FragmentMyLoadsArgs original) {
      // Copies the entries, so later setter calls on this Builder leave the original instance
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public FragmentMyLoadsArgs build() {
      // The private constructor copies the map again, so further setter calls do not alter an
      // already built instance.
      FragmentMyLoadsArgs result = new FragmentMyLoadsArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setEnumDisplayTransactionsType(
        @Nullable EnumDisplayTransactionsType enumDisplayTransactionsType) {
      arguments.put("EnumDisplayTransactionsType", enumDisplayTransactionsType);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public EnumDisplayTransactionsType getEnumDisplayTransactionsType() {
      return (EnumDisplayTransactionsType) arguments.get("EnumDisplayTransactionsType");
    }
  }
}
