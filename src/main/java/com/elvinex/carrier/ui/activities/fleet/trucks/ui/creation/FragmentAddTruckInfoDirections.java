package com.elvinex.carrier.ui.activities.fleet.trucks.ui.creation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.elvinex.carrier.R;
import com.evdezo.base_module.utilities.enums.EnumAppName;
import com.evdezo.trucks.presentation.model.TruckUiModel;
import com.evdezo.trucks.required_documents.TruckDocumentMode;

/**
 * Navigation action from a new truck's information to its documents.
 */
public class FragmentAddTruckInfoDirections {
  private FragmentAddTruckInfoDirections() {
  }

  @NonNull
  public static NavDirections actionTruckInfoToTruckDocuments(@NonNull EnumAppName appName,
      @NonNull String truckKey, @NonNull TruckUiModel truck, @NonNull TruckDocumentMode screenMode) {
    if (appName == null || truckKey == null || truck == null || screenMode == null) {
      throw new IllegalArgumentException("The truck documents arguments are marked as non-null but were passed a null value.");
    }
    final Bundle arguments = new Bundle();
    arguments.putParcelable("appName", appName);
    arguments.putString("truckKey", truckKey);
    arguments.putParcelable("truck", truck);
    arguments.putParcelable("screenMode", screenMode);
    return new NavDirections() {
      @Override
      public int getActionId() {
        return R.id.action_truckInfo_to_truckDocuments;
      }

      @NonNull
      @Override
      public Bundle getArguments() {
        return arguments;
      }
    };
  }
}
