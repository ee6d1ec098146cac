/*
 * View binding for the clock_settings_layout resource. inflate builds the view tree and then hands
 * it to bind, which looks up five required child views by id and fails with the missing id's
 * resource name if any is absent. The layout root must be a ConstraintLayout, because bind casts
 * it without a check.
 */
package com.evdezo.identity_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.identity_module.R;

public final class ClockSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClockSettings;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final TextView lblDirections;

  @NonNull
  public final TextView lblWarning;

  private ClockSettingsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnClockSettings, @NonNull View divider, @NonNull ImageView ivWarning,
      @NonNull TextView lblDirections, @NonNull TextView lblWarning) {
    this.rootView = rootView;
    this.btnClockSettings = btnClockSettings;
    this.divider = divider;
    this.ivWarning = ivWarning;
    this.lblDirections = lblDirections;
    this.lblWarning = lblWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the layout's root layout params are not
    // resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that the returned view is the layout root rather
    // than the parent, then attaches it manually below.
    View root = inflater.inflate(R.layout.clock_settings_layout, parent, false);
    // attachToParent true with a null parent throws a NullPointerException here, so callers must
    // pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockSettingsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before searching, so on any break the id still names the first
    // missing view. For example, if the divider is absent, the id holds R.id.divider and the later
    // views are never searched.
    missingId: {
      id = R.id.btn_clock_settings;
      Button btnClockSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnClockSettings == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_warning;
      ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.lbl_directions;
      TextView lblDirections = ViewBindings.findChildViewById(rootView, id);
      if (lblDirections == null) {
        break missingId;
      }

      id = R.id.lbl_warning;
      TextView lblWarning = ViewBindings.findChildViewById(rootView, id);
      if (lblWarning == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here even when all five
      // children are found.
      return new ClockSettingsLayoutBinding((ConstraintLayout) rootView, btnClockSettings, divider,
          ivWarning, lblDirections, lblWarning);
    }
    // getResourceName yields the full package:type/entry form, so the exception message shows
    // which id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
