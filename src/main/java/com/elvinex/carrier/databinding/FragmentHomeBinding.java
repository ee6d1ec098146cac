/*
 * Binds the home layout's views on a ConstraintLayout root to typed fields, including two included
 * sub-layouts that are held as their own binding objects. inflate creates the tree and passes it
 * to bind, which checks each child id in a fixed order. For an included layout, bind first finds
 * its top view here and then calls that layout's bind, so a failure can come from either level.
 * Construction happens only after all ten children are found.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.elvinex.carrier.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout actionButtons;

  @NonNull
  public final FrameLayout btnCurrentLocation;

  @NonNull
  public final MaterialCardView cardLoading;

  /**
   * Held as a binding of the included layout rather than as a plain view.
   */
  @NonNull
  public final LayoutLoadActionsBinding cvLoadActionsMenu;

  @NonNull
  public final TextView faDocument;

  @NonNull
  public final FrameLayout flBottomView;

  @NonNull
  public final FrameLayout flDocument;

  @NonNull
  public final FrameLayout flNearbyLoadsView;

  @NonNull
  public final FrameLayout flTopView;

  @NonNull
  public final LayoutGeofenceMessageSimpleBinding layoutGeofenceMessage;

  /**
   * Takes the nested bindings already built, so both included layouts are bound by the time this
   * object exists.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout actionButtons, @NonNull FrameLayout btnCurrentLocation,
      @NonNull MaterialCardView cardLoading, @NonNull LayoutLoadActionsBinding cvLoadActionsMenu,
      @NonNull TextView faDocument, @NonNull FrameLayout flBottomView,
      @NonNull FrameLayout flDocument, @NonNull FrameLayout flNearbyLoadsView,
      @NonNull FrameLayout flTopView,
      @NonNull LayoutGeofenceMessageSimpleBinding layoutGeofenceMessage) {
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.btnCurrentLocation = btnCurrentLocation;
    this.cardLoading = cardLoading;
    this.cvLoadActionsMenu = cvLoadActionsMenu;
    this.faDocument = faDocument;
    this.flBottomView = flBottomView;
    this.flDocument = flDocument;
    this.flNearbyLoadsView = flNearbyLoadsView;
    this.flTopView = flTopView;
    this.layoutGeofenceMessage = layoutGeofenceMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // The plain path: no parent, no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so bind receives the
    // layout's own root; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // id is set before each lookup so that a break leaves it pointing at the missing view's id.
    missingId: {
      id = R.id.action_buttons;
      RelativeLayout actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      id = R.id.btn_current_location;
      FrameLayout btnCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrentLocation == null) {
        break missingId;
      }

      id = R.id.card_loading;
      MaterialCardView cardLoading = ViewBindings.findChildViewById(rootView, id);
      if (cardLoading == null) {
        break missingId;
      }

      id = R.id.cv_load_actions_menu;
      View cvLoadActionsMenu = ViewBindings.findChildViewById(rootView, id);
      if (cvLoadActionsMenu == null) {
        break missingId;
      }
      // The include's top view was found by id above and is now handed to the included layout's
      // own bind; if that call throws, the exception leaves this method and the checks below never
      // run.
      LayoutLoadActionsBinding binding_cvLoadActionsMenu = LayoutLoadActionsBinding.bind(cvLoadActionsMenu);

      id = R.id.fa_document;
      TextView faDocument = ViewBindings.findChildViewById(rootView, id);
      if (faDocument == null) {
        break missingId;
      }

      id = R.id.fl_bottom_view;
      FrameLayout flBottomView = ViewBindings.findChildViewById(rootView, id);
      if (flBottomView == null) {
        break missingId;
      }

      id = R.id.fl_document;
      FrameLayout flDocument = ViewBindings.findChildViewById(rootView, id);
      if (flDocument == null) {
        break missingId;
      }

      id = R.id.fl_nearby_loads_view;
      FrameLayout flNearbyLoadsView = ViewBindings.findChildViewById(rootView, id);
      if (flNearbyLoadsView == null) {
        break missingId;
      }

      id = R.id.fl_top_view;
      FrameLayout flTopView = ViewBindings.findChildViewById(rootView, id);
      if (flTopView == null) {
        break missingId;
      }

      id = R.id.layout_geofence_message;
      View layoutGeofenceMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutGeofenceMessage == null) {
        break missingId;
      }
      // Same two-step lookup as the load-actions include; this is the last check, so reaching the
      // next line means every child and both nested bindings exist.
      LayoutGeofenceMessageSimpleBinding binding_layoutGeofenceMessage = LayoutGeofenceMessageSimpleBinding.bind(layoutGeofenceMessage);

      // The cast assumes the layout root is a ConstraintLayout; the included layouts go in as
      // their binding objects, not as the raw views found above.
      return new FragmentHomeBinding((ConstraintLayout) rootView, actionButtons, btnCurrentLocation,
          cardLoading, binding_cvLoadActionsMenu, faDocument, flBottomView, flDocument,
          flNearbyLoadsView, flTopView, binding_layoutGeofenceMessage);
    }
    // Builds the message from the id's resource name, e.g. for a missing fl_top_view the text ends
    // with that entry's qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
