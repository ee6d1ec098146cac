/*
 * Lets the user build a shipment filter and hands it back to the screen that launched this
 * activity. create reads the display type, the time option and the earlier filter from the
 * launching Intent and gives them to a PresenterFilterShipments, which holds one multi-select
 * model per category and the prior ShipmentsFilterModel. Three lists show the chosen commodities,
 * vehicle types and statuses, and each list is hidden while its selection is empty. Each date row
 * opens a DialogDatePicker, whose callback writes into the row last opened. The Filter button
 * builds a filter model, returns it with RESULT_OK and finishes.
 */
package com.elvinex.carrier.ui.activities.filter_shipments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.abdeveloper.library.MultiSelectDialog;
import com.elvinex.carrier.R;
import com.elvinex.carrier.ui.activities.base.ActivityBase;
import com.elvinex.carrier.ui.component.DialogDatePicker;
import com.elvinex.carrier.ui.component.recycler_view.DividerItemDecorator;
import com.elvinex.carrier.utilities.Utilities;
import com.elvinex.carrier.utilities.helper.LogHelper;
import com.evdezo.addcarrier.models.MultiSelectBaseModel;
import com.evdezo.base_module.model.MixPanelEventRequest;
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType;
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper;
import com.evdezo.design.fontAwesome.EnumFontType;
import com.evdezo.design.fontAwesome.UtilitiesText;
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel;

import java.util.ArrayList;
import java.util.Date;

public class ActivityFilterShipments extends ActivityBase implements DialogDatePicker.ViewDatePicker {

    @BindView(R.id.rv_commodity_type)
    RecyclerView commodityTypeRecyclerView;

    @BindView(R.id.ll_commodity_list)
    View commoditiesView;

    @BindView(R.id.rv_vehicle_type)
    RecyclerView vehicleTypeRecyclerView;

    @BindView(R.id.ll_vehicle_type_list)
    View vehicleTypesView;

    @BindView(R.id.rv_shipment_status)
    RecyclerView statusRecyclerView;

    @BindView(R.id.ll_status_list)
    View statusesView;

    @BindView(R.id.fa_commodity)
    TextView awesomeCommodityTextView;

    @BindView(R.id.fa_status)
    TextView awesomeStatusCommodityTextView;

    @BindView(R.id.fa_vehicle_type)
    TextView awesomeVehicleTypeTextView;

    @BindView(R.id.tv_from_placeholder)
    TextView fromPlaceholderTextView;

    @BindView(R.id.tv_from)
    TextView fromTextView;

    @BindView(R.id.tv_to_placeholder)
    TextView toPlaceholderTextView;

    @BindView(R.id.tv_to)
    TextView toTextView;

    @BindView(R.id.et_shipment_id)
    EditText shipmentIdEditText;

    @BindView(R.id.ll_status)
    View statusButtonView;

    /**
     * The date row whose picker is open; openDatePickerDialog sets it and onDateSelected writes
     * into it, so a date callback depends on a picker having been opened first.
     */
    private TextView currentTextView;
    private PresenterFilterShipments presenterFilterShipments;
    private EnumShipmentTime enumShipmentTime;
    /**
     * Read from the Intent; controlView uses it to hide the status row, and destroy and
     * prepareResponse send it as the "screen" analytics property.
     */
    private EnumDisplayTransactionsType enumDisplayTransactionsType;

    /**
     * The three adapters are replaced, not updated, whenever a selection changes (see
     * fillRecyclerView).
     */
    private FilterAdapter commoditiesAdapter;
    private FilterAdapter vehicleTypesAdapter;
    private FilterAdapter statusesAdapter;

    @Override
    public void onSuccess(String request, int methodNumber) {

    }

    /**
     * The order matters: the presenter must exist and receive the Intent's lists before initialize
     * asks it for selected values and before controlView reads selection sizes.
     */
    @Override
    protected void create(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LogHelper.fabricAndFacebookEvents(this, "Open Search Filter Shipments Page");

        presenterFilterShipments = new PresenterFilterShipments(this);

        setFontAwesome();

        Intent intent = getIntent();
        // These extra keys must match the ones the launching screen puts on the Intent, or both
        // fields stay null.
        enumDisplayTransactionsType = (EnumDisplayTransactionsType) intent.getSerializableExtra("ENUM_DISPLAY_TRANSACTIONS_TYPE");
        enumShipmentTime = (EnumShipmentTime) intent.getSerializableExtra("ENUM_SHIPMENT_TIME");
        presenterFilterShipments.setFilteredArrayLists(intent
        );
        initialize();

        fillView();

        controlView();

        //MixPanel Event
        MixPanelLogHelper.mixPanelEvents(mixPanel, "Open Search Filter Shipments Page",
                MixPanelLogHelper.getDefaultMixPanelEvents(user.getMobileNumber()));

        // Starts a timer whose event, "Time on Filter Page", is sent under the same name from
        // destroy.
        MixPanelLogHelper.startEventTimer(mixPanel, "Time on Filter Page");
    }

    @Override
    protected void setToolbarTitle() {
        setTitle(R.string.title_activity_filter_shipments);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_filter_shipments;
    }

    @Override
    public void destroy() {

        //MixPanel Event
        ArrayList<MixPanelEventRequest> mixPanelEventRequests = MixPanelLogHelper.getDefaultMixPanelEvents(user.getMobileNumber());
        // Tags the timed event with the display type, so the same page can be told apart for each
        // shipment list that opened it.
        mixPanelEventRequests.add(new MixPanelEventRequest("screen", enumDisplayTransactionsType.toString()));
        MixPanelLogHelper.mixPanelEvents(mixPanel, "Time on Filter Page",
                mixPanelEventRequests);

    }

    /**
     * Each id listed here is wired to this method by ActivityFilterShipments_ViewBinding, and the
     * switch routes it: the two date rows open the picker, the three category rows open the
     * multi-select dialog, and the filter button returns the result.
     */
    @OnClick({R.id.ll_from_date, R.id.ll_to_date, R.id.btn_filter, R.id.ll_commodity, R.id.ll_status, R.id.ll_vehicle_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_from_date:
                openDatePickerDialog(fromTextView);
                break;
            case R.id.ll_to_date:
                openDatePickerDialog(toTextView);
                break;
            case R.id.ll_commodity:
                showDialog(EnumFilterShipments.CommodityTypes);
                break;
            case R.id.ll_vehicle_type:
                showDialog(EnumFilterShipments.VehicleTypes);
                break;
            case R.id.ll_status:
                showDialog(EnumFilterShipments.Statuses);
                break;
            case R.id.btn_filter:
                prepareResponse();
                break;
        }
    }

    /**
     * Remembers which row to fill, then passes that row's current text, converted by the
     * presenter, to the picker under "filteredDate". A row with no date yet sends its empty text
     * through the same conversion.
     */
    private void openDatePickerDialog(TextView textView) {

        currentTextView = textView;
        String date = currentTextView.getText().toString().trim();

        DialogFragment newFragment = new DialogDatePicker();
        Bundle args = new Bundle();
        args.putString("filteredDate", presenterFilterShipments.formatDateForDateDialog(date));
        newFragment.setArguments(args);
        newFragment.show(getSupportFragmentManager(), "datePicker");

    }

    private void setFontAwesome() {
        UtilitiesText.useFontAwesome(this, awesomeCommodityTextView, EnumFontType.Solid);
        UtilitiesText.useFontAwesome(this, awesomeStatusCommodityTextView, EnumFontType.Solid);
        UtilitiesText.useFontAwesome(this, awesomeVehicleTypeTextView, EnumFontType.Solid);
    }

    private void initialize() {

        initializeRecyclerViews(commodityTypeRecyclerView);
        initializeRecyclerViews(vehicleTypeRecyclerView);
        initializeRecyclerViews(statusRecyclerView);


        // Each adapter starts from the presenter's selected values for its category, so selections
        // passed in through the Intent appear at once.
        commoditiesAdapter = new FilterAdapter(this, presenterFilterShipments.getSelectedValuesList(EnumFilterShipments.CommodityTypes));
        vehicleTypesAdapter = new FilterAdapter(this, presenterFilterShipments.getSelectedValuesList(EnumFilterShipments.VehicleTypes));
        statusesAdapter = new FilterAdapter(this, presenterFilterShipments.getSelectedValuesList(EnumFilterShipments.Statuses));

        commodityTypeRecyclerView.setAdapter(commoditiesAdapter);
        vehicleTypeRecyclerView.setAdapter(vehicleTypesAdapter);
        statusRecyclerView.setAdapter(statusesAdapter);
    }

    /**
     * Pre-fills the dates and the shipment id from the earlier filter. controlDateVisibility has
     * to run after the setText calls because it decides visibility from the text.
     */
    private void fillView() {
        fromTextView.setText(presenterFilterShipments.getShipmentsFilterModel().getFrom());
        toTextView.setText(presenterFilterShipments.getShipmentsFilterModel().getTo());

        controlDateVisibility();

        shipmentIdEditText.setText(presenterFilterShipments.getShipmentsFilterModel().getShipmentId());
    }

    private void initializeRecyclerViews(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecorator(ContextCompat.getDrawable(this, R.drawable.item_recycler_view_decorators)));
        // Stops the list from taking part in nested scrolling with its parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Shows each category's list container only when its model has at least one selected item; for
     * example, a commodity selection of size 0 sets the commodity container to GONE. For the two
     * available-shipment display types, the status row is hidden so statuses can't be picked.
     */
    private void controlView() {

        if (presenterFilterShipments.getCommoditiesMultiSelectBaseModel().getSelectedItems().size() == 0) {
            commoditiesView.setVisibility(View.GONE);
        } else
            commoditiesView.setVisibility(View.VISIBLE);

        if (presenterFilterShipments.getVehicleTypesMultiSelectBaseModel().getSelectedItems().size() == 0) {
            vehicleTypesView.setVisibility(View.GONE);
        } else
            vehicleTypesView.setVisibility(View.VISIBLE);

        if (presenterFilterShipments.getStatusesMultiSelectBaseModel().getSelectedItems().size() == 0) {
            statusesView.setVisibility(View.GONE);
        } else
            statusesView.setVisibility(View.VISIBLE);

        if (enumDisplayTransactionsType == EnumDisplayTransactionsType.AvailableShipment ||
                enumDisplayTransactionsType == EnumDisplayTransactionsType.FilteredAvailableShipment) {
            statusButtonView.setVisibility(View.GONE);
        }
    }

    /**
     * A row shows its placeholder when its value text is empty and shows the value otherwise. For
     * example, an empty "to" text makes the placeholder VISIBLE and the value GONE.
     */
    private void controlDateVisibility() {
        if (toTextView.getText().toString().isEmpty()) {
            toPlaceholderTextView.setVisibility(View.VISIBLE);
            toTextView.setVisibility(View.GONE);
        } else {
            toPlaceholderTextView.setVisibility(View.GONE);
            toTextView.setVisibility(View.VISIBLE);
        }

        if (fromTextView.getText().toString().isEmpty()) {
            fromPlaceholderTextView.setVisibility(View.VISIBLE);
            fromTextView.setVisibility(View.GONE);
        } else {
            fromPlaceholderTextView.setVisibility(View.GONE);
            fromTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the raw to and from texts as shown, plus each one passed through
     * Utilities.convertDateToEnglish as the formatted value. The presenter's prepareFilterModel
     * result goes under "filteredModel". setResult is called before finish so the result reaches
     * the caller.
     */
    private void prepareResponse() {

        LogHelper.fabricAndFacebookEvents(this, "Click on Define Search");

        String to = toTextView.getText().toString();
        String from = fromTextView.getText().toString();

        ShipmentsFilterModel shipmentsFilterModel = new ShipmentsFilterModel();
        shipmentsFilterModel.setShipmentId(shipmentIdEditText.getText().toString());
        shipmentsFilterModel.setTo(to);
        shipmentsFilterModel.setFrom(from);
        shipmentsFilterModel.setFormattedTo(Utilities.convertDateToEnglish(to));
        shipmentsFilterModel.setFormattedFrom(Utilities.convertDateToEnglish(from));

        Intent data = new Intent();
        data.putExtra("filteredModel", presenterFilterShipments.prepareFilterModel(shipmentsFilterModel));
        setResult(Activity.RESULT_OK, data);

        //MixPanel Event
        ArrayList<MixPanelEventRequest> mixPanelEventRequests = MixPanelLogHelper.getDefaultMixPanelEvents(user.getMobileNumber());
        mixPanelEventRequests.add(new MixPanelEventRequest("screen", enumDisplayTransactionsType.toString()));
        MixPanelLogHelper.mixPanelEvents(mixPanel, "Click on Define Search",
                mixPanelEventRequests);

        finish();
    }

    /**
     * Opens a multi-select dialog over the chosen category's model. The minimum of 0 lets every
     * item be cleared, the maximum equals the number of options, and the current selection is
     * pre-checked. Cancelling leaves the model unchanged.
     */
    private void showDialog(EnumFilterShipments enumFilterShipment) {

        final MultiSelectBaseModel multiSelectBaseModel = presenterFilterShipments.getMultiSelectBaseModel(enumFilterShipment);

        new MultiSelectDialog()
                .title(getResources().getString(R.string.commodity_type))
                .titleSize(25)
                .positiveText(getString(R.string.filter))
                .negativeText(getString(R.string.cancel))
                .setMinSelectionLimit(0)
                .setMaxSelectionLimit(multiSelectBaseModel.getBaseModelArrayList().size())
                .preSelectIDsList(multiSelectBaseModel.getSelectedItems())
                .multiSelectList(multiSelectBaseModel.getMultiSelectModelList())
                .onSubmit(new MultiSelectDialog.SubmitCallbackListener() {
                    @Override
                    public void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString) {
                        // Writes the new ids into the presenter's own model object, so the
                        // getSelectedValuesList call in fillRecyclerView reads the new selection;
                        // controlView then updates container visibility to match it.
                        multiSelectBaseModel.setSelectedItems(selectedIds);

                        // Fill recyclerView
                        fillRecyclerView(enumFilterShipment);
                        controlView();


                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show(getSupportFragmentManager(), "multiSelectDialog");
    }

    /**
     * Formats the picked date through the presenter into the row remembered by
     * openDatePickerDialog, refreshes the placeholders, then asks the presenter to check the
     * from/to pair.
     */
    @Override
    public void onDateSelected(String date, java.util.Date selectedDate) {
        currentTextView.setText(presenterFilterShipments.formatDate(date));
        controlDateVisibility();
        presenterFilterShipments.isDateValid(fromTextView.getText().toString(), toTextView.getText().toString());
    }

    /**
     * Builds a fresh adapter from the presenter's current selection for just the changed category
     * and swaps it into that category's list.
     */
    private void fillRecyclerView(EnumFilterShipments enumFilterShipments) {
        switch (enumFilterShipments) {
            case CommodityTypes:
                commoditiesAdapter = new FilterAdapter(this, presenterFilterShipments.getSelectedValuesList(enumFilterShipments));
                commodityTypeRecyclerView.setAdapter(commoditiesAdapter);
                break;
            case VehicleTypes:
                vehicleTypesAdapter = new FilterAdapter(this, presenterFilterShipments.getSelectedValuesList(enumFilterShipments));
                vehicleTypeRecyclerView.setAdapter(vehicleTypesAdapter);
                break;
            case Statuses:
                statusesAdapter = new FilterAdapter(this, presenterFilterShipments.getSelectedValuesList(enumFilterShipments));
                statusRecyclerView.setAdapter(statusesAdapter);
                break;
        }
    }
}
