/*
 * Holds typed references to the views of the carriers-list bottom sheet, including a nested
 * binding for the search sheet placed inside it. The static inflate overloads build the view tree
 * and hand it to bind. bind looks up each required child by id, binds the nested search sheet, and
 * constructs the instance only when every lookup succeeds. Fields are final and set once, so a
 * binding reflects only the tree it was built from; another tree needs another call to bind.
 */
package com.evdezo.carrierlist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.carrierlist.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Binding for R.layout.bottom_sheet_carriers_list. */
public final class BottomSheetCarriersListBinding implements ViewBinding {
  /**
   * The same object as clCarriersList; it is kept private and exposed through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout clCarriersList;

  @NonNull
  public final ConstraintLayout clCarriersContainer;

  @NonNull
  public final SwipeRefreshLayout srlRoot;

  @NonNull
  public final RecyclerView rvCarriersList;

  @NonNull
  public final TextView tvNoCarriers;

  @NonNull
  public final BottomSheetCarriersSearchListBinding carriersSearchBottomSheet;

  @NonNull
  public final FloatingActionButton fabAddCarriers;

  private BottomSheetCarriersListBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout clCarriersList, @NonNull ConstraintLayout clCarriersContainer, @NonNull SwipeRefreshLayout srlRoot, @NonNull RecyclerView rvCarriersList, @NonNull TextView tvNoCarriers, @NonNull BottomSheetCarriersSearchListBinding carriersSearchBottomSheet, @NonNull FloatingActionButton fabAddCarriers) {
    this.rootView = rootView;
    this.clCarriersList = clCarriersList;
    this.clCarriersContainer = clCarriersContainer;
    this.srlRoot = srlRoot;
    this.rvCarriersList = rvCarriersList;
    this.tvNoCarriers = tvNoCarriers;
    this.carriersSearchBottomSheet = carriersSearchBottomSheet;
    this.fabAddCarriers = fabAddCarriers;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from any container.
   */
  @NonNull
  public static BottomSheetCarriersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCarriersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below keeps one path into bind, while a given parent
    // still supplies the layout params. Precondition: parent must be non-null when attachToParent
    // is true, because addView is called on it.
    View root = inflater.inflate(R.layout.bottom_sheet_carriers_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCarriersListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching. On the first null, the break leaves the block
    // with id naming that view, the message below reports it, and no later view is looked up.
    missingId: {
      // The root itself serves as clCarriersList, so a root that is not a CoordinatorLayout fails
      // here with a ClassCastException rather than the missing-view exception.
      CoordinatorLayout clCarriersList = (CoordinatorLayout) rootView;
      id = R.id.cl_carriers_container;
      ConstraintLayout clCarriersContainer = ViewBindings.findChildViewById(rootView, id);
      if (clCarriersContainer == null) {
        break missingId;
      }

      id = R.id.srl_root;
      SwipeRefreshLayout srlRoot = ViewBindings.findChildViewById(rootView, id);
      if (srlRoot == null) {
        break missingId;
      }

      id = R.id.rv_carriers_list;
      RecyclerView rvCarriersList = ViewBindings.findChildViewById(rootView, id);
      if (rvCarriersList == null) {
        break missingId;
      }

      // The nested search sheet also has a view with the id tv_no_carriers. This lookup searches
      // the whole tree under the root, so it returns whichever match comes first in tree order.
      id = R.id.tv_no_carriers;
      TextView tvNoCarriers = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCarriers == null) {
        break missingId;
      }

      id = R.id.carriers_search_bottom_sheet;
      View carriersSearchBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (carriersSearchBottomSheet == null) {
        break missingId;
      }
      // The nested bind checks the search sheet's own children. If one is absent it throws its own
      // exception, naming that id, before fab_add_carriers is checked.
      BottomSheetCarriersSearchListBinding binding_carriersSearchBottomSheet = BottomSheetCarriersSearchListBinding.bind(carriersSearchBottomSheet);

      id = R.id.fab_add_carriers;
      FloatingActionButton fabAddCarriers = ViewBindings.findChildViewById(rootView, id);
      if (fabAddCarriers == null) {
        break missingId;
      }

      return new BottomSheetCarriersListBinding((CoordinatorLayout) rootView, clCarriersList, clCarriersContainer, srlRoot, rvCarriersList, tvNoCarriers, binding_carriersSearchBottomSheet, fabAddCarriers);
    }
    // Turns the numeric id into its resource name, for example package:id/srl_root, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
