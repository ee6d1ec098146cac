/*
 * Shows a bidding screen for one transaction that it reads from TransactionModelDataStorage. The
 * carrier either accepts the displayed price or types a custom bid, and the bid is then sent
 * through BiddingViewModel. create inflates the bindings, reads the extras, builds the address
 * list and registers the view-state observer. Only then does it ask the view model for price
 * visibility, vehicle mismatch, currency and type resources, so every answer lands in that
 * observer. The two option rows keep their choice in rbEvdezoPrice and rbBiddingPrice, which
 * isValid, getBidValue, getEnumBidType and getBiddingType all read.
 */
package com.elvinex.carrier.ui.activities.bidding

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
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
import com.elvinex.carrier.utilities.helper.LocationHelper
import com.elvinex.partner.ui.activities.base.BindingView
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.UtilitiesText
import com.evdezo.transactions_api_module.databinding.ActivityBiddingBinding
import com.evdezo.transactions_api_module.databinding.ContentActivityBiddingBinding
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.modules.bidding_module.BiddingInjection
import com.evdezo.transactions_api_module.modules.bidding_module.BiddingViewModel
import com.evdezo.transactions_api_module.modules.bidding_module.BiddingViewModelFactory
import com.evdezo.transactions_api_module.modules.bidding_module.BiddingViewState
import com.evdezo.transactions_api_module.modules.bidding_module.EnumBidType
import com.evdezo.transactions_api_module.modules.bidding_module.TransactionTypeResources
import com.evdezo.transactions_api_module.ui.activities.transaction_details.addresses.TransactionDetailsAddressesAdapter
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage

class ActivityBidding : ActivityBase(), BindingView, View.OnClickListener {
    private lateinit var binding: ContentActivityBiddingBinding
    private lateinit var bindingActivity: ActivityBiddingBinding
    lateinit var jobKey: String
    lateinit var transactionModel: TransactionModel
    lateinit var transactionDetailsAddressesAdapter: TransactionDetailsAddressesAdapter
    /**
     * Last canShowEvdezoPrice seen by the observer. It starts as null, so the first emission
     * counts as a change whether it carries true or false.
     */
    private var lastCanShowEvdezoPrice: Boolean? = null
    /**
     * Created on first access, using a factory built from BiddingInjection for the Carrier app.
     */
    private val viewModel: BiddingViewModel by viewModels {
        BiddingViewModelFactory(BiddingInjection.inject(this, EnumAppName.Carrier))
    }

    override fun getContentBindingView(): View {
        bindingActivity = ActivityBiddingBinding.inflate(layoutInflater)
        return bindingActivity.root
    }

    override fun create(savedInstancedState: Bundle?) {
        super.create(savedInstancedState)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // binding can only be set here, after getContentBindingView has inflated bindingActivity,
        // and every later helper reads the content views through it.
        binding = bindingActivity.content
        setFontAwesome()
        // Must run before initializeValues and the view model calls, because they all read
        // transactionModel.
        getExtras()
        initializeValues()
        // Observers are registered before the requests below, so each state those requests produce
        // reaches the UI.
        initializeObservers()
        controlBiddingTextChangeListener()
        viewModel.canShowEvdezoPrice(transactionModel, preferenceHelper.country)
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

    override fun getContentView(): Int {
        return R.layout.activity_bidding
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                Utilities.hideKeyboard(this)
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Tapping either option row selects that option and hides the keyboard.
            R.id.rl_evdezo_price,
            R.id.rl_bidding_price,
            -> changeBiddingTypeSelection(view.id)
            // The submit button only bids once isValid passes; otherwise a toast asks for a
            // bidding value.
            R.id.btn_request_shipment -> if (isValid()) {
                bidForTransaction()
            } else Utilities.showToast(
                this,
                getString(R.string.enter_bidding_value)
            )
        }
    }

    override fun onSuccess(response: String?, apiCode: Int) {
        //Do Nothing
    }

    private fun setFontAwesome() {
        UtilitiesText.useFontAwesome(this, binding.faShipmentType, EnumFontType.Solid)
        UtilitiesText.useFontAwesome(this, binding.faDifferentVehicleType, EnumFontType.Solid)
    }

    private fun getExtras() {
        // When no model is stored, an empty TransactionModel is used, so later reads of its fields
        // still have an object.
        transactionModel = TransactionModelDataStorage.getTransactionModel(this)
            ?: TransactionModel()
        // The !! throws if the launching intent carries no JOB_KEY extra.
        jobKey = intent.getStringExtra("JOB_KEY")!!
    }

    private fun initializeValues() {
        binding.rvAddresses.layoutManager = LinearLayoutManager(this)
        binding.rvAddresses.itemAnimator = DefaultItemAnimator()
        transactionDetailsAddressesAdapter = TransactionDetailsAddressesAdapter(
            this,
            transactionModel.addressesList,
            EnumDisplayTransactionsType.AvailableShipment,
            transactionModel.enumTransactionType,
            preferenceHelper.locale
        )
        binding.rvAddresses.isNestedScrollingEnabled = false
        binding.rvAddresses.adapter = transactionDetailsAddressesAdapter
    }

    private fun initializeObservers() {
        viewModel.viewState.observe(this) {
            // Each emission redraws the screen from the whole state, so every step below has to
            // give the same result when it is repeated.
            if (it.isLoading) showProgress(getString(R.string.loading)) else hideProgress()
            controlDifferentVehicleTypeView(it)
            // Resource id 0 is not a valid Android resource, so the price row is filled only once
            // a real currency resource arrives.
            if (it.currencyResource != 0) fillEvdezoPrice(it.currencyResource)
            it.transactionTypeResources?.let { res -> fillShipmentTypeTextViews(res) }
            // A result is shown only for states where a bid has happened; the success flag chooses
            // between the success path and an error toast.
            if (it.biddingStatus.isBidHappened) {
                handleBiddingViewState(it.biddingStatus.isBidSuccess)
            }
            // The default option is applied only when canShowEvdezoPrice changes, so other state
            // changes, such as loading toggling, keep the selected option.
            val isEvdezoPriceChanged = it.canShowEvdezoPrice != lastCanShowEvdezoPrice
            lastCanShowEvdezoPrice = it.canShowEvdezoPrice
            // Example: the first state has false, which differs from null, so the custom option is
            // selected. A later state with false and only isLoading changed leaves the user's
            // choice alone. A switch to true then selects the price option.
            if (it.canShowEvdezoPrice) {
                binding.rlEvdezoPrice.visibility = View.VISIBLE
                if (isEvdezoPriceChanged) changeBiddingTypeSelection(R.id.rl_evdezo_price)
            } else {
                binding.rlEvdezoPrice.visibility = View.GONE
                if (isEvdezoPriceChanged) changeBiddingTypeSelection(R.id.rl_bidding_price)
            }
        }
    }

    private fun fillShipmentTypeTextViews(transactionTypeResources: TransactionTypeResources) {
        binding.faShipmentType.text = getString(transactionTypeResources.faTransactionTypeResource)
        binding.faShipmentType.setTextColor(ContextCompat.getColor(this, transactionTypeResources.transactionColorResource))
        binding.tvShipmentType.text = getString(transactionTypeResources.transactionTypeTextResource)
        binding.tvShipmentType.setTextColor(ContextCompat.getColor(this, transactionTypeResources.transactionColorResource))
    }

    private fun fillEvdezoPrice(currencyPrice: Int) {
        // Price and bonus are added before toInt drops any fraction, so a price of 120.7 with a
        // bonus of 5.0 gives 125.7 and is shown as 125.
        val price = (transactionModel.price + transactionModel.bonus).toInt().toString()
        binding.tvPrice.text = Utilities.convertNumbersToArabic("$price", preferenceHelper.locale)
        // The unit label joins the currency string, the per string and pricingUnit with no spaces;
        // both option rows show this same label.
        val priceByCurrency = "${getString(currencyPrice)}${getString(R.string.per)}${transactionModel.pricingUnit}"
        binding.tvEvdezoPriceUnit.text = priceByCurrency
        binding.tvBiddingPriceUnit.text = priceByCurrency
    }

    private fun controlBiddingTextChangeListener() {
        binding.etBiddingPrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Any edit selects the custom option but passes false, so the keyboard stays open
                // while the user types.
                changeBiddingTypeSelection(R.id.rl_bidding_price, false)
            }
        })
    }

    /**
     * Checks one option's radio button and gives its row the orange drawable while clearing the
     * other option. An id that matches neither option changes nothing, and the keyboard is still
     * hidden unless isHideKeyboard is false.
     */
    private fun changeBiddingTypeSelection(resourceSelected: Int, isHideKeyboard: Boolean = true) {
        when (resourceSelected) {
            R.id.rl_evdezo_price -> {
                binding.rbEvdezoPrice.isChecked = true
                binding.rlEvdezoPrice.background = ContextCompat.getDrawable(this, R.drawable.rounded_stroke_grey_solid_orange)
                binding.rbBiddingPrice.isChecked = false
                binding.rlBiddingPrice.background = ContextCompat.getDrawable(this, R.drawable.rounded_stroke_grey_d)
            }
            R.id.rl_bidding_price -> {
                binding.rbEvdezoPrice.isChecked = false
                binding.rlEvdezoPrice.background = ContextCompat.getDrawable(this, R.drawable.rounded_stroke_grey_d)
                binding.rbBiddingPrice.isChecked = true
                binding.rlBiddingPrice.background = ContextCompat.getDrawable(this, R.drawable.rounded_stroke_grey_solid_orange)
            }
        }
        if (isHideKeyboard) Utilities.hideKeyboard(this)
    }

    private fun controlDifferentVehicleTypeView(viewState: BiddingViewState) {
        if (viewState.isDifferentVehicleType) {
            binding.llDifferentVehicleType.visibility = View.VISIBLE
        } else {
            binding.llDifferentVehicleType.visibility = View.GONE
        }
    }

    private fun bidForTransaction() {
        // user!! throws if user is null. The location sent is whatever LocationHelper last
        // recorded.
        viewModel.bidForTransaction(
            user!!.accountKey,
            transactionModel.enumLegTypes,
            getBidValue(),
            transactionModel.jobKey,
            location = LocationHelper.getInstance().lastKnownLocation,
            enumBidType = getEnumBidType()
        )
    }

    // A custom bid needs a non-zero value; the suggested price needs none
    private fun isValid(): Boolean {
        val valueString = binding.etBiddingPrice.text.toString()
        // && binds tighter than ||, so the check reads as (text non-empty and non-zero) or evdezo
        // price not chosen. When the field is empty, the && stops before toInt() runs.
        return !TextUtils.isEmpty(valueString) && valueString.toInt() != 0.toInt() || !binding.rbBiddingPrice.isChecked
    }

    private fun getBidValue(): Int {
        // The value follows whichever radio button is checked, and toInt throws on any text that
        // is not a whole number.
        return if (binding.rbEvdezoPrice.isChecked) {
            // This re-reads the price text written by fillEvdezoPrice, so the evdezo bid equals
            // the truncated price plus bonus shown on screen.
            binding.tvPrice.text.toString().toInt()
        } else {
            binding.etBiddingPrice.text.toString().toInt()
        }
    }

    private fun getEnumBidType(): EnumBidType {
       return if (binding.rbEvdezoPrice.isChecked) {
            EnumBidType.Evdezo
        } else EnumBidType.Custom
    }

    private fun handleBiddingViewState(isBidSuccess: Boolean) {
        // A failed bid only shows a generic error toast and leaves the screen open, so the user
        // can bid again.
        if (isBidSuccess) biddingSuccessDialog() else Utilities.showToast(this, getString(R.string.something_went_wrong))
    }

    private fun biddingSuccessDialog() {
        // The steps run in order: toast, analytics event, navigation to the marketplace, then
        // finish. getBidValue is read here while the views still hold the submitted value.
        Utilities.showToast(this, getString(R.string.bidding_successfully), 1)
        Events.bid(getBiddingType(), getBidValue())
        navigationHelper.goToMainActivityAtMarketplace()
        finish()
    }

    private fun getBiddingType(): String {
        // Label sent with the analytics bid event; it is decided by the same radio button as
        // getEnumBidType, so the two always agree.
        return if (binding.rbEvdezoPrice.isChecked) "Platform Price" else "New Price"
    }
}
