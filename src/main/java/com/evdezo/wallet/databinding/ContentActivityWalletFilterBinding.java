/*
 * Binds the filter content's root view to its five parts: the driver search view, the shimmer
 * placeholder, the empty-state include, the list and the apply button. bind looks them up in that
 * order and stops at the first one absent, throwing with its resource name. inflate just inflates
 * the layout detached and passes its root to bind.
 */
package com.evdezo.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.design.components.search_view.SearchView;
import com.evdezo.wallet.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/** Binding for R.layout.content_activity_wallet_filter. */
public final class ContentActivityWalletFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView carrierSearchView;

  @NonNull
  public final ShimmerFrameLayout sflWalletFilterCarriers;

  @NonNull
  public final LayoutWalletFilterEmptyStateBinding layoutWalletFilterEmptyState;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button btnApplyFilter;

  private ContentActivityWalletFilterBinding(@NonNull LinearLayout rootView, @NonNull SearchView carrierSearchView, @NonNull ShimmerFrameLayout sflWalletFilterCarriers, @NonNull LayoutWalletFilterEmptyStateBinding layoutWalletFilterEmptyState, @NonNull RecyclerView recyclerView, @NonNull Button btnApplyFilter) {
    this.rootView = rootView;
    this.carrierSearchView = carrierSearchView;
    this.sflWalletFilterCarriers = sflWalletFilterCarriers;
    this.layoutWalletFilterEmptyState = layoutWalletFilterEmptyState;
    this.recyclerView = recyclerView;
    this.btnApplyFilter = btnApplyFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentActivityWalletFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentActivityWalletFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_activity_wallet_filter, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentActivityWalletFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the view that failed. For example, with no recycler_view the
    // exception names recycler_view even though the three earlier lookups succeeded.
    missingId: {
      id = R.id.carrier_search_view;
      SearchView carrierSearchView = ViewBindings.findChildViewById(rootView, id);
      if (carrierSearchView == null) {
        break missingId;
      }

      id = R.id.sfl_wallet_filter_carriers;
      ShimmerFrameLayout sflWalletFilterCarriers = ViewBindings.findChildViewById(rootView, id);
      if (sflWalletFilterCarriers == null) {
        break missingId;
      }

      id = R.id.layout_wallet_filter_empty_state;
      View layoutWalletFilterEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (layoutWalletFilterEmptyState == null) {
        break missingId;
      }
      // The include is looked up as a plain View and handed to its own binding class's bind.
      // Whatever that throws escapes before the list and button are looked up.
      LayoutWalletFilterEmptyStateBinding binding_layoutWalletFilterEmptyState = LayoutWalletFilterEmptyStateBinding.bind(layoutWalletFilterEmptyState);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btn_apply_filter;
      Button btnApplyFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFilter == null) {
        break missingId;
      }

      // The cast means the layout's root must be a LinearLayout; any other root type fails here
      // with ClassCastException rather than the missing-view error.
      return new ContentActivityWalletFilterBinding((LinearLayout) rootView, carrierSearchView, sflWalletFilterCarriers, binding_layoutWalletFilterEmptyState, recyclerView, btnApplyFilter);
    }
    // getResourceName turns the numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
