/*
 * Binds one location row: two divider Views, an icon TextView and a location TextView, all under a
 * LinearLayout root. bind looks up the four views in order and returns a binding only if each is
 * found, and the first missing ID is reported by name.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;

/** Binding for R.layout.item_transaction_location. */
public final class ItemTransactionLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so a view of any class with this ID is accepted and only its presence is
   * checked.
   */
  @NonNull
  public final View dividerLocationTop;

  @NonNull
  public final TextView tvTransactionLocationIcon;

  @NonNull
  public final View dividerLocationBottom;

  @NonNull
  public final TextView tvTransactionLocation;

  private ItemTransactionLocationBinding(@NonNull LinearLayout rootView, @NonNull View dividerLocationTop, @NonNull TextView tvTransactionLocationIcon, @NonNull View dividerLocationBottom, @NonNull TextView tvTransactionLocation) {
    this.rootView = rootView;
    this.dividerLocationTop = dividerLocationTop;
    this.tvTransactionLocationIcon = tvTransactionLocationIcon;
    this.dividerLocationBottom = dividerLocationBottom;
    this.tvTransactionLocation = tvTransactionLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate, as with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the layout params here. The addView below attaches when asked, and a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_transaction_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionLocationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top divider, icon, bottom divider, location, and the first null stops the search
    // so later IDs are not checked.
    missingId: {
      id = R.id.divider_location_top;
      View dividerLocationTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerLocationTop == null) {
        break missingId;
      }

      id = R.id.tv_transaction_location_icon;
      TextView tvTransactionLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionLocationIcon == null) {
        break missingId;
      }

      id = R.id.divider_location_bottom;
      View dividerLocationBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerLocationBottom == null) {
        break missingId;
      }

      id = R.id.tv_transaction_location;
      TextView tvTransactionLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionLocation == null) {
        break missingId;
      }

      // Casting the root requires a LinearLayout, and the cast happens only after all four views
      // were found.
      return new ItemTransactionLocationBinding((LinearLayout) rootView, dividerLocationTop, tvTransactionLocationIcon, dividerLocationBottom, tvTransactionLocation);
    }
    // Example: if divider_location_bottom is absent, id holds R.id.divider_location_bottom and the
    // message ends in id/divider_location_bottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
