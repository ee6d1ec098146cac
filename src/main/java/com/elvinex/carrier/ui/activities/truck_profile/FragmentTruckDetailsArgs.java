/*
 * Converts the truck details destination's arguments to and from a Bundle. fromBundle rejects a
 * Bundle that lacks the truck or holds null for it, so getTruck returns a non-null truck.
 */
package com.elvinex.carrier.ui.activities.truck_profile;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.evdezo.trucks.presentation.model.TruckUiModel;

/**
 * Arguments of the truck details destination: the required, non-null "truck".
 */
public class FragmentTruckDetailsArgs implements NavArgs {
  private final TruckUiModel truck;

  private FragmentTruckDetailsArgs(TruckUiModel truck) {
    this.truck = truck;
  }

  @NonNull
  public static FragmentTruckDetailsArgs fromBundle(@NonNull Bundle bundle) {
    // Sets a class loader that can rebuild TruckUiModel before getParcelable unparcels it.
    bundle.setClassLoader(FragmentTruckDetailsArgs.class.getClassLoader());
    // A missing key and a null value fail with separate messages.
    if (!bundle.containsKey("truck")) {
      throw new IllegalArgumentException("Required argument \"truck\" is missing and does not have an android:defaultValue");
    }
    TruckUiModel truck = bundle.getParcelable("truck");
    if (truck == null) {
      throw new IllegalArgumentException("Argument \"truck\" is marked as non-null but was passed a null value.");
    }
    return new FragmentTruckDetailsArgs(truck);
  }

  @NonNull
  public TruckUiModel getTruck() {
    return truck;
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putParcelable("truck", truck);
    return __result;
  }
}
