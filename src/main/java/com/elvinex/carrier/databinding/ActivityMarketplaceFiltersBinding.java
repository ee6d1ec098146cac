/*
 * View binding for the marketplace-filters screen. bind finds the toolbar and a FrameLayout
 * container and wraps them with the LinearLayout root; inflate inflates the layout and delegates
 * to bind.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

/** Binding for R.layout.activity_marketplace_filters. */
public final class ActivityMarketplaceFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar tbMarketplaceFilters;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityMarketplaceFiltersBinding(@NonNull LinearLayout rootView, @NonNull Toolbar tbMarketplaceFilters, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.tbMarketplaceFilters = tbMarketplaceFilters;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketplaceFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketplaceFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply; a true attachToParent then
    // adds the root to parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_marketplace_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketplaceFiltersBinding bind(@NonNull View rootView) {
    int id;
    // A missing toolbar breaks out before fragment_container is searched, so the message names
    // only the first absent id.
    missingId: {
      id = R.id.tb_marketplace_filters;
      Toolbar tbMarketplaceFilters = ViewBindings.findChildViewById(rootView, id);
      if (tbMarketplaceFilters == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Both views were found; the root must be a LinearLayout for the cast.
      return new ActivityMarketplaceFiltersBinding((LinearLayout) rootView, tbMarketplaceFilters, fragmentContainer);
    }
    // getResourceName turns the numeric id into its resource name for the message, and it throws
    // itself if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
