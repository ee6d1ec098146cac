/*
 * Holds the vehicle-info form's views: five text inputs and two ConstraintLayout Groups, which
 * show or hide the views they reference together. The inflate overloads inflate the layout without
 * attaching it and pass the root to bind. bind looks up all seven children by id in a fixed order
 * and builds the holder only when every one is found. The root must be a ConstraintLayout.
 */
package com.evdezo.addcarrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.addcarrier.R;
import com.evdezo.design.components.inputViews.TextInputView;

/** Binding for R.layout.fragment_vehicle_info. */
public final class FragmentVehicleInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Group holds no content of its own; setting visibility on it applies that visibility to each
   * view the layout lists in it.
   */
  @NonNull
  public final Group groupRegistration;

  @NonNull
  public final Group groupProfile;

  @NonNull
  public final TextInputView tvTruckType;

  @NonNull
  public final TextInputView tvPlateNumber;

  @NonNull
  public final TextInputView tvTrailerPlateNumber;

  @NonNull
  public final TextInputView tvAccessories;

  @NonNull
  public final TextInputView tvVehicleLicenseExpiryDate;

  private FragmentVehicleInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupRegistration, @NonNull Group groupProfile, @NonNull TextInputView tvTruckType, @NonNull TextInputView tvPlateNumber, @NonNull TextInputView tvTrailerPlateNumber, @NonNull TextInputView tvAccessories, @NonNull TextInputView tvVehicleLicenseExpiryDate) {
    this.rootView = rootView;
    this.groupRegistration = groupRegistration;
    this.groupProfile = groupProfile;
    this.tvTruckType = tvTruckType;
    this.tvPlateNumber = tvPlateNumber;
    this.tvTrailerPlateNumber = tvTrailerPlateNumber;
    this.tvAccessories = tvAccessories;
    this.tvVehicleLicenseExpiryDate = tvVehicleLicenseExpiryDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and is never attached here; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vehicle_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleInfoBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so whichever lookup fails first leaves its own id here
    // for the error message.
    int id;
    missingId: {
      // Lookups run in the constructor's argument order. For example, with both groups and
      // tv_truck_type present but tv_plate_number absent, the block is left at that check and the
      // error names tv_plate_number, without looking for the three inputs after it.
      id = R.id.group_registration;
      Group groupRegistration = ViewBindings.findChildViewById(rootView, id);
      if (groupRegistration == null) {
        break missingId;
      }

      id = R.id.group_profile;
      Group groupProfile = ViewBindings.findChildViewById(rootView, id);
      if (groupProfile == null) {
        break missingId;
      }

      id = R.id.tv_truck_type;
      TextInputView tvTruckType = ViewBindings.findChildViewById(rootView, id);
      if (tvTruckType == null) {
        break missingId;
      }

      id = R.id.tv_plate_number;
      TextInputView tvPlateNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPlateNumber == null) {
        break missingId;
      }

      id = R.id.tv_trailer_plate_number;
      TextInputView tvTrailerPlateNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTrailerPlateNumber == null) {
        break missingId;
      }

      id = R.id.tv_accessories;
      TextInputView tvAccessories = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessories == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_license_expiry_date;
      TextInputView tvVehicleLicenseExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleLicenseExpiryDate == null) {
        break missingId;
      }

      return new FragmentVehicleInfoBinding((ConstraintLayout) rootView, groupRegistration, groupProfile, tvTruckType, tvPlateNumber, tvTrailerPlateNumber, tvAccessories, tvVehicleLicenseExpiryDate);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows the layout
    // id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
