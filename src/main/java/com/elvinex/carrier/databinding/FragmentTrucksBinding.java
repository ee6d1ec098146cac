/*
 * Binds the trucks-list layout: a ConstraintLayout root holding a ComposeView, a floating action
 * button and a search view from the imported design components. inflate creates the tree and calls
 * bind. bind looks up the three children in that order and constructs the binding only when all
 * are found; otherwise it throws with the first missing ID.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elvinex.carrier.R;
import com.evdezo.design.components.search_view.SearchView;

public final class FragmentTrucksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FloatingActionButton fabAddTruck;

  /**
   * This is the design-components SearchView imported above, not android.widget.SearchView, so the
   * layout must declare that class under search_view.
   */
  @NonNull
  public final SearchView searchView;

  private FragmentTrucksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull FloatingActionButton fabAddTruck,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.fabAddTruck = fabAddTruck;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrucksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrucksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is detached. When attachToParent is true, a non-null parent is required for the
    // addView call.
    View root = inflater.inflate(R.layout.fragment_trucks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrucksBinding bind(@NonNull View rootView) {
    int id;
    // compose_view is checked first, then fab_add_truck, then search_view. With both of the last
    // two missing, fab_add_truck is the one named.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.fab_add_truck;
      FloatingActionButton fabAddTruck = ViewBindings.findChildViewById(rootView, id);
      if (fabAddTruck == null) {
        break missingId;
      }

      id = R.id.search_view;
      // The generic result is cast unchecked at this assignment, so a view of another class under
      // search_view throws ClassCastException rather than reaching the missing-view path.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only after all three children are
      // found.
      return new FragmentTrucksBinding((ConstraintLayout) rootView, composeView, fabAddTruck,
          searchView);
    }
    // The numeric ID becomes a readable resource name such as "<package>:id/search_view" only on
    // this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
