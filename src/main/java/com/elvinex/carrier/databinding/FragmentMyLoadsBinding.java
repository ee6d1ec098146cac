/*
 * Inflates the fragment_my_loads layout, whose root is a CoordinatorLayout, or wraps such a root,
 * and holds typed references to its app bar, pager, nested scroll view and tab layout. mainContent
 * is the root itself rather than a looked-up child, so it matches getRoot. Both inflate overloads
 * finish in bind, which checks each required id in order and builds the binding only when all are
 * present.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.elvinex.carrier.R;
import com.elvinex.carrier.ui.component.LockableViewPager;

public final class FragmentMyLoadsBinding implements ViewBinding {
  /**
   * Private root behind getRoot; bind casts the view it receives to CoordinatorLayout to fill it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LockableViewPager container;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final TabLayout tabs;

  private FragmentMyLoadsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull LockableViewPager container, @NonNull CoordinatorLayout mainContent,
      @NonNull NestedScrollView nestedScroll, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.container = container;
    this.mainContent = mainContent;
    this.nestedScroll = nestedScroll;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyLoadsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLoadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A true attachToParent adds the root afterwards,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_my_loads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLoadsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.container;
      LockableViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Cast from the root instead of looked up, so no id is checked. A root of another type
      // throws ClassCastException here, before nested_scroll and tabs are looked up.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      // tabs is checked last, so if nested_scroll and tabs were both missing, the message would
      // name nested_scroll.
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view.
      return new FragmentMyLoadsBinding((CoordinatorLayout) rootView, appbar, container, mainContent,
          nestedScroll, tabs);
    }
    // Reports the first missing id in lookup order, e.g. "com.elvinex.carrier:id/appbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
