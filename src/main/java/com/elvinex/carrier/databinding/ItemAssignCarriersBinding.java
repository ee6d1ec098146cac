/*
 * Holds typed references to the views of one item_assign_carriers row: a checkbox, three text
 * views and a vehicle-type container. inflate inflates without attaching, adds the view to the
 * parent itself only when asked, then hands the view to bind. bind checks each required child in a
 * fixed order and throws NullPointerException naming the first one absent. The root
 * ConstraintLayout is exposed twice, through getRoot and through rlItemAssignCarrier.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

public final class ItemAssignCarriersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbCarrierName;

  @NonNull
  public final TextView faVehicleType;

  @NonNull
  public final LinearLayout llVehicleType;

  /**
   * This is the same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout rlItemAssignCarrier;

  @NonNull
  public final TextView tvCarrierMobile;

  @NonNull
  public final TextView tvCarrierName;

  @NonNull
  public final TextView tvVehicleType;

  /**
   * Called only from bind after every lookup has succeeded, so none of the arguments is null.
   */
  private ItemAssignCarriersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbCarrierName, @NonNull TextView faVehicleType,
      @NonNull LinearLayout llVehicleType, @NonNull ConstraintLayout rlItemAssignCarrier,
      @NonNull TextView tvCarrierMobile, @NonNull TextView tvCarrierName,
      @NonNull TextView tvVehicleType) {
    this.rootView = rootView;
    this.cbCarrierName = cbCarrierName;
    this.faVehicleType = faVehicleType;
    this.llVehicleType = llVehicleType;
    this.rlItemAssignCarrier = rlItemAssignCarrier;
    this.tvCarrierMobile = tvCarrierMobile;
    this.tvCarrierName = tvCarrierName;
    this.tvVehicleType = tvVehicleType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssignCarriersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssignCarriersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the view being attached; addView below attaches
    // it. A true attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_assign_carriers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssignCarriersBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
missingId: {
      id = R.id.cb_carrier_name;
      AppCompatCheckBox cbCarrierName = ViewBindings.findChildViewById(rootView, id);
      if (cbCarrierName == null) {
        break missingId;
      }

      id = R.id.fa_vehicle_type;
      TextView faVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (faVehicleType == null) {
        break missingId;
      }

      id = R.id.ll_vehicle_type;
      LinearLayout llVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (llVehicleType == null) {
        break missingId;
      }

      // The root itself carries this ID, and findChildViewById only searches below the root, so
      // the root is cast directly and needs no null check. The cast throws ClassCastException for
      // a non-ConstraintLayout root.
      ConstraintLayout rlItemAssignCarrier = (ConstraintLayout) rootView;

      id = R.id.tv_carrier_mobile;
      TextView tvCarrierMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvCarrierMobile == null) {
        break missingId;
      }

      id = R.id.tv_carrier_name;
      TextView tvCarrierName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarrierName == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_type;
      TextView tvVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleType == null) {
        break missingId;
      }

      // Reached only when all six lookups found their views; rootView and rlItemAssignCarrier
      // refer to the same object here.
      return new ItemAssignCarriersBinding((ConstraintLayout) rootView, cbCarrierName,
          faVehicleType, llVehicleType, rlItemAssignCarrier, tvCarrierMobile, tvCarrierName,
          tvVehicleType);
    }
    // id still holds the ID of the lookup that failed, because each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
