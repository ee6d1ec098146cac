/*
 * Shows the price section of a transaction's details: the headline price with plain or bonus
 * styling, an optional return price, and a list of financial breakdown events loaded through a
 * presenter. onViewCreated runs a fixed sequence: fonts, then the helpers built from the extras,
 * then colours and texts taken from the stored transaction, then the list, then the fetch. The
 * transaction comes from TransactionModelDataStorage, and the app name and display type come from
 * the arguments, all read in getExtras. getExtras has to run before onViewCreated, or the lateinit
 * fields throw. The presenter answers through the success or failure callback, which switch to the
 * UI thread and may replace the headline price with the paid total.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.price

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evdezo.base_module.base.BaseFragment
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.UtilitiesText
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.controllers.bidding.EnumBiddingStatus
import com.evdezo.transactions_api_module.databinding.FragmentTransactionDetailsPriceBinding
import com.evdezo.transactions_api_module.enums.EnumPaymentStatus
import com.evdezo.transactions_api_module.enums.EnumReducerType
import com.evdezo.transactions_api_module.model.FinancialBreakDownEventCategoryModel
import com.evdezo.transactions_api_module.model.FinancialBreakDownEventModel
import com.evdezo.transactions_api_module.model.FinancialBreakDownModel
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage

class FragmentTransactionDetailsPrice : BaseFragment(),
    ITransactionDetailsPrice {

    private var _binding: FragmentTransactionDetailsPriceBinding? = null
    /**
     * Non-null access to _binding; it throws if used before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!

    private lateinit var pricePresenter: PresenterTransactionDetailsPrice
    private lateinit var preferenceHelper: BaseModelPreferenceHelper
    /**
     * Set in getExtras from TransactionModelDataStorage; every display and fetch step below reads
     * it.
     */
    private lateinit var transactionModel: TransactionModel
    private lateinit var appName: EnumAppName
    private lateinit var enumDisplayTransactionsType: EnumDisplayTransactionsType

    private lateinit var adapterFinancialBreakdownEvents: AdapterFinancialBreakdownEvents


    companion object {
        /**
         * Builds the fragment with the app name, display type and category keys in its arguments;
         * the keys are stored under REQUIRED_CATEGORIES_KEYS.
         */
        fun newInstance(
            enumDisplayTransactionsType: EnumDisplayTransactionsType,
            appName: EnumAppName,
            requiredCategoriesKey: ArrayList<String>
        ): FragmentTransactionDetailsPrice {
            return FragmentTransactionDetailsPrice().also {
                it.arguments = Bundle().also { b ->
                    b.putParcelable("ENUM_APPNAME", appName)
                    b.putSerializable("ENUM_DISPLAY_TRANSACTION_TYPE", enumDisplayTransactionsType)
                    b.putStringArrayList(
                        "REQUIRED_CATEGORIES_KEYS",
                        requiredCategoriesKey
                    )
                }
            }
        }

        /**
         * Same as the factory above, but no category keys are put in the arguments.
         */
        fun newInstance(
            enumDisplayTransactionsType: EnumDisplayTransactionsType,
            appName: EnumAppName
        ): FragmentTransactionDetailsPrice {
            return FragmentTransactionDetailsPrice().also {
                it.arguments = Bundle().also { b ->
                    b.putParcelable("ENUM_APPNAME", appName)
                    b.putSerializable("ENUM_DISPLAY_TRANSACTION_TYPE", enumDisplayTransactionsType)
                }
            }
        }
    }

    override fun getContentView(): Int {
        return R.layout.fragment_transaction_details_price
    }

    override fun initializeObservers() {

    }

    override fun createView(rootView: View) {

    }

    override fun initializeValues() {


    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTransactionDetailsPriceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters. initializeVariables must create preferenceHelper before controlColor
        // formats numbers with its locale and before prepareRecycleView hands it to the adapter.
        // The adapter must exist before getFinancialCategories starts a request whose callback
        // fills it.
        setFontAwesome()
        initializeVariables()
        controlColor()
        prepareRecycleView()
        getFinancialCategories()
    }

    private fun initializeVariables() {
        // The presenter and the preference helper both use the preference name derived from
        // appName, so they read the same stored settings.
        pricePresenter = PresenterTransactionDetailsPrice(
            requireActivity(),
            this,
            EnumAppName.getPrefName(appName)
        )

        preferenceHelper =
            BaseModelPreferenceHelper(requireContext(), EnumAppName.getPrefName(appName))

        // The NTN line is shown only when the country is Pakistan and the screen lists available
        // shipments; otherwise it keeps its layout visibility.
        if (preferenceHelper.country == EnumCountry.Pakistan) {
            when (enumDisplayTransactionsType) {
                EnumDisplayTransactionsType.AvailableShipment, EnumDisplayTransactionsType.FilteredAvailableShipment -> {
                    binding.tvNtn.visibility = View.VISIBLE
                }
                else -> {
                }
            }
        }

    }


    private fun prepareRecycleView() {
        adapterFinancialBreakdownEvents = AdapterFinancialBreakdownEvents(
            preferenceHelper,
            requireContext()
        )

        binding.rvFinancialCategories.adapter = adapterFinancialBreakdownEvents
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rvFinancialCategories.layoutManager = layoutManager

        // Turns off nested scrolling so the list does not scroll separately inside its parent.
        binding.rvFinancialCategories.isNestedScrollingEnabled = false
    }

    /**
     * Decides whether to load the breakdown. Available-shipment screens never fetch, so the list
     * stays empty and the loader hidden. Carrier-requested screens fetch only when the bid is
     * Approved and the current account is among carriersKeys. Partner-requested screens fetch only
     * when the bid is Approved and the account key equals partnerKey, ignoring case. Every other
     * type fetches unconditionally. The loader is shown right before each request and hidden by
     * either callback.
     */
    private fun getFinancialCategories() {

        when (enumDisplayTransactionsType) {
            EnumDisplayTransactionsType.AvailableShipment, EnumDisplayTransactionsType.FilteredAvailableShipment -> {
            }
            EnumDisplayTransactionsType.CarrierRequestedShipments -> {
                if (transactionModel.bidStatus == EnumBiddingStatus.Approved &&
                    Utilities.isCarrierAssignedToLoad(
                        preferenceHelper.baseAuthorization.accountKey,
                        transactionModel.carriersKeys
                    )
                ) {
                    binding.pbLoading.visibility = View.VISIBLE
                    pricePresenter.getTransactionFullFinancialBreakdown(transactionModel.key)
                }
            }
            EnumDisplayTransactionsType.PartnerRequestedShipments -> {
                if (transactionModel.bidStatus == EnumBiddingStatus.Approved && preferenceHelper.baseAuthorization.accountKey.equals(
                        transactionModel.partnerKey,
                        ignoreCase = true
                    )
                ) {
                    binding.pbLoading.visibility = View.VISIBLE
                    pricePresenter.getTransactionFullFinancialBreakdown(transactionModel.key)
                }
            }
            else -> {
                binding.pbLoading.visibility = View.VISIBLE
                pricePresenter.getTransactionFullFinancialBreakdown(transactionModel.key)
            }
        }
    }

    override fun getExtras() {
        // The !! throws if storage holds no transaction. If arguments is null, appName and the
        // display type stay uninitialised and the first read of either throws.
        transactionModel =
            TransactionModelDataStorage.getTransactionModel(requireContext())!!

        arguments?.let {
            appName = it.getParcelable("ENUM_APPNAME")!!
            enumDisplayTransactionsType =
                it.getSerializable("ENUM_DISPLAY_TRANSACTION_TYPE")!! as EnumDisplayTransactionsType
        }

    }

    private fun setFontAwesome() {
        UtilitiesText.useFontAwesome(activity, binding.faMoneyType, EnumFontType.Solid)
        UtilitiesText.useFontAwesome(
            activity,
            binding.faReturnMoneyType,
            EnumFontType.Solid
        )
    }

    private fun controlColor() {
        // An exact comparison with 0.0: any other bonus, negative ones included, takes the green
        // bonus path. For example, bonus 0.0 gives grey default texts and bonus 150.0 gives green
        // bonus texts.
        if (transactionModel.bonus == 0.0) {
            setTextsColors(R.color.grey_primary)
            setDefaultTexts()
        } else {
            setTextsColors(R.color.green)
            setBonusTexts()
        }
    }

    private fun setTextsColors(color: Int) {
        // Skips recolouring when the fragment is detached, because requireActivity would throw.
        if (activity != null && isAdded) {
            binding.tvPrice.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    color
                )
            )
            binding.tvPer.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    color
                )
            )
            binding.tvPriceUnit.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    color
                )
            )
        }
    }

    private fun setBonusTexts() {
        binding.faMoneyType.text = getString(R.string.fa_stars)
        binding.tvMoneyType.text = getString(R.string.extra_bonus)
        binding.tvPriceUnit.text = transactionModel.pricingUnit.name
        // The bonus is added before truncating. For example, price 1200.0 plus bonus 150.5 is
        // 1350.5, which shows as 1350, while the old price shows 1200 struck through.
        val price = (transactionModel.price + transactionModel.bonus).toInt()
        binding.tvPrice.text = Utilities.convertNumbersToArabic("$price", preferenceHelper.locale)

        binding.tvOldPrice.text = Utilities.convertNumbersToArabic("${transactionModel.price.toInt()}", preferenceHelper.locale)
        // OR-ing the flag keeps the paint flags the view already has.
        binding.tvOldPrice.paintFlags = binding.tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    private fun setDefaultTexts() {
        binding.faMoneyType.text = getString(R.string.fa_money)
        binding.tvMoneyType.text = getString(R.string.price)
        binding.tvPriceUnit.text = transactionModel.pricingUnit.name
        binding.tvPrice.text = Utilities.convertNumbersToArabic("${transactionModel.price.toInt()}", preferenceHelper.locale)
        // The default path hides the old price. The bonus path never changes its visibility, so
        // there it relies on the layout's default.
        binding.tvOldPrice.visibility = View.GONE

        // Return loads never show a return price. Otherwise the truncated return price must exceed
        // 1: 1.9 becomes 1 and stays hidden, while 2.4 shows as 2 with the country's currency.
        if (transactionModel.isReturnLoad){
            binding.groupReturnPrice.visibility = View.GONE
        }else{
            val price = transactionModel.returnPrice.toInt()
            if (price > 1){
                binding.groupReturnPrice.visibility = View.VISIBLE
                binding.tvReturnPrice.text = Utilities.convertNumbersToArabic(price.toString(), preferenceHelper.locale)
                binding.tvReturnPriceUnit.text = context?.getString(EnumCountry.getCurrency(preferenceHelper.country))
            }else{
                binding.groupReturnPrice.visibility = View.GONE
            }

        }
    }

    /**
     * The callback may arrive off the main thread, so views are touched inside runOnUiThread, and
     * only while attached. The server events replace the list first. A deposits row is then
     * appended when deposits are non-zero. For PAID transactions a remaining row follows, and the
     * headline becomes the total. The !! on eventsList throws if the model has none.
     */
    override fun onGettingFinancialBreakDownSuccess(financialBreakDownModel: FinancialBreakDownModel) {
        if (activity != null && isAdded) {
            requireActivity().runOnUiThread {
                binding.pbLoading.visibility = View.GONE

                val events = financialBreakDownModel.eventsList!!

                adapterFinancialBreakdownEvents.submitList(events)

                if (financialBreakDownModel.transactionDeposits != 0L) {

                    adapterFinancialBreakdownEvents.addItem(
                        createDepositsEventView(financialBreakDownModel)
                    )
                }

                if (transactionModel.enumPaymentStatus == EnumPaymentStatus.PAID) {
                    if (financialBreakDownModel.transactionRemainingPrice != null) {
                        adapterFinancialBreakdownEvents.addItem(
                            createRemainingEventView(financialBreakDownModel)
                        )
                    }

                    if (financialBreakDownModel.transactionTotalPrice != null) {
                        // This overwrites the price that controlColor set, but the colour chosen
                        // there stays.
                        prepareTotalPriceView(financialBreakDownModel.transactionTotalPrice)
                    }
                }

            }

        }


    }

    private fun prepareTotalPriceView(transactionTotalPrice: Long?) {
        // Swaps the pricing unit for the country's currency and hides the per-unit label, so the
        // figure reads as a whole amount. For example, a total of 5000 shows as 5000 in the local
        // currency with no unit.
        binding.tvPriceUnit.text = context?.getString(EnumCountry.getCurrency(preferenceHelper.country))
        binding.tvPer.visibility = View.GONE
        binding.tvPrice.text = Utilities.convertNumbersToArabic(transactionTotalPrice.toString(), preferenceHelper.locale)
    }

    private fun createRemainingEventView(financialBreakDownModel: FinancialBreakDownModel): FinancialBreakDownEventModel {
        // Builds a synthetic row holding the remaining price, with the reducer type looked up by
        // key 0. The category name is set only while a context exists; otherwise the category
        // keeps its default name.
        val depositModel = FinancialBreakDownEventModel()

        val category = FinancialBreakDownEventCategoryModel()
        context?.let {
            category.name = getString(R.string.remaining)
        }
        depositModel.financialBreakDownEventCategoryModel = category
        depositModel.amount = financialBreakDownModel.transactionRemainingPrice
        depositModel.enumReducerType = EnumReducerType.findReducerByKey(0)
        return depositModel
    }

    private fun createDepositsEventView(financialBreakDownModel: FinancialBreakDownModel): FinancialBreakDownEventModel {
        // Builds the deposits row the same way as the remaining row, with the reducer type looked
        // up by key -1 and the deposit total as its amount.
        val depositModel = FinancialBreakDownEventModel()

        val category = FinancialBreakDownEventCategoryModel()
        context?.let {
            category.name = getString(R.string.deposits)
        }
        depositModel.financialBreakDownEventCategoryModel = category
        depositModel.amount = financialBreakDownModel.transactionDeposits
        depositModel.enumReducerType = EnumReducerType.findReducerByKey(-1)
        return depositModel
    }


    override fun onGettingFinancialBreakDownFailure(errorCode: Int) {
        // Only hides the loader, and only while attached. The list keeps whatever it held, so it
        // stays empty after a failed first load.
        if (activity != null && isAdded) {
            requireActivity().runOnUiThread {
                binding.pbLoading.visibility = View.GONE

            }
        }
    }
}
