/*
 * Connects ActivityFilterShipments to its layout: it assigns every @BindView field from the given
 * root view and sends clicks on the six listed ids to the activity's onClick. The clickable views
 * are also kept in this object, so that unbind can clear both the activity's fields and the
 * listeners.
 */
package com.elvinex.carrier.ui.activities.filter_shipments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvinex.carrier.R;

public class ActivityFilterShipments_ViewBinding implements Unbinder {
  private ActivityFilterShipments target;

  /**
   * Each clickable view is held here so unbind can detach its listener; the status row is both a
   * bound field and a click target.
   */
  private View statusButtonClickView;

  private View btnFilterView;

  private View fromDateView;

  private View toDateView;

  private View commodityView;

  private View vehicleTypeView;

  /**
   * Uses the window's decor view as the root, so every id must be present in the activity's
   * content.
   */
  public ActivityFilterShipments_ViewBinding(ActivityFilterShipments target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredView throws when an id is missing from the source, so a layout change that
   * drops any of these ids fails here rather than later with a null field.
   */
  public ActivityFilterShipments_ViewBinding(final ActivityFilterShipments target, View source) {
    this.target = target;

    View view;
    target.awesomeCommodityTextView = Utils.findRequiredViewAsType(source, R.id.fa_commodity, "field 'awesomeCommodityTextView'", TextView.class);
    target.awesomeStatusCommodityTextView = Utils.findRequiredViewAsType(source, R.id.fa_status, "field 'awesomeStatusCommodityTextView'", TextView.class);
    target.awesomeVehicleTypeTextView = Utils.findRequiredViewAsType(source, R.id.fa_vehicle_type, "field 'awesomeVehicleTypeTextView'", TextView.class);
    target.fromPlaceholderTextView = Utils.findRequiredViewAsType(source, R.id.tv_from_placeholder, "field 'fromPlaceholderTextView'", TextView.class);
    target.fromTextView = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'fromTextView'", TextView.class);
    target.toPlaceholderTextView = Utils.findRequiredViewAsType(source, R.id.tv_to_placeholder, "field 'toPlaceholderTextView'", TextView.class);
    target.toTextView = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'toTextView'", TextView.class);
    target.shipmentIdEditText = Utils.findRequiredViewAsType(source, R.id.et_shipment_id, "field 'shipmentIdEditText'", EditText.class);
    target.vehicleTypesView = Utils.findRequiredView(source, R.id.ll_vehicle_type_list, "field 'vehicleTypesView'");
    target.commoditiesView = Utils.findRequiredView(source, R.id.ll_commodity_list, "field 'commoditiesView'");
    target.statusesView = Utils.findRequiredView(source, R.id.ll_status_list, "field 'statusesView'");
    view = Utils.findRequiredView(source, R.id.ll_status, "field 'statusButtonView' and method 'onClick'");
    target.statusButtonView = view;
    statusButtonClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap doesn't, for
    // example, open two dialogs or call prepareResponse twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.vehicleTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_vehicle_type, "field 'vehicleTypeRecyclerView'", RecyclerView.class);
    target.commodityTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_commodity_type, "field 'commodityTypeRecyclerView'", RecyclerView.class);
    target.statusRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shipment_status, "field 'statusRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_filter, "method 'onClick'");
    btnFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_from_date, "method 'onClick'");
    fromDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to_date, "method 'onClick'");
    toDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_commodity, "method 'onClick'");
    commodityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vehicle_type, "method 'onClick'");
    vehicleTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * A second call throws because target is already null. The fields are cleared first and then
   * each listener is removed, so the views stop holding references back to the activity.
   */
  @Override
  public void unbind() {
    ActivityFilterShipments target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.awesomeCommodityTextView = null;
    target.awesomeStatusCommodityTextView = null;
    target.awesomeVehicleTypeTextView = null;
    target.fromPlaceholderTextView = null;
    target.fromTextView = null;
    target.toPlaceholderTextView = null;
    target.toTextView = null;
    target.shipmentIdEditText = null;
    target.vehicleTypesView = null;
    target.commoditiesView = null;
    target.statusesView = null;
    target.statusButtonView = null;
    target.vehicleTypeRecyclerView = null;
    target.commodityTypeRecyclerView = null;
    target.statusRecyclerView = null;

    statusButtonClickView.setOnClickListener(null);
    statusButtonClickView = null;
    btnFilterView.setOnClickListener(null);
    btnFilterView = null;
    fromDateView.setOnClickListener(null);
    fromDateView = null;
    toDateView.setOnClickListener(null);
    toDateView = null;
    commodityView.setOnClickListener(null);
    commodityView = null;
    vehicleTypeView.setOnClickListener(null);
    vehicleTypeView = null;
  }
}
