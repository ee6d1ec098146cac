/*
 * Shows the carrier's current transaction: before the trip starts it lists the pending addresses
 * with confirm and cancel load buttons, and afterwards it shows the current stop with its contact,
 * date and a swipe button that moves the shipment to its next status. Every TransactionModel
 * emitted by the activity-scoped GetTransactionDetailsViewModel is stored in transactionModel,
 * which nearly every other method reads, so swipes, clicks and permission results expect that
 * observer to have fired first. A swipe works out the next address order and status and passes
 * them to the base class's changeTransactionStatus. The overridden changeStatusAction applies an
 * accepted status locally, notifies ITransactionNavigation and redraws. Geofences are registered
 * through GeofenceHelper for geofenced transactions when location permission is held, and removed
 * on completion, cancellation or a success response.
 */
package com.elvinex.carrier.ui.activities.home;

import android.app.PendingIntent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;
import com.elvinex.carrier.R;
import com.elvinex.carrier.R2;
import com.elvinex.carrier.analytics.Events;
import com.elvinex.carrier.ui.activities.home.interfaces.IAddressesInteraction;
import com.elvinex.carrier.ui.activities.home.interfaces.ILoadStatusInteraction;
import com.elvinex.carrier.ui.activities.home.interfaces.ITransactionNavigation;
import com.elvinex.carrier.ui.fragments.FragmentBaseShipmentNavigation;
import com.elvinex.carrier.utilities.GeofenceHelper;
import com.elvinex.carrier.utilities.helper.LogHelper;
import com.evdezo.base_module.model.ContactModel;
import com.evdezo.base_module.model.LocationModel;
import com.evdezo.base_module.model.MixPanelEventRequest;
import com.evdezo.base_module.utilities.enums.EnumAddressType;
import com.evdezo.base_module.utilities.enums.EnumAppName;
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus;
import com.evdezo.base_module.utilities.enums.EnumTransactionType;
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper;
import com.evdezo.base_module.utilities.utilities_helper.Utilities;
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates;
import com.evdezo.design.fontAwesome.EnumFontType;
import com.evdezo.design.fontAwesome.UtilitiesText;
import com.evdezo.transactions_api_module.controllers.get_transaction_details.GetTransactionDetailsViewModel;
import com.evdezo.transactions_api_module.model.TransactionModel;
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load.FragmentLoadCancellationDialog;
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load.LoadCancellationUiState;
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.confirm_load.FragmentLoadConfirmationDialog;
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.confirm_load.LoadConfirmationUiState;

import in.shadowfax.proswipebutton.ProSwipeButton;

import java.util.ArrayList;

public class FragmentTransactionNavigation extends FragmentBaseShipmentNavigation implements ILoadStatusInteraction {
    @BindView(R2.id.rl_contact_info)
    View contactInfoView;
    @BindView(R2.id.tv_name)
    TextView nameTextView;
    @BindView(R2.id.tv_phone)
    TextView phoneTextView;

    @BindView(R2.id.fa_address_type)
    TextView awesomeAddressType;
    @BindView(R2.id.fa_call)
    TextView awesomeCallTextView;
    @BindView(R2.id.fa_navigate)
    TextView awesomeNavigateTextView;
    @BindView(R2.id.fa_user)
    TextView awesomeUserTextView;
    @BindView(R2.id.tv_address_type)
    TextView addressTypeTextView;
    @BindView(R2.id.tv_time_place)
    TextView timeTextView;
    @BindView(R2.id.tv_address_name)
    TextView addressTextView;
    @BindView(R2.id.tv_area_city)
    TextView areaCityTextView;
    @BindView(R2.id.rv_pending_addresses)
    RecyclerView pendingAddressesRecyclerView;
    @BindView(R2.id.ll_navigation_addresses)
    View navigationAddressesView;
    @BindView(R2.id.btn_cancel_load)
    Button cancelLoadButton;
    @BindView(R2.id.btn_confirm_load)
    Button confirmLoadButton;
    @BindView(R2.id.btn_change_status)
    ProSwipeButton changeStatusButton;

    /**
     * Order value of the address the next swipe targets, copied from that address; once every
     * address is passed it holds the out-of-range list index instead. changeStatusAction writes it
     * into the model.
     */
    private int nextAddressOrder = 0;
    private boolean isCompleted;
    /**
     * Address whose order equals transactionModel.getOrder(), refreshed by setCurrentLocation; the
     * call and navigate clicks and fillView read it.
     */
    private LocationModel locationModel;
    /**
     * Receiver of applied status changes; while it is null, changeStatusAction drops an accepted
     * change without updating the model or the view.
     */
    private ITransactionNavigation iTransactionNavigation;

    //Geofencing
    private GeofencingClient geofencingClient;
    private PendingIntent dropoffPendingIntent;
    private PendingIntent pickupPendingIntent;
    private GeofenceHelper geofenceHelper = new GeofenceHelper();

    /**
     * Latest model from the view model, mutated in place by changeStatusAction so the next swipe
     * starts from the new status and order.
     */
    private TransactionModel transactionModel;

    public FragmentTransactionNavigation() {
        // Required empty public constructor
    }

    /**
     * Every call returns a new instance.
     */
    public static FragmentTransactionNavigation newInstance() {
        return new FragmentTransactionNavigation();
    }

    @Override
    protected void createView(View view) {
        ((FragmentHome) getParentFragment()).setLoadStatusTransactionNavigationInteraction(this);
        setFontAwesome();
        // Scoped to the activity, so the same view model instance and its LiveData are shared with
        // other fragments of that activity.
        GetTransactionDetailsViewModel transactionDetailsViewModel =
                new ViewModelProvider(requireActivity()).get(GetTransactionDetailsViewModel.class);
        transactionDetailsViewModel.getSuccessResponseLiveData().observe(this, success -> {
            // Any success response from the view model clears registered geofences, using the
            // client assigned further down in this method.
            geofenceHelper.removeGeofences(geofencingClient);

        });

        transactionDetailsViewModel.getTransactionModel().observe(this, transactionModel -> {
            this.transactionModel = transactionModel;

            // The current address must be resolved before controlView, because fillView and its
            // helpers read locationModel.
            setCurrentLocation();
            controlView();

            // check Geofencing first
            if (shouldGeofenceTransaction()) {
                // Check if the permission is granted
                if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                        || ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                                PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The helper's result is only logged; nothing else depends on it.
                    geofenceHelper.geofenceAddresses(transactionModel, requireContext(), geofencingClient, user.getAccountKey(), result -> {
                        LogHelper.error(TAG, result.toString());
                        return null;
                    });
                }
            }

            //If it is completed or cancel status then delete geofence
            if (EnumShipmentStatus.isCompletedTransactions(transactionModel.getEnumShiftStatus()) ||
                    EnumShipmentStatus.isCancelledTransaction(transactionModel.getEnumShiftStatus())) {
                geofenceHelper.removeGeofences(geofencingClient);
            }
            if (EnumShipmentStatus.isCompletedTransactions(transactionModel.getEnumShiftStatus()) ||
                    EnumShipmentStatus.isCancelledTransaction(transactionModel.getEnumShiftStatus())) {
                geofenceHelper.removeGeofences(geofencingClient);
            }
        });

        // The swipe picks the next status from the upcoming address type, or COMPLETED once no
        // address remains.
        changeStatusButton.setOnSwipeListener(() -> {
            EnumShipmentStatus nextShipmentStatus;
            isCompleted = setNextAddressOrder();
            if (!isCompleted) {
                // The list is indexed with the order value minus one, which finds the right
                // address only when orders run 1, 2, 3 in list position. With orders 1, 2, 3 and
                // the next order 2, the address at index 1 is used.
                int nextAddIndex = nextAddressOrder - 1;
                EnumAddressType enumAddressType = transactionModel.getAddressesList().get(nextAddIndex).getEnumAddressType();
                nextShipmentStatus = EnumShipmentStatus.getNextShipmentStatus(transactionModel.getEnumShiftStatus(), enumAddressType,
                        transactionModel.getEnumLegTypes(), transactionModel.getEnumCountry(), transactionModel.getEnumTransactionType());
            } else {
                nextShipmentStatus = EnumShipmentStatus.COMPLETED;
            }

            // When completed, nextAddressOrder is the out-of-range index, which is sent as the
            // order.
            changeTransactionStatus(transactionModel.getKey(), nextShipmentStatus, nextAddressOrder);

            // Records that the carrier, not someone else, triggered this status update.
            Events.setTripStatusUpdateActionMaker(Events.ActionMaker.Carrier);
        });

        geofencingClient = LocationServices.getGeofencingClient(getActivity());

        // IO carriers see a cancel label and other carriers a reject label; the button opens the
        // same dialog either way.
        if (isIOCarrier())
            cancelLoadButton.setText(R.string.cancel_load);
        else
            cancelLoadButton.setText(R.string.reject_load);

        // The transaction key is read when clicked; the dialog's outcome reaches onLoadCancelled
        // through the parent fragment.
        cancelLoadButton.setOnClickListener(v ->
                new FragmentLoadCancellationDialog(EnumAppName.Carrier, transactionModel.getKey()).show(getChildFragmentManager(), "LoadActionDialog")
        );

        confirmLoadButton.setOnClickListener(v ->
                new FragmentLoadConfirmationDialog(EnumAppName.Carrier, transactionModel.getKey()).show(getChildFragmentManager(), "LoadActionDialog")
        );
    }

    /**
     * Only a successful cancellation acts: the button is hidden and the user leaves this screen,
     * going to the marketplace for IO carriers or home otherwise. Other states are ignored.
     */
    private void renderLoadCancellationUiState(LoadCancellationUiState state) {
        if (state instanceof LoadCancellationUiState.LoadCancellationSuccess) {
            cancelLoadButton.setVisibility(View.GONE);
            if (isIOCarrier())
                navigationHelper.goToMarketplace();
            else
                navigationHelper.goToMainActivityAtHome();
        }
    }

    /**
     * Only a successful confirmation replaces the confirm and cancel buttons with the status swipe
     * button.
     */
    private void renderLoadConfirmationUiState(LoadConfirmationUiState state) {
        if (state instanceof LoadConfirmationUiState.Success) {
            showChangeStatusBtn();
        }
    }

    private boolean shouldGeofenceTransaction() {
        return transactionModel.isGeofenced();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_transaction_navigation;
    }

    /**
     * The currentStatus parameter is the new status. It is logged against the model's old status
     * before the model is overwritten; reversing these steps would log the new status twice.
     */
    @Override
    protected void changeStatusAction(boolean isChangeStatus, EnumShipmentStatus currentStatus) {
        if (isChangeStatus) {
            if (iTransactionNavigation == null) {
                return;
            }

            logStatusActions(currentStatus, transactionModel.getEnumShiftStatus());

            // Storing the order lets the next setNextAddressOrder and setCurrentLocation start
            // from the address just reached.
            transactionModel.setOrder(nextAddressOrder);
            transactionModel.setEnumShiftStatus(currentStatus);

            iTransactionNavigation.onStatusChanged(currentStatus);

            // A finished or cancelled trip only drops its geofences and returns, with no redraw
            // and no result icon on the swipe button.
            if (currentStatus == EnumShipmentStatus.COMPLETED || currentStatus == EnumShipmentStatus.CANCELLED) {
                geofenceHelper.removeGeofences(geofencingClient);
                return;
            }

            if (EnumShipmentStatus.isNewTransaction(currentStatus) ||
                    currentStatus == EnumShipmentStatus.HEADING_TO_PICKING_UP_LOCATION ||
                    currentStatus == EnumShipmentStatus.AT_PICKUP_LOCATION ||
                    currentStatus == EnumShipmentStatus.HEADING_TO_DROP_OFF_LOCATION ||
                    currentStatus == EnumShipmentStatus.AT_DROP_OFF_LOCATION) {
            }

            controlView();
            // Shows the swipe button's result icon: success here, failure in the else branch when
            // the change was not accepted.
            changeStatusButton.showResultIcon(true, true);
        } else {
            changeStatusButton.showResultIcon(false, true);
        }
    }

    /**
     * Both actions use locationModel, the current stop, so they serve only the single-address view
     * shown after the trip starts.
     */
    @OnClick({R2.id.fl_call, R2.id.fl_navigate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R2.id.fl_call:
                makeCall(locationModel.getContactsArrayList());
                break;
            case R2.id.fl_navigate:
                googleMapsNavigation(locationModel.getLocation());
                break;
        }
    }

    /**
     * The four icon views use the solid Font Awesome face; the address type label is made bold
     * with a different UtilitiesText class.
     */
    private void setFontAwesome() {
        UtilitiesText.useFontAwesome(requireContext(), awesomeAddressType, EnumFontType.Solid);
        UtilitiesText.useFontAwesome(requireContext(), awesomeCallTextView, EnumFontType.Solid);
        UtilitiesText.useFontAwesome(requireContext(), awesomeNavigateTextView, EnumFontType.Solid);
        UtilitiesText.useFontAwesome(requireContext(), awesomeUserTextView, EnumFontType.Solid);
        com.evdezo.base_module.utilities.utilities_helper.UtilitiesText.makeBold(requireContext(), addressTypeTextView);
    }

    /**
     * Maps the current order to a list index, asks EnumShipmentStatus for the next index and
     * stores either that address's order or, past the end, the raw index. With three addresses and
     * the next index 3, 3 is not below size 3, so nextAddressOrder becomes 3 and the trip is
     * complete. It sets the field isCompleted as well as returning it.
     */
    private boolean setNextAddressOrder() {
        EnumShipmentStatus currentStatus = transactionModel.getEnumShiftStatus();
        int nextAddressOrder = EnumShipmentStatus.getNextAddressOrder(currentStatus,
                transactionModel.getAddressLocationIndex(transactionModel.getOrder()));
        if (nextAddressOrder < transactionModel.getAddressesList().size()) {
            this.nextAddressOrder = transactionModel.getAddressesList().get(nextAddressOrder).getOrder();
            isCompleted = false;
        } else {
            this.nextAddressOrder = nextAddressOrder;
            isCompleted = true;
        }
        return isCompleted;
    }

    /**
     * The three pre-trip statuses show the list of all pending addresses; every other status shows
     * only the current stop.
     */
    private void controlView() {
        switch (transactionModel.getEnumShiftStatus()) {
            case NEW:
            case ASSIGNED_TO_CARRIER:
            case ASSIGNED_TO_PARTNER:
                pendingAddressesRecyclerView.setVisibility(View.VISIBLE);
                navigationAddressesView.setVisibility(View.GONE);
                fillPendingAddressesView();
                break;
            default:
                pendingAddressesRecyclerView.setVisibility(View.GONE);
                navigationAddressesView.setVisibility(View.VISIBLE);
                fillView();
                break;
        }
    }

    /**
     * The first argument is the status being moved to and the second the status before it. Heading
     * statuses and any status not listed keep the empty action name, and the Mixpanel event is
     * still sent with it.
     */
    private void logStatusActions(EnumShipmentStatus changedStatus, EnumShipmentStatus currentStatus) {
        String action = "";
        switch (changedStatus) {
            case NEW:
            case ASSIGNED_TO_CARRIER:
            case ASSIGNED_TO_PARTNER:
                action = "Click on Start Shipment";
                break;
            case AT_PICKUP_LOCATION:
                action = "Click on Arrival to Load";
                break;
            case AT_DROP_OFF_LOCATION:
                action = "Click on Arrival to Offload";
                break;
            case COMPLETED:
                action = "Click on Shipment Delivered";
                break;
        }
        MixPanelLogHelper.mixPanelEvents(mixPanel, action, getChangeStatusMixPanel(transactionModel.getEnumTransactionType(), changedStatus));

        // Trip status tracking receives the user's country, the load type and the old then the new
        // status.
        Events.trackTripStatus(preferenceHelper.getCountry(), transactionModel.getEnumTransactionType(), currentStatus, changedStatus);

    }

    /**
     * Builds a new layout manager and adapter on every call, so each model emission redraws the
     * list from the current addresses. The adapter callbacks navigate or call and log a Mixpanel
     * event with the transaction's current status.
     */
    private void fillPendingAddressesView() {
        pendingAddressesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        pendingAddressesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        PendingTransactionAddressesAdapter pendingTransactionAddressesAdapter = new PendingTransactionAddressesAdapter(getActivity(),
                transactionModel.getAddressesList(),
                transactionModel.getEnumTransactionType(),
                preferenceHelper.getLocale(),
                new IAddressesInteraction() {
                    @Override
                    public void onNavigate(LocationModel model) {
                        googleMapsNavigation(model.getLocation());
                        MixPanelLogHelper.mixPanelEvents(mixPanel, "Click on Navigate via Google",
                                getChangeStatusMixPanel(transactionModel.getEnumTransactionType(), transactionModel.getEnumShiftStatus()));
                    }

                    @Override
                    public void onCall(LocationModel model) {
                        makeCall(model.getContactsArrayList());
                        MixPanelLogHelper.mixPanelEvents(mixPanel, "Call Shipper",
                                getChangeStatusMixPanel(transactionModel.getEnumTransactionType(), transactionModel.getEnumShiftStatus()));
                    }
                });
        pendingAddressesRecyclerView.setAdapter(pendingTransactionAddressesAdapter);

        // The load buttons are decided here too, so the pre-trip view shows either confirm or
        // cancel actions or the swipe button.
        setupLoadActionButtons();
    }

    /**
     * Showing the swipe button always hides both load action buttons, so only one of the two
     * controls is offered.
     */
    private void showChangeStatusBtn() {
        fillChangeStatusButton();
        cancelLoadButton.setVisibility(View.GONE);
        confirmLoadButton.setVisibility(View.GONE);
    }

    /**
     * LoadActionsController receives the transaction and chooses among these callbacks. When
     * confirming or cancelling is possible, the matching buttons are shown and the swipe button is
     * hidden; in the unavailable and edit-only cases the swipe button is shown instead.
     */
    private void setupLoadActionButtons() {
        new LoadActionsController(transactionModel) {
            @Override
            public void onConfirmAndCancelUnAvailable() {
                showChangeStatusBtn();
            }

            @Override
            public void onConfirmAndCancelAvailable() {
                cancelLoadButton.setVisibility(View.VISIBLE);
                confirmLoadButton.setVisibility(View.VISIBLE);

                changeStatusButton.setVisibility(View.GONE);
            }

            @Override
            public void onConfirmOnlyAvailable() {
                confirmLoadButton.setVisibility(View.VISIBLE);
                cancelLoadButton.setVisibility(View.GONE);

                changeStatusButton.setVisibility(View.GONE);
            }

            @Override
            public void onCancelOnlyAvailable() {
                cancelLoadButton.setVisibility(View.VISIBLE);
                confirmLoadButton.setVisibility(View.GONE);

                changeStatusButton.setVisibility(View.GONE);
            }

            @Override
            public void onEditConfirmationAndCancelAvailable() {
                showChangeStatusBtn();
            }

            @Override
            public void onEditConfirmationOnlyAvailable() {
                showChangeStatusBtn();
            }

            @Override
            public void onEditCancellationOnlyAvailable() {
                showChangeStatusBtn();
            }
        };
    }

    /**
     * Nothing is drawn while detached from an activity. Otherwise it refreshes the current stop
     * and then fills the icon, contact, load buttons, label, date, name and area.
     */
    private void fillView() {
        if (getActivity() == null)
            return;

        setCurrentLocation();
        fillAddressType();
        fillContact();
        setupLoadActionButtons();

        addressTypeTextView.setText(getActivity().getString(EnumAddressType.getAddressTypeNameResource(locationModel.getEnumAddressType())));
        String date = locationModel.getAddressDate(preferenceHelper.getLocale());
        // A null or empty date shows a placeholder text instead of an empty field.
        if (date == null || date.length() == 0)
            date = getString(R.string.no_date_available);
        timeTextView.setText(date);
        addressTextView.setText(locationModel.getName());
        // Cross-border loads show city and country, while other loads show area and city, joined
        // by an Arabic comma.
        String areaCity = transactionModel.getEnumTransactionType() == EnumTransactionType.CrossBorder ?
                locationModel.getCity() + "، " + locationModel.getCountry() :
                locationModel.getArea() + "، " + locationModel.getCity();
        areaCityTextView.setText(areaCity);
    }

    /**
     * Resolves the address whose order matches the model's current order; it must be called again
     * whenever the order changes.
     */
    private void setCurrentLocation() {
        locationModel = transactionModel.getAddressLocationFromOrder(transactionModel.getOrder());
    }

    /**
     * Glyph and colour both come from the address type, so pickup and drop-off stops look
     * different.
     */
    private void fillAddressType() {
        if (getActivity() == null)
            return;
        awesomeAddressType.setText(getActivity().getString(EnumAddressType.getAddressTypeIcon(locationModel.getEnumAddressType())));
        awesomeAddressType.setTextColor(ContextCompat.getColor(getActivity(), EnumAddressType.getAddrressTypeIconColor(locationModel.getEnumAddressType())));
    }

    /**
     * Looks the current address up again instead of reading the locationModel field. Only the
     * first contact is shown, and the block is hidden when the list is null or empty.
     */
    private void fillContact() {
        LocationModel locationModel = transactionModel.getAddressLocationFromOrder(transactionModel.getOrder());
        if (locationModel.getContactsArrayList() != null && locationModel.getContactsArrayList().size() != 0) {
            contactInfoView.setVisibility(View.VISIBLE);
            ContactModel currentContact = locationModel.getContactsArrayList().get(0);

            nameTextView.setText(currentContact.getContactName());

            phoneTextView.setText(Utilities.formatStrings(requireContext(),
                    R.string.mobile_brackets_append, currentContact.getContactNumber()));
        } else {
            contactInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * Text and colours are all derived from the model's current status, so this must run after the
     * status is updated.
     */
    private void fillChangeStatusButton() {
        changeStatusButton.setVisibility(View.VISIBLE);
        changeStatusButton.setText(getButtonString());
        changeStatusButton.setBackgroundColor(ContextCompat.getColor(requireContext(), getChangeStatusButtonColor()));
        changeStatusButton.setTextColor(ContextCompat.getColor(requireContext(), getChangeStatusButtonTextColor()));
    }

    /**
     * Chooses the prompt text for the current status. Statuses not listed leave the resource at 0
     * and give an empty label; otherwise the text is formatted with the step number from
     * calculateIndex.
     */
    private String getButtonString() {
        int stringResource = 0;
        switch (transactionModel.getEnumShiftStatus()) {
            case NEW:
            case ASSIGNED_TO_CARRIER:
            case ASSIGNED_TO_PARTNER:
                stringResource = R.string.start_trip;
                break;
            case HEADING_TO_PICKING_UP_LOCATION:
                stringResource = R.string.click_when_heading_to_pickup;
                break;
            case HEADING_TO_BOSLA_LOCATION:
            case AT_BOSLA_LOCATION:
            case AT_PICKUP_LOCATION:
                stringResource = R.string.click_at_pickup_location;
                break;
            case HEADING_TO_DROP_OFF_LOCATION:
                stringResource = R.string.click_when_destination;
                break;
            case AT_DROP_OFF_LOCATION:
                stringResource = R.string.click_at_destination_location;
                break;
            case HEADING_TO_GATE_IN_LOCATION:
                stringResource = R.string.click_when_heading_to_gate_in_location;
                break;
            case PICKING_UP_CONTAINER:
            case HEADING_TO_GENSET_LOCATION:
            case AT_GENSET_LOCATION:
                stringResource = R.string.click_when_receive_container;
                break;
            case HEADING_TO_GATE_OUT_LOCATION:
                stringResource = R.string.click_when_heading_to_gate_out;
                break;
            case DROPPING_OFF_CONTAINER:
                stringResource = R.string.click_when_drop_off_container;
                break;
            case HEADING_TO_STAGING_DEPOT:
                stringResource = R.string.click_when_heading_to_staging_depot;
                break;
            case AT_STAGING_DEPOT:
                stringResource = R.string.click_at_staging_depot;
                break;
            case HEADING_TO_EMPTY_CONTAINER_DEPOT:
                stringResource = R.string.click_when_heading_to_empty_container_depot;
                break;
            case AT_EMPTY_CONTAINER_DEPOT:
                stringResource = R.string.click_at_empty_container_depot;
                break;
            case HEADING_TO_BORDERS_LOCATION:
                stringResource = R.string.click_when_heading_to_border;
                break;
            case AT_BORDER_LOCATION:
                stringResource = R.string.click_at_border_location;
                break;
        }

        if (stringResource == 0)
            return "";

        return Utilities.formatStrings(requireContext(), stringResource, calculateIndex());
    }

    /**
     * Step number on the swipe button: position is the current address index plus one. New gives
     * 1, heading gives twice the position, stopped gives twice plus one, finished keeps the
     * position and anything else gives 0. For the second address (index 1) heading gives 4 and
     * stopped gives 5. Digits are then converted according to the user's locale.
     */
    private String calculateIndex() {
        int buttonIndex = transactionModel.getAddressLocationIndex(transactionModel.getOrder()) + 1;
        switch (EnumShipmentStatus.getTransactionMovementStatus(transactionModel.getEnumShiftStatus())) {
            default:
                buttonIndex = 0;
                break;
            case New:
                buttonIndex = 1;
                break;
            case HeadingToLocation:
                buttonIndex *= 2;
                break;
            case StoppedAtLocation:
                buttonIndex *= 2;
                buttonIndex += 1;
                break;
            case Finished:
                break;
        }
        return Utilities.convertNumbersToArabic("" + buttonIndex, preferenceHelper.getLocale());
    }

    /**
     * Pre-trip statuses are orange, heading to pickup or gate-in green, other heading statuses
     * red, borders blue and arrival-type statuses yellow. An unlisted status falls back to orange.
     */
    private int getChangeStatusButtonColor() {
        int colorResource = 0;
        switch (transactionModel.getEnumShiftStatus()) {
            case NEW:
            case ASSIGNED_TO_CARRIER:
            case ASSIGNED_TO_PARTNER:
                colorResource = R.color.orange;
                break;
            case HEADING_TO_PICKING_UP_LOCATION:
            case HEADING_TO_GATE_IN_LOCATION:
                colorResource = R.color.green;
                break;
            case HEADING_TO_DROP_OFF_LOCATION:
            case HEADING_TO_GATE_OUT_LOCATION:
            case HEADING_TO_STAGING_DEPOT:
            case HEADING_TO_EMPTY_CONTAINER_DEPOT:
                colorResource = R.color.red;
                break;
            case AT_PICKUP_LOCATION:
            case AT_DROP_OFF_LOCATION:
            case HEADING_TO_BOSLA_LOCATION:
            case AT_BOSLA_LOCATION:
            case PICKING_UP_CONTAINER:
            case HEADING_TO_GENSET_LOCATION:
            case AT_GENSET_LOCATION:
            case DROPPING_OFF_CONTAINER:
            case AT_STAGING_DEPOT:
            case AT_EMPTY_CONTAINER_DEPOT:
            case AT_BORDER_LOCATION:
                colorResource = R.color.yellow;
                break;
            case HEADING_TO_BORDERS_LOCATION:
                colorResource = R.color.blue;
                break;
        }
        if (colorResource == 0)
            return R.color.orange;
        return colorResource;
    }

    /**
     * Heading and pre-trip statuses get white text and arrival-type statuses black. Any unlisted
     * status also falls back to black.
     */
    private int getChangeStatusButtonTextColor() {
        int colorResource = 0;
        switch (transactionModel.getEnumShiftStatus()) {
            case NEW:
            case ASSIGNED_TO_CARRIER:
            case ASSIGNED_TO_PARTNER:
            case HEADING_TO_PICKING_UP_LOCATION:
            case HEADING_TO_DROP_OFF_LOCATION:
            case HEADING_TO_GATE_IN_LOCATION:
            case HEADING_TO_GATE_OUT_LOCATION:
            case HEADING_TO_STAGING_DEPOT:
            case HEADING_TO_EMPTY_CONTAINER_DEPOT:
            case HEADING_TO_BORDERS_LOCATION:
                colorResource = R.color.white;
                break;
            case AT_PICKUP_LOCATION:
            case AT_DROP_OFF_LOCATION:
            case HEADING_TO_BOSLA_LOCATION:
            case AT_BOSLA_LOCATION:
            case PICKING_UP_CONTAINER:
            case HEADING_TO_GENSET_LOCATION:
            case AT_GENSET_LOCATION:
            case DROPPING_OFF_CONTAINER:
            case AT_STAGING_DEPOT:
            case AT_EMPTY_CONTAINER_DEPOT:
            case AT_BORDER_LOCATION:
                colorResource = R.color.black;
                break;
        }
        if (colorResource == 0)
            return R.color.black;

        return colorResource;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request code 1, a first grant result of granted registers geofences as createView
        // does, but without re-checking the specific permissions or API level.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (shouldGeofenceTransaction()) {
                    geofenceHelper.geofenceAddresses(transactionModel, requireContext(), geofencingClient, user.getAccountKey(), result -> {
                        LogHelper.error(TAG, result.toString());
                        return null;
                    });
                }
            }
        }
    }

    /**
     * Builds the shared Mixpanel properties: transaction key, the time of this call, load type
     * name and the given status name.
     */
    private ArrayList<MixPanelEventRequest> getChangeStatusMixPanel(EnumTransactionType enumTransactionType, EnumShipmentStatus enumShipmentStatus) {
        ArrayList<MixPanelEventRequest> mixPanelEvents = new ArrayList<>();
        mixPanelEvents.add(new MixPanelEventRequest("Transaction Number", transactionModel.getKey()));
        mixPanelEvents.add(new MixPanelEventRequest("Timestamp", UtilitiesDates.getCurrentTimestamp()));
        mixPanelEvents.add(new MixPanelEventRequest("loadType", enumTransactionType.name()));
        mixPanelEvents.add(new MixPanelEventRequest("Shipment Status", enumShipmentStatus.name()));
        return mixPanelEvents;
    }

    /**
     * Until this is called, accepted status changes are not applied; see changeStatusAction.
     */
    public void setITransactionNavigation(ITransactionNavigation iTransactionNavigation) {
        this.iTransactionNavigation = iTransactionNavigation;
    }

    @Override
    public void onSuccess(String message, int successId) {

    }

    @Override
    public void onLoadCancelled(LoadCancellationUiState state) {
        renderLoadCancellationUiState(state);
    }

    @Override
    public void onLoadConfirmed(LoadConfirmationUiState state) {
        renderLoadConfirmationUiState(state);
    }
}
