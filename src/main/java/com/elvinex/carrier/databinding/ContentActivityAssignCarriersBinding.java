/*
 * Holds direct references to the assign-carriers content views: a linear root with a text view for
 * the selected carriers, a layout for when there are no carriers, the carriers list and a bid
 * button. inflate builds the tree from the layout and hands it to bind. bind looks the four views
 * up by id in that order. The first one not found stops the lookups and is named in a
 * NullPointerException.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

/** Binding for R.layout.content_activity_assign_carriers. */
public final class ContentActivityAssignCarriersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSelectedCarriers;

  @NonNull
  public final LinearLayout llNoCarriers;

  /**
   * bind stores the list as found and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvCarriers;

  @NonNull
  public final Button btnBidForShipment;

  private ContentActivityAssignCarriersBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSelectedCarriers, @NonNull LinearLayout llNoCarriers, @NonNull RecyclerView rvCarriers, @NonNull Button btnBidForShipment) {
    this.rootView = rootView;
    this.tvSelectedCarriers = tvSelectedCarriers;
    this.llNoCarriers = llNoCarriers;
    this.rvCarriers = rvCarriers;
    this.btnBidForShipment = btnBidForShipment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentActivityAssignCarriersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentActivityAssignCarriersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The tree is added to the parent by hand
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.content_activity_assign_carriers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentActivityAssignCarriersBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so after a break id holds the id that was not found. For
    // example, a missing rv_carriers stops the block before btn_bid_for_shipment is searched.
    missingId: {
      id = R.id.tv_selected_carriers;
      TextView tvSelectedCarriers = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCarriers == null) {
        break missingId;
      }

      id = R.id.ll_no_carriers;
      LinearLayout llNoCarriers = ViewBindings.findChildViewById(rootView, id);
      if (llNoCarriers == null) {
        break missingId;
      }

      id = R.id.rv_carriers;
      RecyclerView rvCarriers = ViewBindings.findChildViewById(rootView, id);
      if (rvCarriers == null) {
        break missingId;
      }

      id = R.id.btn_bid_for_shipment;
      Button btnBidForShipment = ViewBindings.findChildViewById(rootView, id);
      if (btnBidForShipment == null) {
        break missingId;
      }

      // The root must be a LinearLayout, because it is cast here.
      return new ContentActivityAssignCarriersBinding((LinearLayout) rootView, tvSelectedCarriers, llNoCarriers, rvCarriers, btnBidForShipment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
