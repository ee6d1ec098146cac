/*
 * Holds typed references to the fragment_carriers_list layout: a loading spinner, a
 * swipe-to-refresh container, the carriers RecyclerView, an empty-list text view and two included
 * layouts. The included search view and search bottom sheet are each wrapped in their own binding.
 * inflate delegates to bind, which resolves the children in a fixed order and throws on the first
 * one that is missing.
 */
package com.evdezo.carrierlist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.carrierlist.R;
import com.evdezo.design.databinding.SearchViewBinding;

public final class FragmentCarriersListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchViewBinding carrierSearchView;

  /**
   * Wraps the included bottom sheet view, built during bind by passing that view to
   * BottomSheetCarriersSearchListBinding.bind.
   */
  @NonNull
  public final BottomSheetCarriersSearchListBinding carriersSearchBottomSheet;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvCarriersList;

  @NonNull
  public final SwipeRefreshLayout srlRoot;

  @NonNull
  public final TextView tvNoCarriers;

  private FragmentCarriersListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchViewBinding carrierSearchView,
      @NonNull BottomSheetCarriersSearchListBinding carriersSearchBottomSheet,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvCarriersList,
      @NonNull SwipeRefreshLayout srlRoot, @NonNull TextView tvNoCarriers) {
    this.rootView = rootView;
    this.carrierSearchView = carrierSearchView;
    this.carriersSearchBottomSheet = carriersSearchBottomSheet;
    this.pbLoading = pbLoading;
    this.rvCarriersList = rvCarriersList;
    this.srlRoot = srlRoot;
    this.tvNoCarriers = tvNoCarriers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarriersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarriersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At inflate time the parent only supplies layout params, because attachToRoot is false; if
    // attachToParent is true and parent is null, the addView call fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_carriers_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarriersListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so on a break it names the view that failed. For example,
    // if srl_root is absent, the search view, bottom sheet, spinner and list have already been
    // found, and the error reports srl_root.
    missingId: {
      id = R.id.carrier_search_view;
      View carrierSearchView = ViewBindings.findChildViewById(rootView, id);
      if (carrierSearchView == null) {
        break missingId;
      }
      // The included search view is wrapped right after it is found and before the next id is
      // checked; if that nested bind throws, its exception propagates from here instead of this
      // block's missing-id message.
      SearchViewBinding binding_carrierSearchView = SearchViewBinding.bind(carrierSearchView);

      id = R.id.carriers_search_bottom_sheet;
      View carriersSearchBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (carriersSearchBottomSheet == null) {
        break missingId;
      }
      BottomSheetCarriersSearchListBinding binding_carriersSearchBottomSheet = BottomSheetCarriersSearchListBinding.bind(carriersSearchBottomSheet);

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_carriers_list;
      RecyclerView rvCarriersList = ViewBindings.findChildViewById(rootView, id);
      if (rvCarriersList == null) {
        break missingId;
      }

      id = R.id.srl_root;
      SwipeRefreshLayout srlRoot = ViewBindings.findChildViewById(rootView, id);
      if (srlRoot == null) {
        break missingId;
      }

      id = R.id.tv_no_carriers;
      TextView tvNoCarriers = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCarriers == null) {
        break missingId;
      }

      return new FragmentCarriersListBinding((ConstraintLayout) rootView,
          binding_carrierSearchView, binding_carriersSearchBottomSheet, pbLoading, rvCarriersList,
          srlRoot, tvNoCarriers);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
