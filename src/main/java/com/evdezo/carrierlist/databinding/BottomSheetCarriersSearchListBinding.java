/*
 * Holds typed references to the search-results sheet: its ConstraintLayout root, the results list
 * and the empty-state text. inflate builds the tree and passes it to bind. bind finds both
 * children by id and either builds the binding or throws an exception naming the first id not
 * found. BottomSheetCarriersListBinding also calls bind directly on the view it includes.
 */
package com.evdezo.carrierlist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.carrierlist.R;

/** Binding for R.layout.bottom_sheet_carriers_search_list. */
public final class BottomSheetCarriersSearchListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCarrierSearchList;

  @NonNull
  public final RecyclerView rvCarriersSearch;

  @NonNull
  public final TextView tvNoCarriers;

  private BottomSheetCarriersSearchListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clCarrierSearchList, @NonNull RecyclerView rvCarriersSearch, @NonNull TextView tvNoCarriers) {
    this.rootView = rootView;
    this.clCarrierSearchList = clCarrierSearchList;
    this.rvCarriersSearch = rvCarriersSearch;
    this.tvNoCarriers = tvNoCarriers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCarriersSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCarriersSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.bottom_sheet_carriers_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCarriersSearchListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is reused as clCarrierSearchList, so a root that is not a ConstraintLayout throws
      // ClassCastException.
      ConstraintLayout clCarrierSearchList = (ConstraintLayout) rootView;
      id = R.id.rv_carriers_search;
      RecyclerView rvCarriersSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvCarriersSearch == null) {
        break missingId;
      }

      // id is set before each search so that the failure path below names this view if it is
      // absent.
      id = R.id.tv_no_carriers;
      TextView tvNoCarriers = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCarriers == null) {
        break missingId;
      }

      return new BottomSheetCarriersSearchListBinding((ConstraintLayout) rootView, clCarrierSearchList, rvCarriersSearch, tvNoCarriers);
    }
    // Reached only through a break, with id holding the last lookup, the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
