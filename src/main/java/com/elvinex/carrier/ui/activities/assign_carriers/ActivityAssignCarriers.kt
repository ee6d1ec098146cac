/*
 * Lets the user pick carriers for one shipment and then either bid on it or assign the carriers to
 * it. `create` reads the intent extras and the stored transaction, then asks
 * `AssignCarriersViewModel` for the carrier list. The view-state observer splits that list into
 * suggested and explicit carriers and builds the adapter. Carriers picked on this screen are added
 * to the preselected count, and the total is checked against the transaction's
 * `numberOfAvailableTransactions` to colour the counter and enable the bid button. Bid or assign
 * calls go through `BiddingViewModel`, and LiveData observers react to each result by hiding
 * progress and then finishing, showing a dialog or opening shipment details.
 */
package com.elvinex.carrier.ui.activities.assign_carriers

import android.app.AlertDialog
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.app.NavUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvinex.carrier.CarrierApplication
import com.elvinex.carrier.R
import com.elvinex.carrier.analytics.Events
import com.elvinex.carrier.databinding.ActivityAssignCarriersBinding
import com.elvinex.carrier.databinding.ContentActivityAssignCarriersBinding
import com.elvinex.carrier.ui.activities.base.ActivityBase
import com.elvinex.carrier.ui.activities.shipment_details.ActivityShipmentDetails
import com.elvinex.carrier.ui.activities.shipment_details.ActivityShipmentDetailsWithActions
import com.elvinex.carrier.utilities.helper.UserTypeHelper
import com.elvinex.partner.ui.activities.base.BindingView
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.helper.LogHelper
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.transactions_api_module.controllers.suggested_carriers.SuggestedCarriersViewModel
import com.evdezo.transactions_api_module.model.BiddingModel
import com.evdezo.transactions_api_module.model.SuggestedCarrierModel
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.modules.bidding_module.BiddingInjection
import com.evdezo.transactions_api_module.modules.bidding_module.BiddingViewModel
import com.evdezo.transactions_api_module.modules.bidding_module.BiddingViewModelFactory
import com.evdezo.transactions_api_module.modules.bidding_module.EnumBidType
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage

class ActivityAssignCarriers : ActivityBase(), SearchView.OnQueryTextListener, View.OnClickListener,
    BindingView {

    /**
     * Assigned in getContentBindingView from the content part of the inflated activity layout;
     * every view lookup in this screen goes through it.
     */
    private lateinit var binding: ContentActivityAssignCarriersBinding

    /**
     * Carrier list sent by the bid button. It is replaced wholesale by the view-state and
     * suggested-carriers observers, and passed to the adapter when the adapter is built.
     */
    private var carriersArrayList: ArrayList<SuggestedCarrierModel> = ArrayList()
    /**
     * Carriers read from the ASSIGNED_CARRIERS extra; used only as the input to getCarriersList.
     */
    private var assignedCarriers: ArrayList<BiddingModel> = ArrayList()
    private var searchView: SearchView? = null
    private var presenterAssignCarriers: PresenterAssignCarriers? = null
    private var assignCarriersAdapter: AssignCarriersAdapter? = null
    /**
     * The preselected count comes from the view state's numberOfSelectedCarriers, while
     * selectedCarriersNumber counts toggles made here. Their sum is checked against
     * numberOfAvailableTransactions, e.g. 2 preselected + 1 picked with 3 available gives 3 of 3,
     * which is allowed.
     */
    private var preSelectedCarriersNumber = 0
    private var selectedCarriersNumber = 0
    private var enumDisplayTransactionsType: EnumDisplayTransactionsType? = null
    private var transactionModel: TransactionModel? = null
    /**
     * Screen-level model that loads, counts and splits the carrier list; separate from the
     * controller view models fetched in initializeObservers.
     */
    private val viewModel: AssignCarriersViewModel by viewModels { AssignCarriersViewModelFactory(AssignCarriersInjection.inject()) }
    /**
     * Bid amount from the BIDDING_VALUE extra, 0 when the extra is absent; passed unchanged to
     * every bid and assign call.
     */
    private var biddingValue = 0
    /**
     * Set only in getExtras, so onClick depends on getExtras having run.
     */
    private lateinit var enumBidType: EnumBidType
    private val biddingViewModel: BiddingViewModel by viewModels {
        BiddingViewModelFactory(BiddingInjection.inject(this, EnumAppName.Carrier))
    }

    override fun create(savedInstanceState: Bundle?) {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        // Must run first: controlBiddingButton and controlView dereference transactionModel with
        // !!, and getExtras is what fills it.
        getExtras()
        controlBiddingButton()
        // Created before the observers are registered, because the view-state observer can call
        // requestSuggestedCarriers, which uses the presenter.
        presenterAssignCarriers = PresenterAssignCarriers(this)

        // Starts loading before anything observes; LiveData hands its latest value to the observer
        // registered later in initializeObservers, so an early result is not lost.
        viewModel.getCarriersList(assignedCarriers)

        // The analytics event name depends on whether the screen came from available shipments
        // (bidding) or from the user's own shipments; other types log nothing.
        when (enumDisplayTransactionsType) {
            EnumDisplayTransactionsType.AvailableShipment, EnumDisplayTransactionsType.FilteredAvailableShipment -> LogHelper.fabricAndFacebookEvents(
                this,
                "Open Assign Carriers Screen From Bidding"
            )
            EnumDisplayTransactionsType.PartnerShipment,
            EnumDisplayTransactionsType.CarrierShipment,
            EnumDisplayTransactionsType.FilteredPartnerShipment,
            EnumDisplayTransactionsType.FilteredCarrierShipment -> LogHelper.fabricAndFacebookEvents(
                this,
                "Open Assign Carriers Screen From My Shipments"
            )
            else -> {}
        }
        initializeObservers()
        controlView()
        binding.btnBidForShipment.setOnClickListener(this)
    }

    /**
     * A missing ASSIGNED_CARRIERS extra (the !!) or a missing or wrong-typed enum extra (the
     * casts) throws at start-up. The transaction comes from TransactionModelDataStorage rather
     * than from the intent.
     */
    private fun getExtras() {
        if (intent != null) {
            assignedCarriers = intent.getParcelableArrayListExtra("ASSIGNED_CARRIERS")!!
            enumDisplayTransactionsType =
                intent.getSerializableExtra("ENUM_DISPLAY_TRANSACTIONS_TYPE") as EnumDisplayTransactionsType
            transactionModel = TransactionModelDataStorage.getTransactionModel(this)
            biddingValue = intent.getIntExtra("BIDDING_VALUE", 0)
            enumBidType = intent.getSerializableExtra("EnumBidType") as EnumBidType
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_assign_carriers
    }

    override fun setToolbarTitle() {
        setTitle(R.string.title_activity_assign_carriers)
    }

    /**
     * Keeps only the content sub-binding for later use and hands the root view back to the base
     * class.
     */
    override fun getContentBindingView(): View {
        val activityBinding = ActivityAssignCarriersBinding.inflate(layoutInflater)
        binding = activityBinding.content
        return activityBinding.root
    }

    /**
     * Bid button: sends the whole carriersArrayList in one request with the enumBidType from the
     * intent, then logs bookLoad with that list's size.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.btn_bid_for_shipment) {

            controlLoading()
            biddingViewModel.bidForTransaction(
                carriersArrayList,
                transactionModel!!.enumLegTypes!!,
                biddingValue,
                transactionModel!!.jobKey,
                user!!.accountKey,
                enumBidType = enumBidType,
                isEligibleForInstantBooking = transactionModel!!.isEligibleForInstantBooking,
            )

            Events.bookLoad(
                carriersArrayList.size,
                transactionModel!!.jobKey,
                transactionModel!!
            )
        }
    }

    /**
     * The search view takes the full toolbar width and reports queries back to this activity
     * through onQueryTextSubmit and onQueryTextChange.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)

        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView = (menu.findItem(R.id.action_search).actionView as SearchView)
        searchView!!.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView!!.maxWidth = Int.MAX_VALUE
        searchView!!.setOnQueryTextListener(this)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                NavUtils.navigateUpFromSameTask(this)
                true
            }
            // Consumed here, because the search action view handles its own expansion.
            R.id.action_search -> true
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returning false lets SearchView run its default submit action after the filter is applied.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        // The adapter only exists once the carriers list has loaded
        if (assignCarriersAdapter == null) {
            return false
        }
        assignCarriersAdapter!!.filter.filter(query)
        return false
    }

    /**
     * Filters on every keystroke. The analytics event fires only when the query length is exactly
     * 1: typing "ab" logs once, and clearing the field and typing again logs again.
     */
    override fun onQueryTextChange(query: String): Boolean {
        if (assignCarriersAdapter == null) {
            return false
        }
        assignCarriersAdapter!!.filter.filter(query)
        if (query.length == 1) {
            LogHelper.fabricAndFacebookEvents(this, "Search For Carrier")
        }
        return false
    }

    /**
     * Left empty; results for this screen arrive through the LiveData observers instead.
     */
    override fun onSuccess(response: String, apiCode: Int) {
    }

    /**
     * Progress text depends on the entry point; other display types show no progress here.
     */
    private fun controlLoading() {
        when (enumDisplayTransactionsType) {
            EnumDisplayTransactionsType.AvailableShipment, EnumDisplayTransactionsType.FilteredAvailableShipment -> showProgress(
                getString(R.string.loading_bidding)
            )
            EnumDisplayTransactionsType.PartnerShipment,
            EnumDisplayTransactionsType.CarrierShipment,
            EnumDisplayTransactionsType.FilteredPartnerShipment,
            EnumDisplayTransactionsType.FilteredCarrierShipment -> showProgress(
                getString(R.string.loading_assigning_carriers)
            )
            else -> {}
        }
    }

    /**
     * Registers observers on five sources: the activity-scoped controller view models obtained
     * through ViewModelProvider, the screen view model and the bidding-module view model. Most of
     * them hide progress before acting.
     */
    private fun initializeObservers() {
        val assignCarriersViewModel = ViewModelProvider(this).get(
            com.evdezo.transactions_api_module.controllers.assign_carrier.AssignCarriersViewModel::class.java
        )
        // A successful assignment returns the assigned keys to the caller through prepareResponse,
        // which finishes the screen.
        assignCarriersViewModel.getAssignedCarriersKeysArrayList().observe(this) {
            hideProgress()
            Utilities.showToast(this, getString(R.string.assign_carriers_successfully))
            MixPanelLogHelper.mixPanelEvents(
                mixPanel,
                "Bid on Available Shipment",
                MixPanelLogHelper.getDefaultMixPanelEvents(user!!.mobileNumber)
            )
            prepareResponse(it)
        }

        assignCarriersViewModel.getFailResponseLiveData().observe(this) {
            hideProgress()
            // Only a 412 failure code reattaches the current adapter; any other failure just hides
            // progress.
            if (it != null && it == 412) {
                binding.rvCarriers.adapter = assignCarriersAdapter
            }
        }

        val controllersBiddingViewModel = ViewModelProvider(this).get(
            com.evdezo.transactions_api_module.controllers.bidding.BiddingViewModel::class.java
        )
        // Any emission is treated as a successful bid and shows the success dialog.
        controllersBiddingViewModel.getBiddingLiveData().observe(this) {
            hideProgress()
            biddingSuccessDialog()
        }

        // Suggested carriers replace carriersArrayList and reattach whatever adapter exists. The
        // adapter is null if the view state has not built one yet.
        ViewModelProvider(this).get(
            SuggestedCarriersViewModel::class.java
        ).suggestedCarriersList.observe(this) { suggestedCarrierModelArrayList ->
            hideProgress()
            carriersArrayList = suggestedCarrierModelArrayList
            binding.rvCarriers.adapter = assignCarriersAdapter
        }

        // The first block runs only while the raw list is non-empty and both split lists are still
        // empty. It stores and counts the carriers, requests suggestions and splits the list. Once
        // either split list holds items, later emissions skip it and go straight to building the
        // adapter.
        viewModel.viewState.observe(this) { viewState ->
            if (viewState.suggestedCarriesModelArrayList != null)
                if (viewState.suggestedCarriesModelArrayList.size != 0)
                    if (viewState.suggestedCarriersList.size == 0 && viewState.explicitCarriersList.size == 0) {
                        carriersArrayList = viewState.suggestedCarriesModelArrayList
                        viewModel.calculateNumOfSelectedCarriers(carriersArrayList)
                        requestSuggestedCarriers(viewState.suggestedCarriesModelArrayList)
                        viewModel.splitCarriersList(carriersArrayList)
                    }

            if (viewState.suggestedCarriersList.size > 0 || viewState.explicitCarriersList.size > 0) {
                fillCarriersAdapter(viewState.suggestedCarriersList, viewState.explicitCarriersList)
            }

            // A negative count is ignored, keeping the previous preselected number.
            if (viewState.numberOfSelectedCarriers >= 0) {
                preSelectedCarriersNumber = viewState.numberOfSelectedCarriers
                setSelectedCarriersTextView()
            }

            // An empty list shows the no-carriers panel and hides the counter and bid button;
            // nothing in this observer shows them again.
            if (carriersArrayList.size == 0) {
                binding.llNoCarriers.visibility = View.VISIBLE
                binding.tvSelectedCarriers.visibility = View.GONE
                binding.btnBidForShipment.visibility = View.GONE
            }

        }

        // The bidding-module state drives the loading spinner, and its result is handled only once
        // isBidHappened is set.
        biddingViewModel.viewState.observe(this) { state ->
            if (state.isLoading) {
                showProgress(getString(R.string.loading))
            } else {
                hideProgress()
            }

            if (state.biddingStatus.isBidHappened) {
                handleBiddingViewState(state.biddingStatus.isBidSuccess)
            }
        }
    }

    /**
     * Builds a new adapter on each call, with numberOfAvailableTransactions as the capacity. It
     * sets the layout manager but does not attach the adapter: attachment happens only in the
     * observers that assign rvCarriers.adapter.
     */
    private fun fillCarriersAdapter(
        suggestedCarriersList: ArrayList<SuggestedCarrierModel>,
        explicitCarriersList: ArrayList<SuggestedCarrierModel>
    ) {
        assignCarriersAdapter = AssignCarriersAdapter(
            this,
            transactionModel!!.numberOfAvailableTransactions,
            carriersArrayList,
            suggestedCarriersList,
            explicitCarriersList, object : AssignCarriersAdapter.OnAssignCarrierInteraction {
                // Single-carrier path: a cancelable confirmation dialog. Yes logs a prime-user
                // event when applicable, shows progress and sends the request; No only dismisses.
                override fun onAssignToCarrier(carrierModel: SuggestedCarrierModel?) {
                    AlertDialog.Builder(this@ActivityAssignCarriers).setCancelable(true)
                        .setTitle(getString(R.string.assign_carriers_confirmation_title))
                        .setMessage(
                            Utilities.formatStrings(
                                this@ActivityAssignCarriers,
                                R.string.sure_to_assign_carriers,
                                carrierModel!!.fullName
                            )
                        ).setPositiveButton(getString(R.string.yes)) { _, _ ->
                            if (isPrime()) {
                                logEvent("Selected a Driver")
                            }
                            controlLoading()
                            assignOneCarrierRequest(carrierModel)
                        }.setNegativeButton(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }.create()
                        .show()
                }

                // Each toggle moves the local count by one, then refreshes the counter text and
                // the bid button state.
                override fun onSelectCarrier(carrierModel: SuggestedCarrierModel?) {
                    if (carrierModel!!.isSelected) {
                        selectedCarriersNumber++
                    } else {
                        selectedCarriersNumber--
                    }
                    setSelectedCarriersTextView()
                    controlBiddingButton()
                }
            })
        binding.rvCarriers.layoutManager = LinearLayoutManager(this)
        binding.rvCarriers.itemAnimator = DefaultItemAnimator()
    }

    private fun handleBiddingViewState(isBidSuccess: Boolean) {
        if (isBidSuccess) {
            biddingSuccessDialog()
        } else {
            Utilities.showToast(this, getString(R.string.something_went_wrong))
        }
    }

    /**
     * Available shipments place a bid keyed by the transaction's jobKey. Own shipments call
     * assignCarrier keyed by the transaction's key instead. bookLoad then logs a count of 1 with
     * whichever key was used.
     */
    private fun assignOneCarrierRequest(carrierModel: SuggestedCarrierModel?) {
        val jobKey: String

        if (enumDisplayTransactionsType == EnumDisplayTransactionsType.AvailableShipment
            || enumDisplayTransactionsType == EnumDisplayTransactionsType.FilteredAvailableShipment
        ) {
            jobKey = transactionModel!!.jobKey
            biddingViewModel.bidForTransaction(
                carrierModel!!.key,
                transactionModel!!.enumLegTypes!!,
                biddingValue,
                jobKey,
                user!!.accountKey,
                isEligibleForInstantBooking = transactionModel!!.isEligibleForInstantBooking,
            )
        } else {
            jobKey = transactionModel!!.key
            biddingViewModel.assignCarrier(
                carrierModel!!.key,
                transactionModel!!.enumLegTypes!!,
                biddingValue,
                jobKey,
                user!!.accountKey,
            )
        }

        Events.bookLoad(1, jobKey, transactionModel!!)
    }

    /**
     * Asks the presenter for suggestions for this transaction, passing along the list already
     * loaded.
     */
    private fun requestSuggestedCarriers(suggestedCarrierModelArrayList: ArrayList<SuggestedCarrierModel>) {
        showProgress(getString(R.string.loading_suggested_carriers))
        presenterAssignCarriers!!.getSuggestedCarriers(transactionModel!!.key, suggestedCarrierModelArrayList)
    }

    /**
     * Shows "selected of available". The text turns red once the total exceeds capacity, e.g. 2
     * preselected + 2 picked with 3 available gives 4, shown in red.
     */
    private fun setSelectedCarriersTextView() {
        binding.tvSelectedCarriers.text = String.format(
            getString(R.string.selected_carriers_number),
            (selectedCarriersNumber + preSelectedCarriersNumber).toString(),
            transactionModel!!.numberOfAvailableTransactions.toString()
        )
        binding.tvSelectedCarriers.setTextColor(
            ContextCompat.getColor(
                CarrierApplication.appContext!!,
                if (selectedCarriersNumber + preSelectedCarriersNumber > transactionModel!!.numberOfAvailableTransactions) R.color.red else R.color.colorPrimaryDark
            )
        )
    }

    /**
     * Enabled only when at least one carrier was picked on this screen and the total fits the
     * capacity. With 0 picked the button stays disabled, even if some carriers were preselected.
     */
    private fun controlBiddingButton() {
        binding.btnBidForShipment.isEnabled =
            (selectedCarriersNumber + preSelectedCarriersNumber) <= transactionModel!!.numberOfAvailableTransactions && selectedCarriersNumber != 0
    }

    /**
     * With at most one available slot, the multi-select counter and bid button are hidden, leaving
     * only the per-carrier confirmation dialog.
     */
    private fun controlView() {
        if (transactionModel!!.numberOfAvailableTransactions <= 1) {
            binding.btnBidForShipment.visibility = View.GONE
            binding.tvSelectedCarriers.visibility = View.GONE
        } else {
            binding.btnBidForShipment.visibility = View.VISIBLE
            binding.tvSelectedCarriers.visibility = View.VISIBLE
        }
    }

    /**
     * Returns the assigned carrier keys as a string list under ASSIGNED_CARRIERS with RESULT_OK,
     * then closes the screen.
     */
    private fun prepareResponse(assignedCarriers: ArrayList<String>) {
        LogHelper.fabricAndFacebookEvents(this, "Assign Carriers Action")
        val intent = Intent()
        val bundle = Bundle()
        bundle.putStringArrayList(
            "ASSIGNED_CARRIERS", assignedCarriers
        )
        intent.putExtras(bundle)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Available shipments get a non-cancelable dialog: instant booking swaps in its own message
     * and blanks the title, and Continue finishes with RESULT_OK. Own shipments get a toast and
     * move on to shipment details.
     */
    private fun biddingSuccessDialog() {
        when (enumDisplayTransactionsType) {
            EnumDisplayTransactionsType.AvailableShipment, EnumDisplayTransactionsType.FilteredAvailableShipment -> {
                var title: String = getString(R.string.request_shipment_title)
                var message: String = getString(R.string.partner_bidding_successfully)

                if (transactionModel?.isEligibleForInstantBooking == true) {
                    message = getString(R.string.instant_booking_successful)
                    title = ""
                }
                AlertDialog.Builder(this).setTitle(title).setMessage(
                    message
                ).setPositiveButton(R.string.continue_button) { _, _ ->
                    setResult(
                        RESULT_OK,
                        Intent()
                    )
                    finish()
                }.setCancelable(false).create().show()
            }
            EnumDisplayTransactionsType.PartnerShipment,
            EnumDisplayTransactionsType.CarrierShipment,
            EnumDisplayTransactionsType.FilteredPartnerShipment,
            EnumDisplayTransactionsType.FilteredCarrierShipment -> {
                Utilities.showToast(this, getString(R.string.assign_carriers_successfully))
                goToShipmentDetails()
            }
            else -> {}
        }
    }

    /**
     * When ActivityShipmentDetailsWithActions started this screen for a result, it only finishes.
     * Otherwise it saves the transaction to storage and opens details, with CLEAR_TOP removing
     * activities above an existing details instance.
     */
    private fun goToShipmentDetails() {
        if (isThisActivityStartedForResult()) {
            finishWithResult(RESULT_OK)
        } else {
            val intent = Intent(this, ActivityShipmentDetails::class.java)
            TransactionModelDataStorage.setTransactionModel(this, transactionModel)
            intent.putExtra(
                "ENUM_DISPLAY_TRANSACTIONS_TYPE",
                enumDisplayTransactionsType as Parcelable
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
    }

    /**
     * callingActivity is null when the screen was not started for a result, which makes this
     * false.
     */
    private fun isThisActivityStartedForResult(): Boolean {
        return this.callingActivity?.className == ActivityShipmentDetailsWithActions::class.qualifiedName
    }

    private fun finishWithResult(resultCode: Int) {
        val intent = Intent()
        setResult(resultCode, intent)

        finish()
    }

    /**
     * Prime status is derived from the stored shippers and country preferences.
     */
    private fun isPrime(): Boolean {
        return UserTypeHelper.isPrimeUser(preferenceHelper.getShippers(), preferenceHelper.getCountry())
    }

    private fun logEvent(event: String) {
        val defaultMixPanelEvents = MixPanelLogHelper.getDefaultMixPanelEvents(user!!.mobileNumber)
        MixPanelLogHelper.mixPanelEvents(mixPanel, event, defaultMixPanelEvents)
    }


}
