/*
 * Shows the bids placed on one shipment and lets the partner request or book it. createView binds
 * the views, loads the shared TransactionModel, reads the job key argument, and registers the
 * JobsBidsViewModel observer before it sends the partner bids request. Each emission of assigned
 * carriers is filtered and enriched in the activity-scoped PartnerShipmentBiddingViewModel. That
 * stored list then sets whether the bid area is visible and feeds a new adapter. The button leads
 * to instant booking, the partner bidding screen or carrier assignment, depending on the
 * transaction and the country.
 */
package com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.bidding.partner;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elvinex.carrier.CarrierApplication;
import com.elvinex.carrier.R;
import com.elvinex.carrier.analytics.Events;
import com.elvinex.carrier.ui.fragments.FragmentBase;
import com.evdezo.base_module.utilities.enums.EnumCountry;
import com.evdezo.base_module.utilities.enums.EnumTransactionType;
import com.evdezo.design.fontAwesome.EnumFontType;
import com.evdezo.design.fontAwesome.UtilitiesText;
import com.evdezo.transactions_api_module.TransactionApiModuleController;
import com.evdezo.transactions_api_module.controllers.bidding.jobs_bids.JobsBidsViewModel;
import com.evdezo.transactions_api_module.model.TransactionModel;
import com.evdezo.transactions_api_module.modules.bidding_module.EnumBidType;
import com.evdezo.transactions_api_module.ui.activities.transaction_details.instant_booking.FragmentInstantBookingConfirmation;
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage;

@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
public class FragmentPartnerShipmentDetailsBidding extends FragmentBase {

    @BindView(R.id.ll_display_bids)
    View displayBidsView;
    @BindView(R.id.fa_bids_title)
    TextView awesomeBidsTitleTextView;
    @BindView(R.id.pg_loading)
    ProgressBar loadingProgressBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_place_bid)
    View placeBidsView;
    @BindView(R.id.btn_request_shipment)
    Button requestShipmentButton;

    // Set in createView and released in onDestroyView.
    Unbinder unbinder;

    private PartnerShipmentBiddingViewModel shipmentBiddingViewModel;
    private TransactionModel transactionModel;
    private String jobKey;

    // The job key is passed in the arguments bundle under JOB_KEY, so it is restored with the
    // fragment; createView reads it back and leaves jobKey null if there are no arguments.
    public static FragmentPartnerShipmentDetailsBidding newInstance(String jobKey) {

        FragmentPartnerShipmentDetailsBidding fragmentShipmentDetailsBidding = new FragmentPartnerShipmentDetailsBidding();

        Bundle bundle = new Bundle();
        bundle.putString("JOB_KEY", jobKey);
        fragmentShipmentDetailsBidding.setArguments(bundle);

        return fragmentShipmentDetailsBidding;
    }

    @Override
    protected int getContentView() {

        return R.layout.fragment_partner_shipment_details_bidding;
    }

    @Override
    protected void createView(View view) {

        unbinder = ButterKnife.bind(this, view);

        // The model comes from shared storage rather than from the arguments, so it must be stored
        // before this fragment is created; initView and onClick dereference it directly.
        transactionModel = TransactionModelDataStorage.INSTANCE.getTransactionModel(requireContext());

        if (getArguments() != null) {
            jobKey = getArguments().getString("JOB_KEY");
        }

        // Order matters: the view model must be created before initializeObservers, whose callback
        // uses it, and the bid request comes last.
        initView();

        setFontAwesome();

        initializeValues();

        initializeObservers();

        getTransactionBids();
    }

    // The label matches the action onClick takes for transactions eligible for instant booking.
    private void initView() {
        if (transactionModel.isEligibleForInstantBooking())
            requestShipmentButton.setText(R.string.book_load);
        else
            requestShipmentButton.setText(R.string.request_shipment);
    }

    @Override
    public void onDestroyView() {

        // The null check makes a repeated call skip unbinding, because the unbinder would throw if
        // unbound twice.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onSuccess(String message, int requestCode) {

    }

    @OnClick(R.id.btn_request_shipment)
    public void onClick(View view) {

        if (view.getId() == R.id.btn_request_shipment) {
            // Each click is logged with the job key, vehicle type, available count and localized
            // transaction type before it is routed.
            Events.requestLoad(jobKey, transactionModel.getVehicleType(), transactionModel.getNumberOfAvailableTransactions(), getString(EnumTransactionType.getEnumTransactionTypeString(transactionModel.getEnumTransactionType())));
            // Instant-booking transactions show a confirmation sheet whose callback opens carrier
            // assignment. Domestic transactions in GCC countries or Pakistan open the partner
            // bidding screen, and all others go straight to carrier assignment. The price is cast
            // to int, so 1499.99 becomes 1499.
            if (transactionModel.isEligibleForInstantBooking()) {
                new FragmentInstantBookingConfirmation(() ->
                        navigationHelper.goToAssignCarriers(
                                transactionModel,
                                shipmentBiddingViewModel.getSelectedCarriersArrayList(),
                                (int) transactionModel.getPrice(),
                                EnumBidType.Evdezo)).show(getChildFragmentManager(), "instant_booking_bottom_sheet");
            } else if ((EnumCountry.isGCC(preferenceHelper.getCountry()) || preferenceHelper.getCountry() == EnumCountry.Pakistan) && transactionModel.getEnumTransactionType() == EnumTransactionType.Domestic) {
                navigationHelper.navigateToPartnerBiddingActivity(jobKey, transactionModel, shipmentBiddingViewModel.getSelectedCarriersArrayList());
            } else
                navigationHelper.goToAssignCarriers(
                        transactionModel,
                        shipmentBiddingViewModel.getSelectedCarriersArrayList(),
                        (int) transactionModel.getPrice(),
                        EnumBidType.Evdezo);
        }
    }

    private void setFontAwesome() {

        UtilitiesText.useFontAwesome(CarrierApplication.getAppContext(), awesomeBidsTitleTextView, EnumFontType.Solid);
    }

    private void initializeValues() {

        // Scoped to the activity, so the same instance is shared with that activity's other
        // fragments and outlives this fragment's view.
        shipmentBiddingViewModel = ViewModelProviders.of(getActivity()).get(PartnerShipmentBiddingViewModel.class);
    }

    private void initializeObservers() {

        // Observing with this fragment as the owner stops delivery once the fragment is destroyed.
        JobsBidsViewModel jobsBidsViewModels = ViewModelProviders.of(getActivity()).get(JobsBidsViewModel.class);
        jobsBidsViewModels.getAssignedCarriersArrayList().observe(this, assignedCarriersArrayList -> {

            // STORE FETCHED CARRIERS IN THIS CONTEXT.
            shipmentBiddingViewModel.setSelectedCarriers(assignedCarriersArrayList);

            controlView();
            fillCarriersAdapter();
        });
    }

    private void controlView() {

        loadingProgressBar.setVisibility(View.GONE);

        // The bid area stays visible while fewer carriers are assigned than transactions are
        // available: with 3 available, 2 assigned shows it and 3 hides it. Only bids matched to a
        // cached carrier are counted.
        if (shipmentBiddingViewModel.getSelectedCarriersArrayList().size() < transactionModel.getNumberOfAvailableTransactions()) {

            placeBidsView.setVisibility(View.VISIBLE);
        } else {

            placeBidsView.setVisibility(View.GONE);
        }
    }

    private void getTransactionBids() {

        TransactionApiModuleController transactionApiModuleController = TransactionApiModuleController.getInstance(getActivity(), "Carrier");
        transactionApiModuleController.partnerJobsBids(jobKey);
    }

    private void fillCarriersAdapter() {

        // A new adapter is built on each emission from the list stored by that same emission.
        BiddingAdapter biddingAdapter = new BiddingAdapter(getActivity(), shipmentBiddingViewModel.getSelectedCarriersArrayList());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Add the divider only once, the observer may fire several times
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(CarrierApplication.getAppContext(), LinearLayoutManager.VERTICAL));
        }
        recyclerView.setAdapter(biddingAdapter);
        // With nested scrolling off, the list does not take part in nested scrolling and moves
        // with its enclosing layout.
        recyclerView.setNestedScrollingEnabled(false);
    }
}
