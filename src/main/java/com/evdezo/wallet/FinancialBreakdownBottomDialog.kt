/*
 * Shows a bottom sheet with the price breakdown of one transaction. The transaction itself is read
 * from TransactionModelDataStorage, while the fragment arguments carry only the display type, app
 * name and wallet mode. onViewCreated loads those values, builds the presenter, fills the header
 * and asks the presenter for the breakdown. The presenter answers through the
 * ITransactionDetailsPrice success or failure callback. Both callbacks hide the loader on the UI
 * thread; on success the adapter gets the events, followed by built deposit and remaining rows.
 */
package com.evdezo.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evdezo.base_module.navigation.Navigator
import com.evdezo.base_module.navigation.Target
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.transactions_api_module.enums.EnumPaymentStatus
import com.evdezo.transactions_api_module.enums.EnumReducerType
import com.evdezo.transactions_api_module.model.FinancialBreakDownEventCategoryModel
import com.evdezo.transactions_api_module.model.FinancialBreakDownEventModel
import com.evdezo.transactions_api_module.model.FinancialBreakDownModel
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.ui.activities.transaction_details.price.AdapterFinancialBreakdownEvents
import com.evdezo.transactions_api_module.ui.activities.transaction_details.price.ITransactionDetailsPrice
import com.evdezo.transactions_api_module.ui.activities.transaction_details.price.PresenterTransactionDetailsPrice
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage
import com.evdezo.wallet.FragmentWallet.WalletMode
import com.evdezo.wallet.analytics.Events
import com.evdezo.wallet.databinding.FinancialBottomSheetBinding

class FinancialBreakdownBottomDialog : BottomSheetDialogFragment(),ITransactionDetailsPrice {

    /**
     * Lazy because it reads appName, which is lateinit and set only in getExtras. Its first use is
     * in initViews, which runs after getExtras; touching it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private val preferenceHelper by lazy {
        BaseModelPreferenceHelper(context, appName)
    }
    private lateinit var binding: FinancialBottomSheetBinding
    private lateinit var pricePresenter: PresenterTransactionDetailsPrice
    private lateinit var adapterFinancialBreakdownEvents: AdapterFinancialBreakdownEvents
    private lateinit var transactionType: EnumDisplayTransactionsType
    private lateinit var appName: EnumAppName
    private lateinit var transactionModel: TransactionModel
    private lateinit var enumWalletMode:WalletMode

    companion object {
        /**
         * The three key strings must match those in getExtras. There, the first two are read with
         * getParcelable and the wallet mode with getSerializable.
         */
        fun newInstance(
            enumDisplayTransactionsType: EnumDisplayTransactionsType,
            enumAppName: EnumAppName,
            enumWalletMode: WalletMode
        ):
                FinancialBreakdownBottomDialog {
            val args = bundleOf(
                "ENUM_TRANSACTION_TYPE" to enumDisplayTransactionsType,
                "enumAppName" to enumAppName,
                "enumWalletMode" to enumWalletMode,
            )
            val fragment = FinancialBreakdownBottomDialog()
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment returns the root itself from onCreateView.
        binding = DataBindingUtil.inflate(inflater, R.layout.financial_bottom_sheet, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because the presenter needs appName and every later step reads
        // transactionModel, transactionType or enumWalletMode.
        getExtras()
        pricePresenter = PresenterTransactionDetailsPrice(requireActivity(),this, EnumAppName.getPrefName(appName))

        initViews()
        fillDates()
        fillType()
        getFinancialBreakdown()
        Events.logViewFinancialBreakdown(transactionModel.id, enumWalletMode)
    }

    private fun initViews() {
        adapterFinancialBreakdownEvents = AdapterFinancialBreakdownEvents(preferenceHelper, requireContext())
        binding.rvFinancialCategories.adapter = adapterFinancialBreakdownEvents
        val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rvFinancialCategories.layoutManager = linearLayoutManager
        // The list does not run its own nested scrolling, so it moves with the sheet around it.
        binding.rvFinancialCategories.isNestedScrollingEnabled = false
        binding.btnExit.setOnClickListener { dismiss() }
        binding.btnViewShipment.setOnClickListener {
            // Writes the current model back to shared storage before navigating, because the
            // target is given only the display type and app name.
            TransactionModelDataStorage.setTransactionModel(requireContext(), transactionModel)
            Navigator.assistedNavigation(
                this,
                Target.ShipmentDetails(transactionType, appName)
            )
        }
    }

    private fun getFinancialBreakdown() {
        // The spinner stays visible until one of the presenter callbacks hides it. The binding
        // exposes it as nullable, hence the safe calls.
        binding.pbLoading?.visibility = View.VISIBLE
        pricePresenter.getTransactionFullFinancialBreakdown(transactionModel.key)
    }

    private fun getExtras() {
        // The !! throws if nothing was stored, so the caller must store a model before showing
        // this dialog.
        transactionModel = TransactionModelDataStorage.getTransactionModel(requireContext())!!
        transactionType = arguments?.getParcelable<EnumDisplayTransactionsType>("ENUM_TRANSACTION_TYPE")!!
        appName = arguments?.getParcelable<EnumAppName>("enumAppName")!!
        enumWalletMode = requireArguments().getSerializable("enumWalletMode") as WalletMode

    }

    private fun fillDates() {
        // Only the first address supplies the date. An empty addressesList throws
        // IndexOutOfBoundsException here.
        val date = transactionModel.addressesList[0].getDate(preferenceHelper.locale)
        binding.tvDate.text = date
    }

    private fun fillType() {
        // Each of the four branches sets both an icon string and a tint. A type outside them
        // leaves both at 0, and those zeros are then passed to getString and
        // ContextCompat.getColor.
        var type = 0
        var color = 0
        when (transactionModel.enumTransactionType) {
            EnumTransactionType.Import -> {
                type = R.string.fa_ports_import
                color = R.color.red_maroon
            }

            EnumTransactionType.Export -> {
                type = R.string.fa_ports_ship
                color = R.color.blue
            }

            EnumTransactionType.Domestic -> {
                type = R.string.fa_vehicle_type
                color = R.color.orange
            }

            EnumTransactionType.CrossBorder -> {
                type = R.string.fa_cross_borders_address
                color = R.color.grey_5a
            }
        }
        binding.tvTransactionId.setImage(getString(type))
        binding.tvTransactionId.setIconColor(ContextCompat.getColor(requireContext(), color))
        binding.tvTransactionId.text = transactionModel.id
    }

    override fun onGettingFinancialBreakDownSuccess(financialBreakDownModel: FinancialBreakDownModel) {
        // Skips the update once the fragment is detached. runOnUiThread moves the view work onto
        // the main thread whatever thread the presenter calls from.
        if (activity != null && isAdded) {
            requireActivity().runOnUiThread {
                binding.pbLoading?.visibility = View.GONE
                // submitList sets the event rows, and the addItem calls below append to them. The
                // final order is events, then deposits, then remaining. A null eventsList throws
                // through the !!.
                adapterFinancialBreakdownEvents.submitList(financialBreakDownModel.eventsList!!)
                // Only an exact 0L skips the deposit row. For example, null still adds a row with
                // a null amount, 0 adds nothing, and 250 adds a row of 250.
                if (financialBreakDownModel.transactionDeposits ==null
                        || financialBreakDownModel.transactionDeposits != 0L) {
                    adapterFinancialBreakdownEvents.addItem(createDepositsEventView(financialBreakDownModel))
                }

                // The remaining row appears only for a PAID transaction that has a non-null
                // remaining price.
                if (transactionModel.enumPaymentStatus == EnumPaymentStatus.PAID
                    && financialBreakDownModel.transactionRemainingPrice != null) {
                    adapterFinancialBreakdownEvents.addItem(createRemainingEventView(financialBreakDownModel))
                }

                if (financialBreakDownModel.transactionTotalPrice != null) {

                    // The total header is filled only for a non-null total. Otherwise tvPrice and
                    // tvPriceUnit keep their layout values.
                    prepareTotalPriceView(financialBreakDownModel.transactionTotalPrice)

                }
            }
        }
    }

    private fun prepareTotalPriceView(transactionTotalPrice: Long?) {
        // The currency string comes from the stored country. The digits are passed through
        // convertNumbersToArabic with the stored locale; a total of 1200 becomes the string "1200"
        // before that conversion.
        binding.tvPriceUnit.text = getString(EnumCountry.getCurrency(preferenceHelper.country))
        binding.tvPrice.text = Utilities.convertNumbersToArabic(transactionTotalPrice.toString(), preferenceHelper.locale)
    }

    private fun createRemainingEventView(financialBreakDownModel: FinancialBreakDownModel): FinancialBreakDownEventModel {
        val financialBreakDownEventModel = FinancialBreakDownEventModel()
        val categoryModel = FinancialBreakDownEventCategoryModel()
        // Without a context the name stays unset and the row is still returned.
        if (context != null) {
            // The remaining row is labelled with the "total" string, not a separate "remaining"
            // label.
            categoryModel.name = getString(com.evdezo.transactions_api_module.R.string.total)
        }
        financialBreakDownEventModel.financialBreakDownEventCategoryModel = categoryModel
        financialBreakDownEventModel.amount = financialBreakDownModel.transactionRemainingPrice

            // Key 0L marks this row, while the deposit row uses -1L. The adapter receives whatever
            // findReducerByKey returns for each key.
            financialBreakDownEventModel.enumReducerType = EnumReducerType.findReducerByKey(0L)

        return financialBreakDownEventModel
    }


    private fun createDepositsEventView(financialBreakDownModel: FinancialBreakDownModel): FinancialBreakDownEventModel {
        val financialBreakDownEventModel = FinancialBreakDownEventModel()
        val categoryModel = FinancialBreakDownEventCategoryModel()
        if (context != null) {
            categoryModel.name = getString(com.evdezo.transactions_api_module.R.string.deposits)
        }
        financialBreakDownEventModel.financialBreakDownEventCategoryModel = categoryModel
        financialBreakDownEventModel.amount = financialBreakDownModel.transactionDeposits
        // Uses -1L, unlike the 0L given to the remaining row.
        financialBreakDownEventModel.enumReducerType = EnumReducerType.findReducerByKey(-1L)

        return financialBreakDownEventModel
    }

    /**
     * On failure only the loader is hidden. The list and the price header stay as they were.
     */
    override fun onGettingFinancialBreakDownFailure(errorCode: Int) {
        if (activity != null && isAdded) {
            requireActivity().runOnUiThread { binding.pbLoading?.visibility = View.GONE }
        }
    }

}
