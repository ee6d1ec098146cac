/*
 * Binds the transaction card: twenty text views, a toggle checkbox, a pricing row, a locations
 * list, a timer, a progress view and two nested bindings. Unlike the other bindings, its only
 * inflate takes a required parent, inflates the layout straight into it and binds the parent
 * itself, so the root is the container that received the children. bind resolves every view by ID
 * in field order. The two nested sections are first found as plain views and then handed to their
 * own bind methods. A missing view at this level, or inside the financial summary, ends in a
 * NullPointerException naming its ID.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.base_module.components.text_views.timer.TimerView;
import com.evdezo.transactions_api_module.R;
import com.evdezo.transactions_api_module.ui.components.transaction.JobsProgressBar;

/** Binding for R.layout.view_transaction. */
public final class ViewTransactionBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container was passed in; bind performs no cast on
   * it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvHeaderInfo;

  /**
   * A CheckBox, so the card holds a checked state that callers can read or set.
   */
  @NonNull
  public final CheckBox cbToggle;

  @NonNull
  public final TextView tvLoadType;

  @NonNull
  public final TextView tvTransactionTypes;

  @NonNull
  public final TextView tvReferenceId;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLoadStatus;

  @NonNull
  public final TextView tvBiddingStatus;

  @NonNull
  public final LinearLayout layoutTransactionPricing;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvNumberOfRequests;

  @NonNull
  public final TextView tvInstantBooking;

  /**
   * A RecyclerView, so callers must give it an adapter and a layout manager before it shows rows.
   */
  @NonNull
  public final RecyclerView layoutTransactionLocations;

  @NonNull
  public final TextView tvTransactionTruckType;

  @NonNull
  public final TextView tvNumberOfTrucks;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final TextView tvWeightUnit;

  @NonNull
  public final TextView tvCommodity;

  @NonNull
  public final TextView tvShipperName;

  @NonNull
  public final TextView tvCarrierName;

  @NonNull
  public final TextView tvPlateNumber;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TimerView vTimer;

  @NonNull
  public final JobsProgressBar vJobsProgress;

  /**
   * Holds a nested binding rather than a view; its fields reach the summary's four text views, and
   * its root is the TableLayout found under layout_financial_summary.
   */
  @NonNull
  public final LayoutFinancialLoadSummaryBinding layoutFinancialSummary;

  /**
   * Nested binding built from the view found under layout_job_action.
   */
  @NonNull
  public final ContentViewTransactionActionBinding layoutJobAction;

  private ViewTransactionBinding(@NonNull View rootView, @NonNull TextView tvHeaderInfo, @NonNull CheckBox cbToggle, @NonNull TextView tvLoadType, @NonNull TextView tvTransactionTypes, @NonNull TextView tvReferenceId, @NonNull TextView tvDate, @NonNull TextView tvLoadStatus, @NonNull TextView tvBiddingStatus, @NonNull LinearLayout layoutTransactionPricing, @NonNull TextView tvPrice, @NonNull TextView tvPriceUnit, @NonNull TextView tvNumberOfRequests, @NonNull TextView tvInstantBooking, @NonNull RecyclerView layoutTransactionLocations, @NonNull TextView tvTransactionTruckType, @NonNull TextView tvNumberOfTrucks, @NonNull TextView tvWeight, @NonNull TextView tvWeightUnit, @NonNull TextView tvCommodity, @NonNull TextView tvShipperName, @NonNull TextView tvCarrierName, @NonNull TextView tvPlateNumber, @NonNull TextView tvNote, @NonNull TimerView vTimer, @NonNull JobsProgressBar vJobsProgress, @NonNull LayoutFinancialLoadSummaryBinding layoutFinancialSummary, @NonNull ContentViewTransactionActionBinding layoutJobAction) {
    this.rootView = rootView;
    this.tvHeaderInfo = tvHeaderInfo;
    this.cbToggle = cbToggle;
    this.tvLoadType = tvLoadType;
    this.tvTransactionTypes = tvTransactionTypes;
    this.tvReferenceId = tvReferenceId;
    this.tvDate = tvDate;
    this.tvLoadStatus = tvLoadStatus;
    this.tvBiddingStatus = tvBiddingStatus;
    this.layoutTransactionPricing = layoutTransactionPricing;
    this.tvPrice = tvPrice;
    this.tvPriceUnit = tvPriceUnit;
    this.tvNumberOfRequests = tvNumberOfRequests;
    this.tvInstantBooking = tvInstantBooking;
    this.layoutTransactionLocations = layoutTransactionLocations;
    this.tvTransactionTruckType = tvTransactionTruckType;
    this.tvNumberOfTrucks = tvNumberOfTrucks;
    this.tvWeight = tvWeight;
    this.tvWeightUnit = tvWeightUnit;
    this.tvCommodity = tvCommodity;
    this.tvShipperName = tvShipperName;
    this.tvCarrierName = tvCarrierName;
    this.tvPlateNumber = tvPlateNumber;
    this.tvNote = tvNote;
    this.vTimer = vTimer;
    this.vJobsProgress = vJobsProgress;
    this.layoutFinancialSummary = layoutFinancialSummary;
    this.layoutJobAction = layoutJobAction;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent passed to inflate, or whatever view was given to bind.
    return rootView;
  }

  @NonNull
  public static ViewTransactionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check turns a null parent into an immediate
    // NullPointerException with the message parent, rather than a failure inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent; its return value is not
    // kept because bind searches parent, under which the new children now sit.
    inflater.inflate(R.layout.view_transaction, parent);
    // Binding the parent means getRoot returns the caller's container, and the lookups search all
    // of the parent's children, including any it held before, taking the first match.
    return bind(parent);
  }

  @NonNull
  public static ViewTransactionBinding bind(@NonNull View rootView) {
    int id;
    // Twenty-seven lookups in field order; each sets id first, so a break leaves id naming the
    // first view not found, and later views go unchecked.
    missingId: {
      id = R.id.tv_header_info;
      TextView tvHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderInfo == null) {
        break missingId;
      }

      id = R.id.cb_toggle;
      CheckBox cbToggle = ViewBindings.findChildViewById(rootView, id);
      if (cbToggle == null) {
        break missingId;
      }

      id = R.id.tv_load_type;
      TextView tvLoadType = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadType == null) {
        break missingId;
      }

      id = R.id.tv_transaction_types;
      TextView tvTransactionTypes = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionTypes == null) {
        break missingId;
      }

      id = R.id.tv_reference_id;
      TextView tvReferenceId = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceId == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_load_status;
      TextView tvLoadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadStatus == null) {
        break missingId;
      }

      id = R.id.tv_bidding_status;
      TextView tvBiddingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBiddingStatus == null) {
        break missingId;
      }

      id = R.id.layout_transaction_pricing;
      LinearLayout layoutTransactionPricing = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransactionPricing == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_unit;
      TextView tvPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      id = R.id.tv_number_of_requests;
      TextView tvNumberOfRequests = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfRequests == null) {
        break missingId;
      }

      id = R.id.tv_instant_booking;
      TextView tvInstantBooking = ViewBindings.findChildViewById(rootView, id);
      if (tvInstantBooking == null) {
        break missingId;
      }

      id = R.id.layout_transaction_locations;
      RecyclerView layoutTransactionLocations = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransactionLocations == null) {
        break missingId;
      }

      id = R.id.tv_transaction_truck_type;
      TextView tvTransactionTruckType = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionTruckType == null) {
        break missingId;
      }

      id = R.id.tv_number_of_trucks;
      TextView tvNumberOfTrucks = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfTrucks == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.tv_weight_unit;
      TextView tvWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightUnit == null) {
        break missingId;
      }

      id = R.id.tv_commodity;
      TextView tvCommodity = ViewBindings.findChildViewById(rootView, id);
      if (tvCommodity == null) {
        break missingId;
      }

      id = R.id.tv_shipper_name;
      TextView tvShipperName = ViewBindings.findChildViewById(rootView, id);
      if (tvShipperName == null) {
        break missingId;
      }

      id = R.id.tv_carrier_name;
      TextView tvCarrierName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarrierName == null) {
        break missingId;
      }

      id = R.id.tv_plate_number;
      TextView tvPlateNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPlateNumber == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.v_timer;
      // findChildViewById is generic, so a view of another class under v_timer passes the null
      // check and throws ClassCastException at this assignment; the same holds for v_jobs_progress
      // below.
      TimerView vTimer = ViewBindings.findChildViewById(rootView, id);
      if (vTimer == null) {
        break missingId;
      }

      id = R.id.v_jobs_progress;
      JobsProgressBar vJobsProgress = ViewBindings.findChildViewById(rootView, id);
      if (vJobsProgress == null) {
        break missingId;
      }

      id = R.id.layout_financial_summary;
      // Found as a plain View because the nested binding, not this one, checks its type and its
      // children.
      View layoutFinancialSummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutFinancialSummary == null) {
        break missingId;
      }
      // Delegates to the summary binding's bind, which casts this view to TableLayout and requires
      // its four text views; a missing one throws from there with that view's ID, before
      // layout_job_action is looked up.
      LayoutFinancialLoadSummaryBinding binding_layoutFinancialSummary = LayoutFinancialLoadSummaryBinding.bind(layoutFinancialSummary);

      id = R.id.layout_job_action;
      // Looked up only after the financial summary has bound, so an error there stops the method
      // before this lookup runs.
      View layoutJobAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutJobAction == null) {
        break missingId;
      }
      // The found view is passed to the nested binding's bind, and the result is stored as
      // layoutJobAction.
      ContentViewTransactionActionBinding binding_layoutJobAction = ContentViewTransactionActionBinding.bind(layoutJobAction);

      // rootView is passed without a cast, so any View type can serve as the root here.
      return new ViewTransactionBinding(rootView, tvHeaderInfo, cbToggle, tvLoadType, tvTransactionTypes, tvReferenceId, tvDate, tvLoadStatus, tvBiddingStatus, layoutTransactionPricing, tvPrice, tvPriceUnit, tvNumberOfRequests, tvInstantBooking, layoutTransactionLocations, tvTransactionTruckType, tvNumberOfTrucks, tvWeight, tvWeightUnit, tvCommodity, tvShipperName, tvCarrierName, tvPlateNumber, tvNote, vTimer, vJobsProgress, binding_layoutFinancialSummary, binding_layoutJobAction);
    }
    // Covers every lookup above, including the two nested-section lookups; views missing inside
    // the financial summary are reported by that binding's own bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
