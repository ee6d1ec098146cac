/*
 * Binds the wallet page's root to its parts: the scroll view, the range and total includes, the
 * list shimmer, the list of groups, the plain empty state and its text, and the filtered
 * empty-state include. The root itself is the swipe-to-refresh layout, so it fills both rootView
 * and srlRoot. Every other part is found by id below it, in the order above, and the first one
 * missing ends bind with an exception naming it. Each include is wrapped by its own binding's
 * bind.
 */
package com.evdezo.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.base_module.components.text_views.FaTextView;
import com.evdezo.wallet.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/** Binding for R.layout.fragment_wallet. */
public final class FragmentWalletBinding implements ViewBinding {
  /**
   * Same object as srlRoot; getRoot returns it.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout srlRoot;

  @NonNull
  public final NestedScrollView scrollViewWallet;

  @NonNull
  public final LayoutWalletRangeBinding layoutRange;

  @NonNull
  public final LayoutWalletTotalBinding layoutTotal;

  @NonNull
  public final ShimmerFrameLayout sflFinancialPayedLoad;

  @NonNull
  public final RecyclerView rvPaidLoads;

  @NonNull
  public final LinearLayout llEmptyState;

  @NonNull
  public final FaTextView faEmptyState;

  @NonNull
  public final LayoutWalletEmptyFilteredStateBinding vEmptyFilteredState;

  private FragmentWalletBinding(@NonNull SwipeRefreshLayout rootView, @NonNull SwipeRefreshLayout srlRoot, @NonNull NestedScrollView scrollViewWallet, @NonNull LayoutWalletRangeBinding layoutRange, @NonNull LayoutWalletTotalBinding layoutTotal, @NonNull ShimmerFrameLayout sflFinancialPayedLoad, @NonNull RecyclerView rvPaidLoads, @NonNull LinearLayout llEmptyState, @NonNull FaTextView faEmptyState, @NonNull LayoutWalletEmptyFilteredStateBinding vEmptyFilteredState) {
    this.rootView = rootView;
    this.srlRoot = srlRoot;
    this.scrollViewWallet = scrollViewWallet;
    this.layoutRange = layoutRange;
    this.layoutTotal = layoutTotal;
    this.sflFinancialPayedLoad = sflFinancialPayedLoad;
    this.rvPaidLoads = rvPaidLoads;
    this.llEmptyState = llEmptyState;
    this.faEmptyState = faEmptyState;
    this.vEmptyFilteredState = vEmptyFilteredState;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout's own root, a SwipeRefreshLayout, not the parent.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is not looked up: it is the swipe layout itself. This cast fails with
      // ClassCastException if the layout's root is any other type.
      SwipeRefreshLayout srlRoot = (SwipeRefreshLayout) rootView;
      id = R.id.scroll_view_wallet;
      NestedScrollView scrollViewWallet = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewWallet == null) {
        break missingId;
      }

      // Includes are found as plain Views and handed to their own binding classes. Whatever those
      // bind calls throw escapes here before the remaining lookups.
      id = R.id.layout_range;
      View layoutRange = ViewBindings.findChildViewById(rootView, id);
      if (layoutRange == null) {
        break missingId;
      }
      LayoutWalletRangeBinding binding_layoutRange = LayoutWalletRangeBinding.bind(layoutRange);

      id = R.id.layout_total;
      View layoutTotal = ViewBindings.findChildViewById(rootView, id);
      if (layoutTotal == null) {
        break missingId;
      }
      LayoutWalletTotalBinding binding_layoutTotal = LayoutWalletTotalBinding.bind(layoutTotal);

      id = R.id.sfl_financial_payed_load;
      ShimmerFrameLayout sflFinancialPayedLoad = ViewBindings.findChildViewById(rootView, id);
      if (sflFinancialPayedLoad == null) {
        break missingId;
      }

      id = R.id.rv_paid_loads;
      RecyclerView rvPaidLoads = ViewBindings.findChildViewById(rootView, id);
      if (rvPaidLoads == null) {
        break missingId;
      }

      id = R.id.ll_empty_state;
      LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyState == null) {
        break missingId;
      }

      // The empty-state text is searched from the root, not from llEmptyState, so it only needs to
      // be somewhere under the swipe layout.
      id = R.id.fa_empty_state;
      FaTextView faEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (faEmptyState == null) {
        break missingId;
      }

      // Last lookup. If it is missing, the exception names v_empty_filtered_state after all seven
      // earlier parts were found.
      id = R.id.v_empty_filtered_state;
      View vEmptyFilteredState = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyFilteredState == null) {
        break missingId;
      }
      LayoutWalletEmptyFilteredStateBinding binding_vEmptyFilteredState = LayoutWalletEmptyFilteredStateBinding.bind(vEmptyFilteredState);

      // rootView is passed twice, once as the root and once as srlRoot.
      return new FragmentWalletBinding((SwipeRefreshLayout) rootView, srlRoot, scrollViewWallet, binding_layoutRange, binding_layoutTotal, sflFinancialPayedLoad, rvPaidLoads, llEmptyState, faEmptyState, binding_vEmptyFilteredState);
    }
    // Reached only by a break; id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
