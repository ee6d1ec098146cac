/*
 * Binds the dashboard layout's views to typed fields so callers can reach them without repeated
 * lookups. A caller either inflates the layout through one of the two inflate overloads, both of
 * which end in bind, or hands an already inflated view straight to bind. bind looks up each child
 * by id in a fixed order and builds the object only when every one is found; otherwise it throws
 * with the resource name of the first missing id. All fields are final and set once in the private
 * constructor, so a binding always describes one view tree.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.elvinex.carrier.R;

/**
 * Holds one reference per bound view; rootView and root refer to the same LinearLayout, since bind
 * takes both from the view it was given.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart bcEarnings;

  @NonNull
  public final LinearLayout llNoShipmentsAvailable;

  @NonNull
  public final LinearLayout llSectionRating;

  @NonNull
  public final LinearLayout llSectionTopCarriers;

  @NonNull
  public final LinearLayout llSectionTotalLoads;

  @NonNull
  public final LinearLayout llSectionTotalShipments;

  @NonNull
  public final LinearLayout llTopCarriers;

  @NonNull
  public final RatingBar rbOverallRating;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ScrollView svDashboardDetails;

  @NonNull
  public final TextView tvShipments;

  @NonNull
  public final TextView tvTbSelectedDate;

  @NonNull
  public final TextView tvTotalShipments;

  @NonNull
  public final TextView tvTotalWeights;

  /**
   * Only bind calls this, after every lookup has succeeded, which is what backs the NonNull marks
   * on the fields.
   */
  private FragmentDashboardBinding(@NonNull LinearLayout rootView, @NonNull BarChart bcEarnings,
      @NonNull LinearLayout llNoShipmentsAvailable, @NonNull LinearLayout llSectionRating,
      @NonNull LinearLayout llSectionTopCarriers, @NonNull LinearLayout llSectionTotalLoads,
      @NonNull LinearLayout llSectionTotalShipments, @NonNull LinearLayout llTopCarriers,
      @NonNull RatingBar rbOverallRating, @NonNull LinearLayout root,
      @NonNull ScrollView svDashboardDetails, @NonNull TextView tvShipments,
      @NonNull TextView tvTbSelectedDate, @NonNull TextView tvTotalShipments,
      @NonNull TextView tvTotalWeights) {
    this.rootView = rootView;
    this.bcEarnings = bcEarnings;
    this.llNoShipmentsAvailable = llNoShipmentsAvailable;
    this.llSectionRating = llSectionRating;
    this.llSectionTopCarriers = llSectionTopCarriers;
    this.llSectionTotalLoads = llSectionTotalLoads;
    this.llSectionTotalShipments = llSectionTotalShipments;
    this.llTopCarriers = llTopCarriers;
    this.rbOverallRating = rbOverallRating;
    this.root = root;
    this.svDashboardDetails = svDashboardDetails;
    this.tvShipments = tvShipments;
    this.tvTbSelectedDate = tvTbSelectedDate;
    this.tvTotalShipments = tvTotalShipments;
    this.tvTotalWeights = tvTotalWeights;
  }

  /**
   * Returns the top view of the bound tree, the same object as the root field.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params derived from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching is always
    // left to the step below, so the view handed to bind is the layout's own root rather than the
    // parent; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Each id is assigned before its lookup, so when a break leaves the block, id still names the
    // view that was not found; e.g. if bc_earnings exists but ll_no_shipments_available does not,
    // the checks stop at the second one and the error names that id.
    missingId: {
      id = R.id.bc_earnings;
      BarChart bcEarnings = ViewBindings.findChildViewById(rootView, id);
      if (bcEarnings == null) {
        break missingId;
      }

      id = R.id.ll_no_shipments_available;
      LinearLayout llNoShipmentsAvailable = ViewBindings.findChildViewById(rootView, id);
      if (llNoShipmentsAvailable == null) {
        break missingId;
      }

      id = R.id.ll_section_rating;
      LinearLayout llSectionRating = ViewBindings.findChildViewById(rootView, id);
      if (llSectionRating == null) {
        break missingId;
      }

      id = R.id.ll_section_top_carriers;
      LinearLayout llSectionTopCarriers = ViewBindings.findChildViewById(rootView, id);
      if (llSectionTopCarriers == null) {
        break missingId;
      }

      id = R.id.ll_section_total_loads;
      LinearLayout llSectionTotalLoads = ViewBindings.findChildViewById(rootView, id);
      if (llSectionTotalLoads == null) {
        break missingId;
      }

      id = R.id.ll_section_total_shipments;
      LinearLayout llSectionTotalShipments = ViewBindings.findChildViewById(rootView, id);
      if (llSectionTotalShipments == null) {
        break missingId;
      }

      id = R.id.ll_top_carriers;
      LinearLayout llTopCarriers = ViewBindings.findChildViewById(rootView, id);
      if (llTopCarriers == null) {
        break missingId;
      }

      id = R.id.rb_overall_rating;
      RatingBar rbOverallRating = ViewBindings.findChildViewById(rootView, id);
      if (rbOverallRating == null) {
        break missingId;
      }

      // The root view is cast rather than searched for, because findChildViewById looks only below
      // the view it is given; a root that is not a LinearLayout makes this cast throw
      // ClassCastException before the remaining lookups run.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.sv_dashboard_details;
      ScrollView svDashboardDetails = ViewBindings.findChildViewById(rootView, id);
      if (svDashboardDetails == null) {
        break missingId;
      }

      id = R.id.tv_shipments;
      TextView tvShipments = ViewBindings.findChildViewById(rootView, id);
      if (tvShipments == null) {
        break missingId;
      }

      id = R.id.tv_tb_selected_date;
      TextView tvTbSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTbSelectedDate == null) {
        break missingId;
      }

      id = R.id.tv_total_shipments;
      TextView tvTotalShipments = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalShipments == null) {
        break missingId;
      }

      id = R.id.tv_total_weights;
      TextView tvTotalWeights = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalWeights == null) {
        break missingId;
      }

      return new FragmentDashboardBinding((LinearLayout) rootView, bcEarnings,
          llNoShipmentsAvailable, llSectionRating, llSectionTopCarriers, llSectionTotalLoads,
          llSectionTotalShipments, llTopCarriers, rbOverallRating, root, svDashboardDetails,
          tvShipments, tvTbSelectedDate, tvTotalShipments, tvTotalWeights);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable; reaching this line means one required view was absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
