/*
 * Gives typed access to the check button, content text and map-pin icon text of the
 * geofence_bottom_sheet layout, and offers static factories that either inflate that layout or
 * wrap a view already inflated from it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal and every bind overload ends in the base bind, each keyed by
 * R.layout.geofence_bottom_sheet. The overloads without a component pass DataBindingUtil's default
 * component. The runtime returns the concrete subclass registered for that layout, so callers only
 * see this abstract type.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.elvinex.carrier.R;

public abstract class GeofenceBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnYes;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvIconMapPin;

  /**
   * Takes the child views a subclass has already located and stores them in final fields.
   * _localFieldCount tells the base class how many observable fields it must track.
   */
  protected GeofenceBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnYes, TextView tvContent, TextView tvIconMapPin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnYes = btnYes;
    this.tvContent = tvContent;
    this.tvIconMapPin = tvIconMapPin;
  }

  @NonNull
  public static GeofenceBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so results match the deprecated overload given
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GeofenceBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GeofenceBottomSheetBinding>inflateInternal(inflater, R.layout.geofence_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static GeofenceBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GeofenceBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return ViewDataBinding.<GeofenceBottomSheetBinding>inflateInternal(inflater, R.layout.geofence_bottom_sheet, null, false, component);
  }

  public static GeofenceBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GeofenceBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from geofence_bottom_sheet, because the base
    // bind picks the binding class by that layout ID.
    return (GeofenceBottomSheetBinding)bind(component, view, R.layout.geofence_bottom_sheet);
  }
}
