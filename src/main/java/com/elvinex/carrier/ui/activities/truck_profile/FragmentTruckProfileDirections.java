/*
 * Builds the NavDirections that leave the truck profile. Each public method checks its arguments
 * up front and packs them into a Bundle under the keys the target destination reads. It then pairs
 * that Bundle with the action id through directions.
 */
package com.elvinex.carrier.ui.activities.truck_profile;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.elvinex.carrier.R;
import com.evdezo.base_module.utilities.enums.EnumAppName;
import com.evdezo.trucks.presentation.model.TruckUiModel;
import com.evdezo.trucks.required_documents.TruckDocumentMode;

/**
 * Navigation actions leaving the truck profile: to a truck's details, and to its documents.
 */
public class FragmentTruckProfileDirections {
  /**
   * Only static factories; the class is never instantiated.
   */
  private FragmentTruckProfileDirections() {
  }

  @NonNull
  public static NavDirections fragmentTruckDetails(@NonNull TruckUiModel truck) {
    Bundle arguments = new Bundle();
    // A null truck fails here, when the action is built, not later when the destination reads it.
    arguments.putParcelable("truck", requireNonNull(truck, "truck"));
    return directions(R.id.fragmentTruckDetails, arguments);
  }

  @NonNull
  public static NavDirections fragmentTruckDocuments(@NonNull EnumAppName appName,
      @NonNull String truckKey, @NonNull TruckUiModel truck, @NonNull TruckDocumentMode screenMode) {
    return directions(R.id.fragmentTruckDocuments, truckDocumentsArguments(appName, truckKey, truck, screenMode));
  }

  /**
   * The arguments of the truck documents destination (FragmentTruckDocumentsArgs), all required.
   */
  @NonNull
  static Bundle truckDocumentsArguments(EnumAppName appName, String truckKey, TruckUiModel truck,
      TruckDocumentMode screenMode) {
    Bundle arguments = new Bundle();
    arguments.putParcelable("appName", requireNonNull(appName, "appName"));
    arguments.putString("truckKey", requireNonNull(truckKey, "truckKey"));
    arguments.putParcelable("truck", requireNonNull(truck, "truck"));
    arguments.putParcelable("screenMode", requireNonNull(screenMode, "screenMode"));
    return arguments;
  }

  /**
   * Returns the value unchanged, so checks can wrap the put calls inline. The message matches the
   * one the Args classes raise for a null argument.
   */
  static <T> T requireNonNull(T value, String name) {
    if (value == null) {
      throw new IllegalArgumentException("Argument \"" + name + "\" is marked as non-null but was passed a null value.");
    }
    return value;
  }

  /**
   * The returned NavDirections holds the given Bundle itself, not a copy, so changes made to it
   * afterwards still reach navigation.
   */
  static NavDirections directions(@IdRes final int actionId, final Bundle arguments) {
    return new NavDirections() {
      @Override
      public int getActionId() {
        return actionId;
      }

      @NonNull
      @Override
      public Bundle getArguments() {
        return arguments;
      }
    };
  }
}
