/*
 * Shows the bidding section of a shipment's details and lets the carrier bid on the job or
 * instantly book it. createView loads the stored TransactionModel and the job key argument, gets
 * the activity-scoped ShipmentBiddingViewModel, registers observers and requests the job's bids;
 * the assigned-keys LiveData then switches between the "my bid" and "place bid" layouts. The
 * button either opens the instant booking sheet or runs requestBidding, which checks account
 * state, country and vehicle type before handleLoadRequest sends the bid. The viewState observer
 * toggles progress and, once a bid outcome arrives, shows success feedback and logs a MixPanel
 * event, or shows an error toast. An Espresso idling counter is raised in createView and lowered
 * on each viewState emission.
 */
package com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.bidding

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import butterknife.OnClick
import com.elvinex.carrier.CarrierApplication
import com.elvinex.carrier.R
import com.elvinex.carrier.analytics.Events
import com.elvinex.carrier.databinding.FragmentShipmentDetailsBiddingBinding
import com.elvinex.carrier.ui.component.BottomDialog
import com.elvinex.carrier.ui.fragments.FragmentBase
import com.elvinex.carrier.utilities.helper.LocationHelper
import com.elvinex.partner.ui.activities.base.BindingView
import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.UtilitiesText
import com.evdezo.identity_module.enums.EnumAccountStates
import com.evdezo.qa.utils.reliability.EspressoIdlingResource
import com.evdezo.transactions_api_module.controllers.bidding.jobs_bids.JobsBidsViewModel
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.modules.bidding_module.BiddingInjection
import com.evdezo.transactions_api_module.modules.bidding_module.BiddingViewModel
import com.evdezo.transactions_api_module.modules.bidding_module.BiddingViewModelFactory
import com.evdezo.transactions_api_module.modules.bidding_module.EnumBidType
import com.evdezo.transactions_api_module.ui.activities.transaction_details.instant_booking.FragmentInstantBookingConfirmation
import com.evdezo.transactions_api_module.ui.activities.transaction_details.instant_booking.InstantBookingConfirmationListener
import com.evdezo.transactions_api_module.utils.appendJobDetails
import com.evdezo.transactions_api_module.utils.showMessage
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage

class FragmentShipmentDetailsBidding : FragmentBase(), BindingView {

    /**
     * Filled in createView from TransactionModelDataStorage; most later methods dereference it
     * with !!, so they rely on createView having run and found a stored model.
     */
    private var transactionModel: TransactionModel? = null
    private var shipmentBiddingViewModel: ShipmentBiddingViewModel? = null
    /**
     * Read from the "JOB_KEY" argument but only passed on to the bidding activity; bids are
     * fetched and placed with transactionModel.jobKey instead.
     */
    private var jobKey: String? = null
    /**
     * Set by requestBidding before the confirmation dialog and read when the lazy mixPanelEvents
     * list is first built.
     */
    private var isSameVehicleType: Boolean = false

    /**
     * Fragment-scoped, unlike the two activity-scoped view models, and built through a factory
     * from BiddingInjection for the Carrier app.
     */
    private val biddingViewModel: BiddingViewModel by viewModels {
        val buc = BiddingInjection.inject(requireActivity(), EnumAppName.Carrier)
        BiddingViewModelFactory(buc)
    }

    /**
     * Built once on first access, so the job key, vehicle-type flag and timestamp come from the
     * first successful bid; later successes reuse the same list and call appendJobDetails on it
     * again.
     */
    private val mixPanelEvents: ArrayList<MixPanelEventRequest>
            by lazy {
                ArrayList<MixPanelEventRequest>().apply {
                    add(MixPanelEventRequest("Job Key", transactionModel!!.jobKey))
                    add(MixPanelEventRequest("Is Same Vehicle Type", "$isSameVehicleType"))
                    add(
                        MixPanelEventRequest(
                            "Timestamp",
                            UtilitiesDates.getCurrentTimestamp()
                        )
                    )
                }
            }

    companion object {
        @JvmStatic
        fun newInstance(jobKey: String?): FragmentShipmentDetailsBidding {
            val bidding = FragmentShipmentDetailsBidding()
            val bundle = Bundle()
            bundle.putString("JOB_KEY", jobKey)
            bidding.arguments = bundle
            return bidding
        }
    }

    override fun createView(rootView: View) {
        transactionModel = TransactionModelDataStorage.getTransactionModel(requireContext())
        if (arguments != null) {
            jobKey = requireArguments().getString("JOB_KEY")
        }
        // Balanced by the decrement in the viewState observer, so tests wait until the bidding
        // view model has emitted a state.
        EspressoIdlingResource.increment()
        initializeValues()
        // Must follow initializeValues, because the assigned-keys observer dereferences
        // shipmentBiddingViewModel with !!.
        initializeObservers()
        // Uses the stored model's job key, not the argument, to request this job's bids.
        shipmentBiddingViewModel!!.getTransactionBids(transactionModel!!.jobKey)
    }

    /**
     * Assigned in getContentBindingView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentShipmentDetailsBiddingBinding
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFontAwesome()
        // The label follows the same instant-booking check that onClick uses to choose its branch.
        binding.btnRequestShipment.setText(
            if (transactionModel?.isEligibleForInstantBooking == true) {
                R.string.book_load
            } else {
                R.string.request_shipment
            }
        )
    }

    override fun getContentBindingView(): View {
        binding = FragmentShipmentDetailsBiddingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onPause() {
        // Hides any progress shown by handleLoadRequest or the loading state, so it does not
        // outlive the visible fragment.
        hideProgress()
        super.onPause()
    }

    @OnClick(
        R.id.btn_request_shipment
    )
    /**
     * For instant-booking jobs the confirmation sheet calls handleLoadRequest directly, skipping
     * the account, country and vehicle-type checks in requestBidding.
     */
    fun onClick(view: View) {
        if (view.id == R.id.btn_request_shipment) {
            if (transactionModel?.isEligibleForInstantBooking == true) {
                FragmentInstantBookingConfirmation(object :
                    InstantBookingConfirmationListener {
                    override fun onInstantBookConfirmClicked() {
                        handleLoadRequest()
                    }
                })
                    .show(childFragmentManager, "instant_booking_bottom_sheet")
            } else {
                requestBidding()
            }
            return
        }
    }

    private fun setFontAwesome() {
        val appContext = CarrierApplication.appContext
        UtilitiesText.useFontAwesome(appContext, binding.faBidsTitle, EnumFontType.Solid)
        UtilitiesText.useFontAwesome(appContext, binding.layoutBidding.faCarrier, EnumFontType.Solid)
    }

    override fun onSuccess(response: String, apiCode: Int) {
    }

    override fun getContentView(): Int {
        return R.layout.fragment_shipment_details_bidding
    }

    private fun initializeValues() {
        // Activity scope shares this instance with other fragments of the same activity.
        shipmentBiddingViewModel = ViewModelProvider(requireActivity()).get(ShipmentBiddingViewModel::class.java)
    }

    private fun initializeObservers() {
        // Each emission of assigned keys is checked by isMyBid, and the result picks which layout
        // controlView shows.
        ViewModelProvider(requireActivity()).get(JobsBidsViewModel::class.java).apply {
            assignedKeysLiveData.observe(viewLifecycleOwner) {
                controlView(shipmentBiddingViewModel!!.isMyBid(it))
            }
        }
        // Runs on every state: progress follows isLoading, and the success or failure handling
        // only runs once isBidHappened is true.
        biddingViewModel.viewState.observe(viewLifecycleOwner) { state ->
            if (state.isLoading) {
                showProgress(getString(R.string.loading))
            } else {
                hideProgress()
            }
            if (state.biddingStatus.isBidHappened) {
                handleBiddingViewState(state.biddingStatus.isBidSuccess)
            }
            // Runs on every emission, loading ones included, not only once per increment.
            EspressoIdlingResource.decrement()
        }
    }

    /**
     * On success, feedback is shown before the job details are added and the "Bid on Shipment"
     * event is logged; any failure gets the generic error toast.
     */
    private fun handleBiddingViewState(bidSuccess: Boolean) {
        if (bidSuccess) {
            biddingSuccessDialog()
            transactionModel?.let {
                mixPanelEvents.appendJobDetails(it)
            }
            MixPanelLogHelper.mixPanelEvents(mixPanel, "Bid on Shipment", mixPanelEvents)
        } else {
            Utilities.showToast(
                requireActivity(),
                getString(R.string.something_went_wrong)
            )
        }
    }

    /**
     * Shows the placed bid with the carrier name when the bid is mine,
     * otherwise shows the section for placing a bid.
     */
    private fun controlView(isMyBid: Boolean) {
        // The spinner is hidden in both branches once bid ownership is known.
        binding.pgLoading.visibility = View.GONE
        if (!isMyBid) {
            binding.llDisplayBids.visibility = View.GONE
            binding.llPlaceBid.visibility = View.VISIBLE
        } else {
            binding.llDisplayBids.visibility = View.VISIBLE
            binding.llPlaceBid.visibility = View.GONE
            binding.layoutBidding.tvCarrierName.text = user.fullName
        }
    }

    /**
     * Returns false when the job or carrier vehicle type or either key is missing, or when the
     * keys match ignoring case. Otherwise it scans categories in order and stops at the first that
     * holds either key: for example, carrier "van" and job "truck" in the same category gives
     * false; "van" only in the first category and "truck" only in a later one gives true; keys
     * found in no category also give true.
     */
    private fun isDifferentVehicleType(): Boolean {
        transactionModel?.let {
            it.vehicleType?.let {
                it.key?.let {
                    preferenceHelper.vehicleType?.let {
                        it.key?.let {
                            if (transactionModel?.vehicleType?.key.equals(
                                    preferenceHelper.vehicleType.key,
                                    ignoreCase = true
                                )
                            )
                                return false

                            // The flags are never reset between categories, which only works
                            // because the loop breaks at the first category where either key
                            // appears.
                            var typeFoundInChild = false
                            var typeFoundInTransaction = false

                            // The first category holding either type decides the result
                            for (item in preferenceHelper.vehiclesCategories) {
                                for (type in item.baseModelArrayList) {
                                    if (preferenceHelper.vehicleType.key.equals(
                                            type.key,
                                            ignoreCase = true
                                        ))
                                        typeFoundInChild = true

                                    if (transactionModel?.vehicleType?.key.equals(
                                            type.key,
                                            ignoreCase = true
                                        ))
                                        typeFoundInTransaction = true
                                }
                                if (typeFoundInChild && typeFoundInTransaction)
                                    return false

                                if (typeFoundInChild || typeFoundInTransaction)
                                    break
                            }
                            // Reached when only one key was found in the deciding category, or
                            // neither key in any category.
                            return true
                        }
                    }
                }
            }
        }

        // Missing type data counts as the same type, so no warning is shown.
        return false
    }

    /**
     * Asks the user to confirm a bid on this job. Users who can't bid yet are asked
     * to upload documents, and domestic jobs in GCC or Pakistan open the bidding screen.
     */
    private fun requestBidding() {
        // Accounts that canUserBid rejects get the upload-documents prompt instead of any bid
        // flow.
        if (!EnumAccountStates.canUserBid(user.enumAccountStates)) {
            showUploadDocumentsDialog()
        } else {
            val gcc = EnumCountry.isGCC(preferenceHelper.country)
            val pakistan = preferenceHelper.country == EnumCountry.Pakistan
            // Domestic jobs in GCC countries or Pakistan go to the bidding activity with the
            // argument job key instead of the confirmation dialog.
            if ((gcc || pakistan)
                && transactionModel!!.enumTransactionType == EnumTransactionType.Domestic) {
                navigationHelper.navigateToBiddingActivity(jobKey, transactionModel)
            } else {
                var title = getString(R.string.assign_carriers_confirmation_title)
                var message = getString(R.string.sure_to_request_bidding)
                // Defaults to a match and is cleared only when isDifferentVehicleType finds a
                // mismatch, which also switches the dialog to the warning text.
                isSameVehicleType = true
                if (isDifferentVehicleType()) {
                    title = getString(R.string.warning)
                    message = getString(R.string.different_vehicle_type)
                    isSameVehicleType = false
                }
                BottomDialog(requireActivity().supportFragmentManager).apply {
                    this.setTitle(title)
                    this.setContent(message)
                    this.setPositiveButton(
                        this@FragmentShipmentDetailsBidding.getString(R.string.yes),
                        object : BottomDialog.BottomDialogListener {
                            override fun onButtonClicked() {
                                // Dismisses the dialog before sending the request, so the progress
                                // from handleLoadRequest is not covered by it.
                                this@apply.dismiss()
                                handleLoadRequest()
                            }
                        })
                    this.setNegativeButton(
                        this@FragmentShipmentDetailsBidding.getString(R.string.later),
                        object : BottomDialog.BottomDialogListener {
                            override fun onButtonClicked() {
                                this@apply.dismiss()
                            }
                        })
                }
            }
        }
    }

    /**
     * Sends a bid at the job's own price converted with toInt, with bid type Evdezo and the last
     * known location; the outcome comes back through biddingViewModel.viewState.
     */
    internal fun handleLoadRequest() {
        showProgress(getString(R.string.loading_bidding))
        with(biddingViewModel) {
            bidForTransaction(
                ownerId = user.accountKey,
                legType = transactionModel!!.enumLegTypes,
                bidPrice = transactionModel!!.price.toInt(),
                jobKey = transactionModel!!.jobKey,
                accountLocation = LocationHelper.getInstance().lastKnownLocation,
                bidType = EnumBidType.Evdezo,
                isEligibleForInstantBooking = transactionModel!!.isEligibleForInstantBooking
            )
        }
        // Logged when the request is sent, whether or not the bid later succeeds.
        Events.bid("Evdezo price", transactionModel!!.price.toInt())
    }

    /**
     * The positive button takes the user to the profile screen and tracks viewProfileClicked =
     * true.
     */
    private fun showUploadDocumentsDialog() {
        val title = getString(R.string.dialog_pending_info_title)
        val message = getString(R.string.dialog_pending_info_msg)

        BottomDialog(requireActivity().supportFragmentManager).apply {
            this.setTitle(title)
            this.setContent(message)
            this.setPositiveButton(
                this@FragmentShipmentDetailsBidding.getString(R.string.upload_document_confirm),
                object : BottomDialog.BottomDialogListener {
                    override fun onButtonClicked() {
                        this@apply.dismiss()
                        navigationHelper.goToMainActivityAtProfile()
                        Events.trackBiddingPendingInfoDialog(viewProfileClicked = true)
                    }
                })
            this.setNegativeButton(
                this@FragmentShipmentDetailsBidding.getString(R.string.later),
                object : BottomDialog.BottomDialogListener {
                    override fun onButtonClicked() {
                        this@apply.dismiss()
                        Events.trackBiddingPendingInfoDialog(true)
                    }
                })
        }
    }

    private fun biddingSuccessDialog() {
        // Instant bookings keep the user here and hide the place-bid section; ordinary bids show a
        // long toast and return to the marketplace.
        if (transactionModel?.isEligibleForInstantBooking == true) {
            showMessage(getString(R.string.instant_booking_successful))
            binding.llPlaceBid.visibility = View.GONE
        } else {
            val feedbackToast = Toast.makeText(
                context, R.string.bidding_successfully, Toast.LENGTH_LONG
            )
            // The toast view can be null, as Toast.getView returns null for default text toasts on
            // newer Android, so centering is then skipped.
            feedbackToast.view?.findViewById<TextView>(android.R.id.message)?.gravity =
                Gravity.CENTER
            feedbackToast.show()
            goToAvailableShipments()
        }
    }

    private fun goToAvailableShipments() {
        navigationHelper.goToMainActivityAtMarketplace()
    }
}
