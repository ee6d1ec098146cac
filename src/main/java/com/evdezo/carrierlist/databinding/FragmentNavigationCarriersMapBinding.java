/*
 * Holds typed references to the carriers map screen: the map container, the list bottom sheet, the
 * app bar with its search and filter views, an in-map list, an extended button, a snackbar anchor
 * and a loading bar. bind looks up each child in a fixed order. For three of them it builds nested
 * bindings from the found view, so a failure inside a nested layout surfaces from that nested
 * bind. The instance is built only when every lookup and nested bind succeeds; otherwise an
 * exception names the first id not found.
 */
package com.evdezo.carrierlist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evdezo.design.databinding.SearchViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.carrierlist.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/** Binding for R.layout.fragment_navigation_carriers_map. */
public final class FragmentNavigationCarriersMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as a plain View, so no cast is made and any view type with this id is accepted.
   */
  @NonNull
  public final View map;

  /**
   * These three are held as nested bindings rather than views, and their own children are reached
   * through them.
   */
  @NonNull
  public final BottomSheetCarriersListBinding carriersListBottomSheet;

  @NonNull
  public final AppBarLayout ablMap;

  @NonNull
  public final SearchViewBinding carrierSearchView;

  @NonNull
  public final ViewCarriersFiltersBinding carrierFiltersView;

  @NonNull
  public final RecyclerView rvCarriersListInMap;

  @NonNull
  public final ExtendedFloatingActionButton eFabExchangeCarriersMapView;

  @NonNull
  public final CoordinatorLayout clSnackBarPlace;

  @NonNull
  public final ProgressBar pbLoading;

  private FragmentNavigationCarriersMapBinding(@NonNull CoordinatorLayout rootView, @NonNull View map, @NonNull BottomSheetCarriersListBinding carriersListBottomSheet, @NonNull AppBarLayout ablMap, @NonNull SearchViewBinding carrierSearchView, @NonNull ViewCarriersFiltersBinding carrierFiltersView, @NonNull RecyclerView rvCarriersListInMap, @NonNull ExtendedFloatingActionButton eFabExchangeCarriersMapView, @NonNull CoordinatorLayout clSnackBarPlace, @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.map = map;
    this.carriersListBottomSheet = carriersListBottomSheet;
    this.ablMap = ablMap;
    this.carrierSearchView = carrierSearchView;
    this.carrierFiltersView = carrierFiltersView;
    this.rvCarriersListInMap = rvCarriersListInMap;
    this.eFabExchangeCarriersMapView = eFabExchangeCarriersMapView;
    this.clSnackBarPlace = clSnackBarPlace;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationCarriersMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationCarriersMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_navigation_carriers_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationCarriersMapBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which error is seen. If both abl_map and a view inside the list
    // bottom sheet are absent, the bottom sheet's nested bind throws first, because it runs before
    // abl_map is searched.
    missingId: {
      id = R.id.map;
      View map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.carriers_list_bottom_sheet;
      View carriersListBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (carriersListBottomSheet == null) {
        break missingId;
      }
      // Binds the list sheet, which in turn binds the search sheet inside it, so three levels of
      // lookups happen before abl_map is searched.
      BottomSheetCarriersListBinding binding_carriersListBottomSheet = BottomSheetCarriersListBinding.bind(carriersListBottomSheet);

      id = R.id.abl_map;
      AppBarLayout ablMap = ViewBindings.findChildViewById(rootView, id);
      if (ablMap == null) {
        break missingId;
      }

      id = R.id.carrier_search_view;
      View carrierSearchView = ViewBindings.findChildViewById(rootView, id);
      if (carrierSearchView == null) {
        break missingId;
      }
      // Binds the search view through the design module's binding; any exception that bind throws
      // propagates from here.
      SearchViewBinding binding_carrierSearchView = SearchViewBinding.bind(carrierSearchView);

      id = R.id.carrier_filters_view;
      View carrierFiltersView = ViewBindings.findChildViewById(rootView, id);
      if (carrierFiltersView == null) {
        break missingId;
      }
      // The found view must be the filters layout's HorizontalScrollView root, holding a
      // chip_group child; otherwise the nested bind throws.
      ViewCarriersFiltersBinding binding_carrierFiltersView = ViewCarriersFiltersBinding.bind(carrierFiltersView);

      id = R.id.rv_carriers_list_in_map;
      RecyclerView rvCarriersListInMap = ViewBindings.findChildViewById(rootView, id);
      if (rvCarriersListInMap == null) {
        break missingId;
      }

      id = R.id.e_fab_exchange_carriers_map_view;
      ExtendedFloatingActionButton eFabExchangeCarriersMapView = ViewBindings.findChildViewById(rootView, id);
      if (eFabExchangeCarriersMapView == null) {
        break missingId;
      }

      id = R.id.cl_snack_bar_place;
      CoordinatorLayout clSnackBarPlace = ViewBindings.findChildViewById(rootView, id);
      if (clSnackBarPlace == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a CoordinatorLayout
      // fails at this point.
      return new FragmentNavigationCarriersMapBinding((CoordinatorLayout) rootView, map, binding_carriersListBottomSheet, ablMap, binding_carrierSearchView, binding_carrierFiltersView, rvCarriersListInMap, eFabExchangeCarriersMapView, clSnackBarPlace, pbLoading);
    }
    // id still holds the last value assigned, which belongs to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
