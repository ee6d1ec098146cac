/*
 * Builds a bid screen from a transaction read out of TransactionModelDataStorage and a carrier
 * list passed in the intent. It sends four requests to BiddingViewModel and redraws the screen
 * from its one observed view state. Two radio rows decide the bid: the listed price plus bonus, or
 * a typed price. That choice sets the bid value, the bid type, the analytics label and validation.
 * Submitting goes to carrier assignment. Two paths lead back to the main screen and close this
 * one: a successful bid in the view state, or a result delivered with request code 8.
 */
package com.elvinex.carrier.ui.activities.bidding

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvinex.carrier.R
import com.elvinex.carrier.analytics.Events
import com.elvinex.carrier.ui.activities.base.ActivityBase
import com.elvinex.partner.ui.activities.base.BindingView
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.UtilitiesText
import com.evdezo.transactions_api_module.databinding.ActivityBiddingBinding
import com.evdezo.transactions_api_module.databinding.ContentActivityBiddingBinding
import com.evdezo.transactions_api_module.model.BiddingModel
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.modules.bidding_module.BiddingInjection
import com.evdezo.transactions_api_module.modules.bidding_module.BiddingViewModel
import com.evdezo.transactions_api_module.modules.bidding_module.BiddingViewModelFactory
import com.evdezo.transactions_api_module.modules.bidding_module.BiddingViewState
import com.evdezo.transactions_api_module.modules.bidding_module.EnumBidType
import com.evdezo.transactions_api_module.modules.bidding_module.TransactionTypeResources
import com.evdezo.transactions_api_module.ui.activities.transaction_details.addresses.TransactionDetailsAddressesAdapter
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage

/**
 * Bid screen for one shipment. The user either accepts the listed price (rl_evdezo_price) or types
 * a custom price (rl_bidding_price), then continues to carrier assignment with that value and bid
 * type.
 */
class ActivityPartnerBidding : ActivityBase(), BindingView, View.OnClickListener {


    /**
     * Inflated in getContentBindingView. The nested content binding is taken from it in create, so
     * nothing may touch binding before that assignment.
     */
    private lateinit var bindingActivity: ActivityBiddingBinding
    private lateinit var binding: ContentActivityBiddingBinding

    /**
     * Created lazily on first access by a factory injected for the Carrier app. It is first
     * touched when observers are registered in create.
     */
    private val viewModel: BiddingViewModel by viewModels {
        BiddingViewModelFactory(BiddingInjection.inject(this, EnumAppName.Carrier))
    }

    /**
     * Filled in getExtras from TransactionModelDataStorage, not from the intent. The !! throws if
     * storage holds no transaction.
     */
    lateinit var transactionModel: TransactionModel

    /**
     * Because toString is called on a nullable extra, a missing JOB_KEY becomes the literal text
     * "null", not an exception.
     */
    lateinit var jobKey: String

    /**
     * Passed unchanged to goToAssignCarriers when the user submits. A missing extra throws at the
     * !!.
     */
    lateinit var assignedCarriers: ArrayList<BiddingModel>

    lateinit var transactionDetailsAddressesAdapter: TransactionDetailsAddressesAdapter

    override fun getContentBindingView(): View {
        bindingActivity = ActivityBiddingBinding.inflate(layoutInflater)
        return bindingActivity.root
    }

    override fun getContentView(): Int = R.layout.activity_bidding

    /**
     * Order matters here: binding must be assigned before any view is touched, and getExtras must
     * run before initializeValues and the view model calls, since both read transactionModel. The
     * text watcher is attached before the observer first selects a row.
     */
    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding = bindingActivity.content
        setFontAwesome()
        getExtras()
        initializeValues()
        initializeObservers()
        controlBiddingTextChangeListener()
        // Each of these four requests updates viewState, and the observer then redraws every part
        // of the screen from the latest state.
        viewModel.canShowEvdezoPrice(transactionModel, getPreferenceHelper().getCountry())
        viewModel.checkIsDifferentVehicle(transactionModel, EnumAppName.Carrier)
        viewModel.getCurrency()
        viewModel.getTransactionTypeResources(transactionModel.enumTransactionType)

        binding.rlEvdezoPrice.setOnClickListener(this)
        binding.rlBiddingPrice.setOnClickListener(this)
        binding.btnRequestShipment.setOnClickListener(this)
    }

    override fun setToolbarTitle() {
        title = getString(R.string.title_bidding_activity)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                Utilities.hideKeyboard(this)
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Any result carrying request code 8 is treated as a completed bid, whatever its resultCode,
     * including a cancelled one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SEND_TO_CARRIER_BIDDING) {
            biddingSuccessDialog()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rl_bidding_price, R.id.rl_evdezo_price -> {
                changeBiddingTypeSelection(view.id)
            }
            R.id.btn_request_shipment -> {
                // Validation depends only on which radio is checked and on the custom field. The
                // listed-price choice always passes.
                if (isValid()) {
                    getNavigationHelper().goToAssignCarriers(
                        transactionModel,
                        assignedCarriers,
                        getBidValue(),
                        getEnumBidType()
                    )
                    // getBidValue parses the text again here, separately from the value passed to
                    // navigation. The transaction price is truncated by toInt, so 149.9 is logged
                    // as 149.
                    Events.placeBet(getBidValue(), getBiddingType(), transactionModel.price.toInt())
                } else {
                    Utilities.showToast(this@ActivityPartnerBidding, getString(R.string.enter_bidding_value))
                }
            }
        }
    }

    /**
     * Left empty: this screen reacts to API results only through viewState, not this callback.
     */
    override fun onSuccess(response: String?, apiCode: Int) {
    }

    private fun setFontAwesome() {
        UtilitiesText.useFontAwesome(
            this,
            binding.faShipmentType,
            EnumFontType.Solid
        )
        UtilitiesText.useFontAwesome(
            this,
            binding.faDifferentVehicleType,
            EnumFontType.Solid
        )
    }

    private fun getExtras() {
        transactionModel =
            TransactionModelDataStorage.getTransactionModel(this)!!
        jobKey = intent.getStringExtra("JOB_KEY").toString()
        assignedCarriers = intent
            .getParcelableArrayListExtra<BiddingModel>("ASSIGNED_CARRIERS")!!
    }

    private fun initializeValues() {
        binding.rvAddresses.layoutManager = LinearLayoutManager(this)
        binding.rvAddresses.itemAnimator = DefaultItemAnimator()
        transactionDetailsAddressesAdapter =
            TransactionDetailsAddressesAdapter(
                this,
                transactionModel.addressesList,
                EnumDisplayTransactionsType.AvailableShipment,
                transactionModel.enumTransactionType,
                getPreferenceHelper().getLocale()
            )
        binding.rvAddresses.isNestedScrollingEnabled = false
        binding.rvAddresses.adapter = transactionDetailsAddressesAdapter
    }

    private fun initializeObservers() {
        // The whole screen is redrawn on every emission. The selection branch at the end also runs
        // every time, so any state change, including a loading toggle, resets the selected row to
        // the default for canShowEvdezoPrice.
        viewModel.viewState.observe(this) {
            if (it.isLoading) {
                showProgress(getString(R.string.loading))
            } else {
                hideProgress()
            }
            controlDifferentVehicleTypeView(it)
            // A currency resource of 0 is not a valid Android resource id, so it is treated as not
            // yet loaded and the price rows are left as they are.
            if (it.currencyResource != 0) {
                fillEvdezoPrice(it.currencyResource)
            }
            it.transactionTypeResources?.let { typeResources -> fillShipmentTypeTextViews(typeResources) }
            // The bid outcome is acted on only once a bid has happened. Before that, isBidSuccess
            // is ignored.
            if (it.biddingStatus.isBidHappened) {
                handleBiddingViewState(it.biddingStatus.isBidSuccess)
            }
            if (it.canShowEvdezoPrice) {
                binding.rlEvdezoPrice.visibility = View.VISIBLE
                // Selecting through this helper also hides the keyboard, because isHideKeyboard
                // defaults to true.
                changeBiddingTypeSelection(R.id.rl_evdezo_price)
            } else {
                binding.rlEvdezoPrice.visibility = View.GONE
                changeBiddingTypeSelection(R.id.rl_bidding_price)
            }
        }
    }

    private fun fillShipmentTypeTextViews(transactionTypeResources: TransactionTypeResources) {
        binding.faShipmentType.text =
            getString(transactionTypeResources.faTransactionTypeResource)
        binding.faShipmentType.setTextColor(
            ContextCompat.getColor(
                this,
                transactionTypeResources.transactionColorResource
            )
        )
        binding.tvShipmentType.text =
            getString(transactionTypeResources.transactionTypeTextResource)
        binding.tvShipmentType.setTextColor(
            ContextCompat.getColor(
                this,
                transactionTypeResources.transactionColorResource
            )
        )
    }

    /**
     * The shown price is price plus bonus, truncated. For example, 120.7 + 5.0 = 125.7 is shown as
     * "125", with digits converted for the locale. getBidValue later parses this same text as the
     * listed-price bid.
     */
    private fun fillEvdezoPrice(currencyPrice: Int) {
        binding.tvPrice.text =
            Utilities.convertNumbersToArabic(
                (transactionModel.price + transactionModel.bonus).toInt().toString(),
                getPreferenceHelper().getLocale()
            )
        // Both rows share one unit label, built as currency text + the "per" string + the
        // transaction's pricing unit.
        val priceUnit =
            getString(currencyPrice) + getString(R.string.per) + transactionModel.pricingUnit
        binding.tvEvdezoPriceUnit.text = priceUnit
        binding.tvBiddingPriceUnit.text = priceUnit
    }

    private fun controlBiddingTextChangeListener() {
        binding.etBiddingPrice.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Typing switches the selection to the custom row but keeps the keyboard open, so
                // the user can keep typing. This also fires when the text is changed in code.
                changeBiddingTypeSelection(R.id.rl_bidding_price, false)
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Sets both radios and both backgrounds together, so exactly one row appears selected for
     * either id. Any other id changes no radio or background, but the keyboard is still hidden
     * when isHideKeyboard is true.
     */
    private fun changeBiddingTypeSelection(resourceSelected: Int, isHideKeyboard: Boolean = true) {
        when (resourceSelected) {
            R.id.rl_bidding_price -> {
                binding.rbEvdezoPrice.isChecked = false
                binding.rlEvdezoPrice.background =
                    ContextCompat.getDrawable(this, R.drawable.rounded_stroke_grey_d)
                binding.rbBiddingPrice.isChecked = true
                binding.rlBiddingPrice.background =
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.rounded_stroke_grey_solid_orange
                    )
            }
            R.id.rl_evdezo_price -> {
                binding.rbEvdezoPrice.isChecked = true
                binding.rlEvdezoPrice.background =
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.rounded_stroke_grey_solid_orange
                    )
                binding.rbBiddingPrice.isChecked = false
                binding.rlBiddingPrice.background =
                    ContextCompat.getDrawable(this, R.drawable.rounded_stroke_grey_d)
            }
        }
        if (isHideKeyboard) {
            Utilities.hideKeyboard(this)
        }
    }

    private fun controlDifferentVehicleTypeView(viewState: BiddingViewState) {
        if (viewState.isDifferentVehicleType) {
            binding.llDifferentVehicleType.visibility = View.VISIBLE
        } else {
            binding.llDifferentVehicleType.visibility = View.GONE
        }
    }

    /**
     * Only an empty or zero custom field, while the custom row is checked, is invalid. For
     * example, "" with custom returns false, while "0" with the listed price returns true. The
     * field is expected to hold an integer, since toInt throws on any other text.
     */
    private fun isValid(): Boolean {
        return if (binding.etBiddingPrice.text.toString().isEmpty() ||
            binding.etBiddingPrice.text.toString().toInt() == 0
        ) {
            if (binding.rbBiddingPrice.isChecked) {
                return false
            } else {
                true
            }
        } else {
            true
        }
    }

    private fun getBidValue(): Int {
        return if (binding.rbEvdezoPrice.isChecked) {
            // Parses the displayed price text, so the bid equals the truncated price plus bonus
            // shown by fillEvdezoPrice.
            binding.tvPrice.text.toString().toInt()
        } else {
            // When the custom row is checked, isValid has already rejected empty and zero text
            // before the submit path reaches this.
            binding.etBiddingPrice.text.toString().toInt()
        }
    }

    /**
     * Mirrors getBiddingType, but returns the enum handed to carrier assignment instead of an
     * analytics label.
     */
    private fun getEnumBidType(): EnumBidType {
        if (binding.rbEvdezoPrice.isChecked)
            return EnumBidType.Evdezo
        return EnumBidType.Custom
    }

    /**
     * A failed bid only shows a toast and leaves the user on this screen to try again.
     */
    private fun handleBiddingViewState(isBidSuccess: Boolean) {
        if (isBidSuccess) {
            biddingSuccessDialog()
        } else {
            Utilities.showToast(
                this@ActivityPartnerBidding,
                getString(R.string.something_went_wrong)
            )
        }
    }

    /**
     * Shows no dialog. It logs the bid using the radio and field state at call time, opens the
     * main screen on available shipments and closes this activity.
     */
    private fun biddingSuccessDialog() {
        Events.bid(getBiddingType(), getBidValue())
        getNavigationHelper().goToPartnerMainActivity(
            EnumDisplayTransactionsType.AvailableShipment,
            null
        )

        finish()
    }

    /**
     * This label is sent to both Events.placeBet and Events.bid, so renaming it changes the
     * analytics values.
     */
    private fun getBiddingType(): String {
        return if (binding.rbEvdezoPrice.isChecked) {
            "Evdezo Price"
        } else {
            "New Price"
        }
    }

    companion object {
        /**
         * onActivityResult compares incoming request codes against this value to detect a
         * returning bid flow.
         */
        private const val REQUEST_CODE_SEND_TO_CARRIER_BIDDING = 8
    }
}
