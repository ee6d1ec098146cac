/*
 * Binds the fragment_assigned_carriers layout: a ConstraintLayout root with three FaIcon views and
 * two text views. Every inflate path ends in bind, which looks up the five children by id in a
 * fixed order and builds the binding only when all are present. A missing child ends the search at
 * once and throws a NullPointerException carrying that child's resource name.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;
import com.evdezo.base_module.components.text_views.FaIcon;

public final class FragmentAssignedCarriersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FaIcon faCall;

  @NonNull
  public final FaIcon faCarrier;

  @NonNull
  public final FaIcon faEditCarrier;

  @NonNull
  public final TextView tvCarrierName;

  @NonNull
  public final TextView tvNote;

  /**
   * Private, so instances exist only after bind has found all five views.
   */
  private FragmentAssignedCarriersBinding(@NonNull ConstraintLayout rootView,
      @NonNull FaIcon faCall, @NonNull FaIcon faCarrier, @NonNull FaIcon faEditCarrier,
      @NonNull TextView tvCarrierName, @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.faCall = faCall;
    this.faCarrier = faCarrier;
    this.faEditCarrier = faEditCarrier;
    this.tvCarrierName = tvCarrierName;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssignedCarriersBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssignedCarriersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while
    // returning the root itself for bind.
    View root = inflater.inflate(R.layout.fragment_assigned_carriers, parent, false);
    // Needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssignedCarriersBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookup order decides the error: if fa_carrier and tv_note are both missing, the message
    // names fa_carrier because it is searched first.
    missingId: {
      id = R.id.fa_call;
      FaIcon faCall = ViewBindings.findChildViewById(rootView, id);
      if (faCall == null) {
        break missingId;
      }

      id = R.id.fa_carrier;
      FaIcon faCarrier = ViewBindings.findChildViewById(rootView, id);
      if (faCarrier == null) {
        break missingId;
      }

      id = R.id.fa_edit_carrier;
      FaIcon faEditCarrier = ViewBindings.findChildViewById(rootView, id);
      if (faEditCarrier == null) {
        break missingId;
      }

      id = R.id.tv_carrier_name;
      TextView tvCarrierName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarrierName == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentAssignedCarriersBinding((ConstraintLayout) rootView, faCall, faCarrier,
          faEditCarrier, tvCarrierName, tvNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
