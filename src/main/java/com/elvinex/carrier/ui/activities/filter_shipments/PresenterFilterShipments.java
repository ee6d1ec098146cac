/*
 * setFilteredArrayLists has to run before the other methods are of use. It takes the incoming
 * filter and builds three choice lists, each storing its picks as positions in that list. The
 * screen reads and changes those lists through getMultiSelectBaseModel. prepareFilterModel turns
 * the picked positions back into keys on the outgoing filter and sets its filtered flag.
 * formatDate and formatDateForDateDialog convert dates between the picker's form and the shown
 * form, and isDateValid checks the range before the filter is applied.
 */
package com.elvinex.carrier.ui.activities.filter_shipments;

import android.app.Activity;
import android.content.Intent;

import com.elvinex.carrier.R;
import com.elvinex.carrier.presenter.PresenterBase;
import com.elvinex.carrier.utilities.Utilities;
import com.evdezo.addcarrier.models.MultiSelectBaseModel;
import com.evdezo.base_module.model.BaseModel;
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus;
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The shipment filter screen's state: the filter it was opened with and, for commodity types,
 * vehicle types and statuses, the choices and the positions picked among them. Dates show as
 * dd-MM-yyyy in the user's digits; the date picker takes and gives yyyy-MM-dd.
 */
public class PresenterFilterShipments extends PresenterBase {
    /**
     * The pattern formatDate writes, before digits are converted for the locale.
     */
    private static final String SHOWN_DATE_FORMAT = "dd-MM-yyyy";

    /**
     * Stays an empty filter when the intent carries no "filteredModel" extra.
     */
    private ShipmentsFilterModel shipmentsFilterModel = new ShipmentsFilterModel();
    private final MultiSelectBaseModel commoditiesMultiSelectBaseModel = new MultiSelectBaseModel();
    private final MultiSelectBaseModel vehicleTypesMultiSelectBaseModel = new MultiSelectBaseModel();
    private final MultiSelectBaseModel statusesMultiSelectBaseModel = new MultiSelectBaseModel();

    public PresenterFilterShipments(Activity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String response, int requestCode) {
    }

    /**
     * Fills the choices and picks out those of the "filteredModel" extra (by key).
     */
    public void setFilteredArrayLists(Intent intent) {
        ShipmentsFilterModel filterModel = intent.getParcelableExtra("filteredModel");
        if (filterModel != null) shipmentsFilterModel = filterModel;
        ArrayList<BaseModel> statuses = new ArrayList<>();
        // Each status choice takes the enum's value as its key and a label localised through the
        // activity.
        for (EnumShipmentStatus status : EnumShipmentStatus.getAllStatuses()) {
            statuses.add(new BaseModel(status.value, EnumShipmentStatus.getStatusValue(activity, status)));
        }
        // Commodity and vehicle choices come from the lists saved in preferences.
        fill(commoditiesMultiSelectBaseModel, preferenceHelper.getCommodities(), shipmentsFilterModel.getCommodities());
        fill(vehicleTypesMultiSelectBaseModel, preferenceHelper.getVehicles(), shipmentsFilterModel.getVehicles());
        fill(statusesMultiSelectBaseModel, statuses, shipmentsFilterModel.getStatuses());
    }

    /**
     * Keys are matched against the choices' keys, and matches are stored as positions. With
     * choices A, B, C and selected keys [C, A], the selection is [0, 2]. Selected keys that no
     * choice has are dropped, and a null key list selects nothing.
     */
    private void fill(MultiSelectBaseModel model, ArrayList<BaseModel> choices, List<String> selectedKeys) {
        model.setBaseModelArrayList(choices == null ? new ArrayList<>() : choices);
        ArrayList<Integer> selected = new ArrayList<>();
        for (int i = 0; i < model.getBaseModelArrayList().size(); i++) {
            if (selectedKeys != null && selectedKeys.contains(model.getBaseModelArrayList().get(i).getKey())) selected.add(i);
        }
        model.setSelectedItems(selected);
    }

    public ShipmentsFilterModel getShipmentsFilterModel() {
        return shipmentsFilterModel;
    }

    public MultiSelectBaseModel getCommoditiesMultiSelectBaseModel() {
        return commoditiesMultiSelectBaseModel;
    }

    public MultiSelectBaseModel getVehicleTypesMultiSelectBaseModel() {
        return vehicleTypesMultiSelectBaseModel;
    }

    public MultiSelectBaseModel getStatusesMultiSelectBaseModel() {
        return statusesMultiSelectBaseModel;
    }

    /**
     * Any kind other than commodity or vehicle types falls to the statuses list.
     */
    public MultiSelectBaseModel getMultiSelectBaseModel(EnumFilterShipments enumFilterShipments) {
        switch (enumFilterShipments) {
            case CommodityTypes:
                return commoditiesMultiSelectBaseModel;
            case VehicleTypes:
                return vehicleTypesMultiSelectBaseModel;
            default:
                return statusesMultiSelectBaseModel;
        }
    }

    /**
     * The picked choices of one kind, in the order of the choices.
     */
    public ArrayList<BaseModel> getSelectedValuesList(EnumFilterShipments enumFilterShipments) {
        // The result walks the choices in their own order, so a selection of [2, 0] returns choice
        // 0 and then choice 2.
        MultiSelectBaseModel model = getMultiSelectBaseModel(enumFilterShipments);
        ArrayList<BaseModel> selected = new ArrayList<>();
        for (int i = 0; i < model.getBaseModelArrayList().size(); i++) {
            if (model.getSelectedItems().contains(i)) selected.add(model.getBaseModelArrayList().get(i));
        }
        return selected;
    }

    /**
     * The keys of the picked choices, used by prepareFilterModel.
     */
    private ArrayList<String> selectedKeys(EnumFilterShipments enumFilterShipments) {
        ArrayList<String> keys = new ArrayList<>();
        for (BaseModel model : getSelectedValuesList(enumFilterShipments)) keys.add(model.getKey());
        return keys;
    }

    /**
     * The screen's filter (id and dates) with the picked commodity, vehicle and status keys.
     */
    public ShipmentsFilterModel prepareFilterModel(ShipmentsFilterModel filterModel) {
        // The model passed in is changed in place and also returned. Its three key lists are
        // replaced by the current picks, not merged with what it held.
        filterModel.setCommodities(selectedKeys(EnumFilterShipments.CommodityTypes));
        filterModel.setVehicles(selectedKeys(EnumFilterShipments.VehicleTypes));
        filterModel.setStatuses(selectedKeys(EnumFilterShipments.Statuses));
        // Filtered when any key list is non-empty or the shipment id, from date or to date has
        // text. A value of only spaces counts as blank.
        filterModel.setFiltered(!filterModel.getCommodities().isEmpty() || !filterModel.getVehicles().isEmpty()
                || !filterModel.getStatuses().isEmpty() || !isBlank(filterModel.getShipmentId())
                || !isBlank(filterModel.getFrom()) || !isBlank(filterModel.getTo()));
        return filterModel;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * A picked date (yyyy-MM-dd) as shown on the screen.
     */
    public String formatDate(String date) {
        // "2026-12-01" is parsed and written back as "01-12-2026", with its digits then converted
        // for the user's locale. Input that does not parse gives an empty string.
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
            return com.evdezo.base_module.utilities.utilities_helper.Utilities.convertNumbersToArabic(
                    new SimpleDateFormat(SHOWN_DATE_FORMAT, Locale.ENGLISH).format(parsed), preferenceHelper.getLocale());
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * A shown date as the picker takes it; empty when none is shown.
     */
    public String formatDateForDateDialog(String date) {
        return Utilities.convertDateToEnglish(date);
    }

    /**
     * False, with a message, when the from date is after the to date.
     */
    public boolean isDateValid(String from, String to) {
        // A missing end means there is no range to check, so the range passes without a message.
        if (from.isEmpty() || to.isEmpty()) return true;
        // The two converted dates are compared as strings; equal dates pass.
        if (Utilities.convertDateToEnglish(from).compareTo(Utilities.convertDateToEnglish(to)) <= 0) return true;
        Utilities.showToast(activity, activity.getString(R.string.app_invalid_date_range));
        return false;
    }
}
