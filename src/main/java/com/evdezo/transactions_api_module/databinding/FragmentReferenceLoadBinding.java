/*
 * Gives typed access to the seven TextViews of the reference load layout, which sit under a
 * LinearLayout root. inflate creates the tree and passes its root to bind. bind looks up each view
 * by ID in declaration order and builds the binding only if all seven are found. The first absent
 * ID stops the search and is reported by resource name in a NullPointerException, and any views
 * found before it are dropped.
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

/** Binding for R.layout.fragment_reference_load. */
public final class FragmentReferenceLoadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faMarker;

  @NonNull
  public final TextView tvReferenceLoad;

  @NonNull
  public final TextView tvReferenceLoadId;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPer;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvShowLoad;

  /**
   * Only bind calls this, with every argument already checked, so each public field is non-null
   * after construction.
   */
  private FragmentReferenceLoadBinding(@NonNull LinearLayout rootView, @NonNull TextView faMarker, @NonNull TextView tvReferenceLoad, @NonNull TextView tvReferenceLoadId, @NonNull TextView tvPrice, @NonNull TextView tvPer, @NonNull TextView tvPriceUnit, @NonNull TextView tvShowLoad) {
    this.rootView = rootView;
    this.faMarker = faMarker;
    this.tvReferenceLoad = tvReferenceLoad;
    this.tvReferenceLoadId = tvReferenceLoadId;
    this.tvPrice = tvPrice;
    this.tvPer = tvPer;
    this.tvPriceUnit = tvPriceUnit;
    this.tvShowLoad = tvShowLoad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferenceLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached with no parent, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferenceLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach stays false lets the root take layout params from parent without
    // being added yet, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_reference_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferenceLoadBinding bind(@NonNull View rootView) {
    int id;
    // Label of the block that the lookups break out of. Its name is reused as a String variable
    // below without a clash, since Java keeps labels and variables in separate namespaces.
    missingId: {
      id = R.id.fa_marker;
      TextView faMarker = ViewBindings.findChildViewById(rootView, id);
      if (faMarker == null) {
        break missingId;
      }

      id = R.id.tv_reference_load;
      TextView tvReferenceLoad = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceLoad == null) {
        break missingId;
      }

      id = R.id.tv_reference_load_id;
      TextView tvReferenceLoadId = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceLoadId == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_per;
      TextView tvPer = ViewBindings.findChildViewById(rootView, id);
      if (tvPer == null) {
        break missingId;
      }

      id = R.id.tv_price_unit;
      TextView tvPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      id = R.id.tv_show_load;
      TextView tvShowLoad = ViewBindings.findChildViewById(rootView, id);
      if (tvShowLoad == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout, and only after
      // all lookups have succeeded.
      return new FragmentReferenceLoadBinding((LinearLayout) rootView, faMarker, tvReferenceLoad, tvReferenceLoadId, tvPrice, tvPer, tvPriceUnit, tvShowLoad);
    }
    // Example: if tv_per is absent, id still holds R.id.tv_per and the message ends with its
    // id/tv_per resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
