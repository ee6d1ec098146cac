/*
 * Binds the layout_geofence_message_simple tree: a CardView root holding a ConstraintLayout and
 * three TextViews. inflate always goes through bind, which checks the four children in field order
 * and builds the binding only when every one is present; the first gap ends the search and raises
 * an exception naming it.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

public final class LayoutGeofenceMessageSimpleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout layoutGeofence;

  @NonNull
  public final TextView tvIconMapPin;

  @NonNull
  public final TextView tvIconQuestion;

  @NonNull
  public final TextView tvTipTitle;

  private LayoutGeofenceMessageSimpleBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout layoutGeofence, @NonNull TextView tvIconMapPin,
      @NonNull TextView tvIconQuestion, @NonNull TextView tvTipTitle) {
    this.rootView = rootView;
    this.layoutGeofence = layoutGeofence;
    this.tvIconMapPin = tvIconMapPin;
    this.tvIconQuestion = tvIconQuestion;
    this.tvTipTitle = tvTipTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGeofenceMessageSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGeofenceMessageSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the CardView root itself while parent, when given,
    // still supplies layout params; the addView below does the attaching.
    View root = inflater.inflate(R.layout.layout_geofence_message_simple, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that combination requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGeofenceMessageSimpleBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order matters only for the error: if both tv_icon_question and tv_tip_title were
    // absent, id would hold tv_icon_question when the block is left, and only that name would be
    // reported.
    missingId: {
      id = R.id.layout_geofence;
      ConstraintLayout layoutGeofence = ViewBindings.findChildViewById(rootView, id);
      if (layoutGeofence == null) {
        break missingId;
      }

      id = R.id.tv_icon_map_pin;
      TextView tvIconMapPin = ViewBindings.findChildViewById(rootView, id);
      if (tvIconMapPin == null) {
        break missingId;
      }

      id = R.id.tv_icon_question;
      TextView tvIconQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvIconQuestion == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      TextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      // Casting to CardView throws ClassCastException when bind is handed a root of another type.
      return new LayoutGeofenceMessageSimpleBinding((CardView) rootView, layoutGeofence,
          tvIconMapPin, tvIconQuestion, tvTipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
