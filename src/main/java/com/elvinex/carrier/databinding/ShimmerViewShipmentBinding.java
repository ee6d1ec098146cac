/*
 * Binds a shimmer placeholder layout whose root is a CardView and that has four plain View
 * children, which are found by id. The inflate overloads and a direct call all pass through bind,
 * which gives up at the first child it cannot find.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

public final class ShimmerViewShipmentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View vShimmerAddress1;

  @NonNull
  public final View vShimmerAddress2;

  @NonNull
  public final View vShimmerId;

  @NonNull
  public final View vShimmerVehicle;

  private ShimmerViewShipmentBinding(@NonNull CardView rootView, @NonNull View vShimmerAddress1,
      @NonNull View vShimmerAddress2, @NonNull View vShimmerId, @NonNull View vShimmerVehicle) {
    this.rootView = rootView;
    this.vShimmerAddress1 = vShimmerAddress1;
    this.vShimmerAddress2 = vShimmerAddress2;
    this.vShimmerId = vShimmerId;
    this.vShimmerVehicle = vShimmerVehicle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerViewShipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerViewShipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach the view, so the returned view is the CardView root
    // that bind expects. Attaching, when asked for, happens on the next lines, and a null parent
    // with attachToParent set throws there.
    View root = inflater.inflate(R.layout.shimmer_view_shipment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerViewShipmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The id variable is set before each search. When a lookup returns null, the break carries
    // that id out of the block, and the code after the block names it in the exception. For
    // example, if v_shimmer_id is missing, the first two lookups succeed, id holds
    // R.id.v_shimmer_id, and the error names that resource.
    missingId: {
      id = R.id.v_shimmer_address_1;
      View vShimmerAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (vShimmerAddress1 == null) {
        break missingId;
      }

      id = R.id.v_shimmer_address_2;
      View vShimmerAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (vShimmerAddress2 == null) {
        break missingId;
      }

      id = R.id.v_shimmer_id;
      View vShimmerId = ViewBindings.findChildViewById(rootView, id);
      if (vShimmerId == null) {
        break missingId;
      }

      id = R.id.v_shimmer_vehicle;
      View vShimmerVehicle = ViewBindings.findChildViewById(rootView, id);
      if (vShimmerVehicle == null) {
        break missingId;
      }

      // A root that is not a CardView fails on this cast with a ClassCastException, even when all
      // four children were found.
      return new ShimmerViewShipmentBinding((CardView) rootView, vShimmerAddress1, vShimmerAddress2,
          vShimmerId, vShimmerVehicle);
    }
    // This is reached only through a break, so id always names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
