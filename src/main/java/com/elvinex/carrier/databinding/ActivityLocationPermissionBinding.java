/*
 * View binding for the location-permission screen: two step rows, their check marks and two
 * buttons. inflate inflates the layout and passes the root to bind, which looks up the six views
 * by id in order and wraps them with the root. The fields are public and final, so callers read
 * the views straight off the binding.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

/** Binding for R.layout.activity_location_permission. */
public final class ActivityLocationPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clStep1;

  @NonNull
  public final TextView tvStep1IconCheck;

  @NonNull
  public final ConstraintLayout clStep2;

  @NonNull
  public final TextView tvStep2IconCheck;

  @NonNull
  public final Button btnTurnOn;

  @NonNull
  public final Button btnExit;

  private ActivityLocationPermissionBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clStep1, @NonNull TextView tvStep1IconCheck, @NonNull ConstraintLayout clStep2, @NonNull TextView tvStep2IconCheck, @NonNull Button btnTurnOn, @NonNull Button btnExit) {
    this.rootView = rootView;
    this.clStep1 = clStep1;
    this.tvStep1IconCheck = tvStep1IconCheck;
    this.clStep2 = clStep2;
    this.tvStep2IconCheck = tvStep2IconCheck;
    this.btnTurnOn = btnTurnOn;
    this.btnExit = btnExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, because addView is called on it; with
   * false the parent only shapes the root's layout params.
   */
  @NonNull
  public static ActivityLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_location_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in field order, cl_step1 to btn_exit. id always holds the one being
    // searched, so the error after the block names the first absent view, for example cl_step2
    // when both it and btn_exit are missing.
    missingId: {
      id = R.id.cl_step1;
      // findChildViewById searches the root's descendants and returns the view already typed, so
      // no cast is written at each lookup; a view with this id but of another type would fail at
      // this assignment.
      ConstraintLayout clStep1 = ViewBindings.findChildViewById(rootView, id);
      if (clStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step1_icon_check;
      TextView tvStep1IconCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1IconCheck == null) {
        break missingId;
      }

      id = R.id.cl_step2;
      ConstraintLayout clStep2 = ViewBindings.findChildViewById(rootView, id);
      if (clStep2 == null) {
        break missingId;
      }

      id = R.id.tv_step2_icon_check;
      TextView tvStep2IconCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2IconCheck == null) {
        break missingId;
      }

      id = R.id.btn_turn_on;
      Button btnTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (btnTurnOn == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root itself must be a LinearLayout or the
      // cast throws.
      return new ActivityLocationPermissionBinding((LinearLayout) rootView, clStep1, tvStep1IconCheck, clStep2, tvStep2IconCheck, btnTurnOn, btnExit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
