/*
 * Wraps a fragment_marketplace_filters tree with a LinearLayout root, five FrameLayout containers
 * and a Button. inflate creates the tree and passes its root to bind. bind checks each ID in
 * declaration order and either returns a binding holding all six views or throws, naming the first
 * absent ID. The containers are exposed as plain FrameLayouts, and the binding adds no child views
 * to them.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;

/** Binding for R.layout.fragment_marketplace_filters. */
public final class FragmentMarketplaceFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All five containers share the FrameLayout type, so bind tells them apart only by ID and never
   * by class.
   */
  @NonNull
  public final FrameLayout containerFilterLoadTypes;

  @NonNull
  public final FrameLayout containerFilterTruckTypes;

  @NonNull
  public final FrameLayout containerFilterLoadId;

  @NonNull
  public final FrameLayout containerFilterPickupCities;

  @NonNull
  public final FrameLayout containerFilterDropOffCities;

  @NonNull
  public final Button btnSearch;

  private FragmentMarketplaceFiltersBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout containerFilterLoadTypes, @NonNull FrameLayout containerFilterTruckTypes, @NonNull FrameLayout containerFilterLoadId, @NonNull FrameLayout containerFilterPickupCities, @NonNull FrameLayout containerFilterDropOffCities, @NonNull Button btnSearch) {
    this.rootView = rootView;
    this.containerFilterLoadTypes = containerFilterLoadTypes;
    this.containerFilterTruckTypes = containerFilterTruckTypes;
    this.containerFilterLoadId = containerFilterLoadId;
    this.containerFilterPickupCities = containerFilterPickupCities;
    this.containerFilterDropOffCities = containerFilterDropOffCities;
    this.btnSearch = btnSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketplaceFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false, which leaves the root
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketplaceFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_marketplace_filters, parent, false);
    // Adding happens here rather than inside the inflater call, so the returned root is always the
    // layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketplaceFiltersBinding bind(@NonNull View rootView) {
    int id;
    // Each of the six checks leaves this block on null, with id still naming the view that failed.
    missingId: {
      id = R.id.container_filter_load_types;
      FrameLayout containerFilterLoadTypes = ViewBindings.findChildViewById(rootView, id);
      if (containerFilterLoadTypes == null) {
        break missingId;
      }

      id = R.id.container_filter_truck_types;
      FrameLayout containerFilterTruckTypes = ViewBindings.findChildViewById(rootView, id);
      if (containerFilterTruckTypes == null) {
        break missingId;
      }

      id = R.id.container_filter_load_id;
      FrameLayout containerFilterLoadId = ViewBindings.findChildViewById(rootView, id);
      if (containerFilterLoadId == null) {
        // Example: without container_filter_load_id, the load-type and truck-type containers are
        // found, this third check breaks, and the message names container_filter_load_id.
        break missingId;
      }

      id = R.id.container_filter_pickup_cities;
      FrameLayout containerFilterPickupCities = ViewBindings.findChildViewById(rootView, id);
      if (containerFilterPickupCities == null) {
        break missingId;
      }

      id = R.id.container_filter_drop_off_cities;
      FrameLayout containerFilterDropOffCities = ViewBindings.findChildViewById(rootView, id);
      if (containerFilterDropOffCities == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // Runs only after every lookup has succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new FragmentMarketplaceFiltersBinding((LinearLayout) rootView, containerFilterLoadTypes, containerFilterTruckTypes, containerFilterLoadId, containerFilterPickupCities, containerFilterDropOffCities, btnSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Because this is thrown, a missing view shows up when bind runs rather than as a null field
    // later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
