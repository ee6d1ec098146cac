/*
 * Holds typed references to the views of one carrier row. These are a foreground layout with
 * status, name, profile, vehicle, speed, location-provider and last-seen texts, plus three framed
 * actions for call, shipment and tracking. inflate builds a row and passes it to bind, which
 * searches for twenty children in layout order and builds the binding only if all are found. The
 * root LinearLayout is stored twice: as the private rootView returned by getRoot, and as the
 * public field view.
 */
package com.evdezo.carrierlist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.carrierlist.R;

/** Binding for R.layout.item_carrier. */
public final class ItemCarrierBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, but public; code that needs the row's root as a LinearLayout can use
   * either.
   */
  @NonNull
  public final LinearLayout view;

  /**
   * A child of the root; the row's content sits in this layout rather than directly in the root.
   */
  @NonNull
  public final LinearLayout llForeground;

  @NonNull
  public final TextView tvDotStatus;

  @NonNull
  public final TextView tvStatus;

  /**
   * Several fa and icon fields are TextViews, so their content is set as text, not as drawables.
   */
  @NonNull
  public final TextView faQualificationState;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView iconProfile;

  @NonNull
  public final TextView tvVehicleType;

  @NonNull
  public final TextView faSpeed;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView faLocationProvide;

  @NonNull
  public final TextView tvLocationProvider;

  @NonNull
  public final TextView faLastSeen;

  @NonNull
  public final TextView tvLastSeen;

  /**
   * Each action has a FrameLayout wrapper and an inner view. Listeners and content can target
   * either one, so both are exposed.
   */
  @NonNull
  public final FrameLayout flCall;

  @NonNull
  public final TextView faCarrierCall;

  /**
   * Unlike the shipment and track actions, the call action has a second text view beside its icon
   * view.
   */
  @NonNull
  public final TextView tvCall;

  @NonNull
  public final FrameLayout flShipment;

  @NonNull
  public final TextView faShipment;

  @NonNull
  public final FrameLayout flTrack;

  @NonNull
  public final TextView faLocation;

  private ItemCarrierBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout view, @NonNull LinearLayout llForeground, @NonNull TextView tvDotStatus, @NonNull TextView tvStatus, @NonNull TextView faQualificationState, @NonNull TextView tvName, @NonNull TextView iconProfile, @NonNull TextView tvVehicleType, @NonNull TextView faSpeed, @NonNull TextView tvSpeed, @NonNull TextView faLocationProvide, @NonNull TextView tvLocationProvider, @NonNull TextView faLastSeen, @NonNull TextView tvLastSeen, @NonNull FrameLayout flCall, @NonNull TextView faCarrierCall, @NonNull TextView tvCall, @NonNull FrameLayout flShipment, @NonNull TextView faShipment, @NonNull FrameLayout flTrack, @NonNull TextView faLocation) {
    this.rootView = rootView;
    this.view = view;
    this.llForeground = llForeground;
    this.tvDotStatus = tvDotStatus;
    this.tvStatus = tvStatus;
    this.faQualificationState = faQualificationState;
    this.tvName = tvName;
    this.iconProfile = iconProfile;
    this.tvVehicleType = tvVehicleType;
    this.faSpeed = faSpeed;
    this.tvSpeed = tvSpeed;
    this.faLocationProvide = faLocationProvide;
    this.tvLocationProvider = tvLocationProvider;
    this.faLastSeen = faLastSeen;
    this.tvLastSeen = tvLastSeen;
    this.flCall = flCall;
    this.faCarrierCall = faCarrierCall;
    this.tvCall = tvCall;
    this.flShipment = flShipment;
    this.faShipment = faShipment;
    this.flTrack = flTrack;
    this.faLocation = faLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarrierBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row with no layout params from a parent. The three-argument overload,
    // given a parent and false, gives the row that parent's layout params without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarrierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.item_carrier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarrierBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twenty lookups records its id first. The first null breaks out with id naming
    // that view, and no later view is searched.
    missingId: {
      // A root that is not a LinearLayout fails with ClassCastException before any lookup.
      LinearLayout view = (LinearLayout) rootView;
      id = R.id.ll_foreground;
      LinearLayout llForeground = ViewBindings.findChildViewById(rootView, id);
      if (llForeground == null) {
        break missingId;
      }

      id = R.id.tv_dot_status;
      TextView tvDotStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDotStatus == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.fa_qualification_state;
      TextView faQualificationState = ViewBindings.findChildViewById(rootView, id);
      if (faQualificationState == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.icon_profile;
      TextView iconProfile = ViewBindings.findChildViewById(rootView, id);
      if (iconProfile == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_type;
      TextView tvVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleType == null) {
        break missingId;
      }

      id = R.id.fa_speed;
      TextView faSpeed = ViewBindings.findChildViewById(rootView, id);
      if (faSpeed == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.fa_location_provide;
      TextView faLocationProvide = ViewBindings.findChildViewById(rootView, id);
      if (faLocationProvide == null) {
        break missingId;
      }

      id = R.id.tv_location_provider;
      TextView tvLocationProvider = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationProvider == null) {
        break missingId;
      }

      id = R.id.fa_last_seen;
      TextView faLastSeen = ViewBindings.findChildViewById(rootView, id);
      if (faLastSeen == null) {
        break missingId;
      }

      id = R.id.tv_last_seen;
      TextView tvLastSeen = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSeen == null) {
        break missingId;
      }

      id = R.id.fl_call;
      FrameLayout flCall = ViewBindings.findChildViewById(rootView, id);
      if (flCall == null) {
        break missingId;
      }

      id = R.id.fa_carrier_call;
      TextView faCarrierCall = ViewBindings.findChildViewById(rootView, id);
      if (faCarrierCall == null) {
        break missingId;
      }

      id = R.id.tv_call;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.fl_shipment;
      FrameLayout flShipment = ViewBindings.findChildViewById(rootView, id);
      if (flShipment == null) {
        break missingId;
      }

      id = R.id.fa_shipment;
      TextView faShipment = ViewBindings.findChildViewById(rootView, id);
      if (faShipment == null) {
        break missingId;
      }

      id = R.id.fl_track;
      FrameLayout flTrack = ViewBindings.findChildViewById(rootView, id);
      if (flTrack == null) {
        break missingId;
      }

      id = R.id.fa_location;
      TextView faLocation = ViewBindings.findChildViewById(rootView, id);
      if (faLocation == null) {
        break missingId;
      }

      // rootView and view receive the same object.
      return new ItemCarrierBinding((LinearLayout) rootView, view, llForeground, tvDotStatus, tvStatus, faQualificationState, tvName, iconProfile, tvVehicleType, faSpeed, tvSpeed, faLocationProvide, tvLocationProvider, faLastSeen, tvLastSeen, flCall, faCarrierCall, tvCall, flShipment, faShipment, flTrack, faLocation);
    }
    // Converts id to a name such as package:id/tv_name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
