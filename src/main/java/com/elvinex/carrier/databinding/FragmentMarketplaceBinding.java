/*
 * Inflates the fragment_marketplace layout, or wraps an existing root view, and exposes its app
 * bar, fragment container, pager and search view as typed final fields. Both inflate overloads
 * route into bind. bind checks each required id in turn and calls the private constructor only
 * when all of them are present. mainContent is not a separate child but the root view itself, so
 * it and getRoot return the same object.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elvinex.carrier.R;
import com.elvinex.carrier.ui.component.LockableViewPager;
import com.evdezo.transactions_api_module.ui.components.filter.TransactionSearchView;

public final class FragmentMarketplaceBinding implements ViewBinding {
  /**
   * Typed root returned by getRoot; bind casts the view it is given to ConstraintLayout to fill
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FragmentContainerView bannerContainer;

  @NonNull
  public final LockableViewPager container;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final TransactionSearchView vTransactionsSearchView;

  private FragmentMarketplaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull FragmentContainerView bannerContainer,
      @NonNull LockableViewPager container, @NonNull ConstraintLayout mainContent,
      @NonNull TransactionSearchView vTransactionsSearchView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bannerContainer = bannerContainer;
    this.container = container;
    this.mainContent = mainContent;
    this.vTransactionsSearchView = vTransactionsSearchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketplaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the caller must add the returned root to
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the root is added afterwards,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_marketplace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketplaceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FragmentContainerView bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.container;
      LockableViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it needs no id check. The cast throws
      // ClassCastException if the layout root is some other type.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      id = R.id.v_transactions_search_view;
      TransactionSearchView vTransactionsSearchView = ViewBindings.findChildViewById(rootView, id);
      if (vTransactionsSearchView == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new FragmentMarketplaceBinding((ConstraintLayout) rootView, appbar, bannerContainer,
          container, mainContent, vTransactionsSearchView);
    }
    // Example: if banner_container is absent, appbar is found, id is set to R.id.banner_container
    // and that lookup returns null. The break jumps here, and the message ends with that id's
    // resource name; container and v_transactions_search_view are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
