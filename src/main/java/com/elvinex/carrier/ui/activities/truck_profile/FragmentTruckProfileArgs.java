/*
 * Converts the truck profile destination's arguments to and from a Bundle, where the truck may be
 * left out.
 */
package com.elvinex.carrier.ui.activities.truck_profile;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.evdezo.trucks.presentation.model.TruckUiModel;

/**
 * Arguments of the truck profile destination: the optional "truck", null by default.
 */
public class FragmentTruckProfileArgs implements NavArgs {
  private final TruckUiModel truck;

  private FragmentTruckProfileArgs(TruckUiModel truck) {
    this.truck = truck;
  }

  @NonNull
  public static FragmentTruckProfileArgs fromBundle(@NonNull Bundle bundle) {
    bundle.setClassLoader(FragmentTruckProfileArgs.class.getClassLoader());
    // An absent key and a key holding null both give a null truck.
    return new FragmentTruckProfileArgs(bundle.containsKey("truck") ? bundle.getParcelable("truck") : null);
  }

  @Nullable
  public TruckUiModel getTruck() {
    return truck;
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key is written even for a null truck, so a round trip through fromBundle gives null
    // again.
    __result.putParcelable("truck", truck);
    return __result;
  }
}
