/*
 * Shows a wallet screen that lists payment transactions in groups, either already paid or
 * upcoming, with a running total, a date range label, a carrier filter, an account statement
 * download and a one-time spotlight tutorial. newInstance packs the arguments, and onViewCreated
 * reads them back through getExtras, wires listeners, starts collecting the view model's viewState
 * and requests the first month window. Every emitted state flows through render into the views.
 * Filter results, the date picker and pull-to-refresh each ask the view model again with the
 * current selectedCarriersKeysList and the payment time mapped from walletMode. Tutorial targets
 * build up in tutorialTargets from menu creation and from successful states, and preference flags
 * keep each tutorial to a single showing.
 */
package com.evdezo.wallet

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.base_module.base.BaseFragment
import com.evdezo.base_module.components.tutorial.ITutorialInterAction
import com.evdezo.base_module.components.tutorial.TargetView
import com.evdezo.base_module.components.tutorial.Tutorial
import com.evdezo.base_module.components.tutorial.TutorialShape
import com.evdezo.base_module.components.tutorial.TutorialTextPosition
import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.helper.LogHelper
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.UtilitiesText
import com.evdezo.transactions_api_module.controllers.get_transaction_details.GetTransactionDetailsParseHelper
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.IDisplayShipments
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage
import com.evdezo.wallet.analytics.Events
import com.evdezo.wallet.databinding.FragmentWalletBinding
import com.evdezo.wallet.enums.EnumPaymentTime
import com.evdezo.wallet.filter.WalletActivityContract
import com.evdezo.wallet.filter.WalletFilterArgs
import com.evdezo.wallet.v1.DialogDateRangePicker
import com.evdezo.wallet.v1.PaymentHistoryRepository
import com.evdezo.wallet.v1.WalletViewModelFactory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import org.joda.time.Days
import org.joda.time.LocalDate

class FragmentWallet : BaseFragment(),
        IDisplayShipments, IRecycleViewInterActor, ITutorialInterAction {
    /**
     * Assigned in onCreateView from the base view, so every method that touches views must run
     * after onCreateView.
     */
    private lateinit var binding: FragmentWalletBinding
    private lateinit var preferenceHelper: BaseModelPreferenceHelper
    private lateinit var walletGroupAdapter: WalletGroupAdapter
    /**
     * Used only as the default Mixpanel event property for screen-open and item-click events.
     */
    private lateinit var mobileNumber: String
    private lateinit var enumDisplayTransactionsType: EnumDisplayTransactionsType
    /**
     * Carrier keys chosen on the filter screen; an empty list means no carrier filter. It is
     * replaced wholesale in onFragmentResult and passed to every reload, refresh and statement
     * download.
     */
    private var selectedCarriersKeysList: ArrayList<String> = arrayListOf()
    /**
     * Recomputed by render as the distinct carrier keys across all transactions of the latest
     * state.
     */
    private var carrierKeys: List<String>? = null
    /**
     * Badge inside the filter menu item. It stays null unless the partner menu was inflated, in
     * which case makeFilterBadgeVisible does nothing.
     */
    private var textBadge: TextView? = null
    private lateinit var mixPanelTokenKey: String
    private lateinit var accountKey: String
    private lateinit var appName: EnumAppName
    private lateinit var mixPanel: MixpanelAPI
    /**
     * Set by render only when a state carries dates. The download click logs both ends, so a state
     * with dates must have arrived before a statement is downloaded.
     */
    private lateinit var selectedDates: Pair<LocalDate, LocalDate>
    private lateinit var walletMode: WalletMode
    /**
     * Shared, growing list of spotlight targets. The menu adds the filter and download targets and
     * each successful state adds a date-range target; startTutorial receives this live list.
     */
    private val tutorialTargets = mutableListOf<TargetView>()

    /**
     * Parcelable so it can travel in the fragment Bundle and in WalletFilterArgs. PAID maps to
     * EnumPaymentTime.HISTORY and UPCOMING to EnumPaymentTime.UPCOMING.
     */
    @Parcelize
    enum class WalletMode : Parcelable { PAID, UPCOMING }

    companion object {
        /**
         * Used as the Bundle key for the mode, both in newInstance and in getExtras.
         */
        const val WALLET_MODE = "Wallet Mode"

        /**
         * Every key written here must match the key getExtras reads back with a non-null
         * assertion, or opening the screen throws.
         */
        @JvmStatic
        fun newInstance(walletMode: WalletMode, appName: EnumAppName, mixPanelTokenKey: String, mobileNumber: String, accountKey: String, enumDisplayTransactionsType: EnumDisplayTransactionsType): FragmentWallet {
            val fragment = FragmentWallet()
            val bundle = Bundle()
            bundle.putParcelable("APP_NAME", appName)
            bundle.putParcelable("ENUM_DISPLAY_TRANSACTION_TYPE", enumDisplayTransactionsType)
            bundle.putParcelable(WALLET_MODE, walletMode)
            bundle.putString("ACCOUNT_KEY", accountKey)
            bundle.putString("MIX_PANEL_TOKEN_KEY", mixPanelTokenKey)
            bundle.putString("MOBILE_NUMBER", mobileNumber)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * If arguments is null the block is skipped and the lateinit fields stay unset, so the first
     * read throws UninitializedPropertyAccessException. If a single key is missing, its !! throws
     * NullPointerException instead.
     */
    override fun getExtras() {
        arguments?.let {
            walletMode = it.getParcelable(WALLET_MODE)!!
            appName = it.getParcelable("APP_NAME")!!
            enumDisplayTransactionsType = it.getParcelable("ENUM_DISPLAY_TRANSACTION_TYPE")!!
            accountKey = it.getString("ACCOUNT_KEY")!!
            mixPanelTokenKey = it.getString("MIX_PANEL_TOKEN_KEY")!!
            mobileNumber = it.getString("MOBILE_NUMBER")!!
        }

    }

    /**
     * Built lazily on first access. The factory chain reads appName and preferenceHelper, so
     * nothing may touch the view model before getExtras and initializeValues have both assigned
     * those fields.
     */
    private val paymentHistoryViewModel: WalletViewModel by viewModels {
        WalletViewModelFactory(
                WalletUseCase(
                        PaymentHistoryRepository(
                                APIHelper(requireActivity(), EnumAppName.getPrefName(appName)),
                                preferenceHelper,
                                GetTransactionDetailsParseHelper()
                        )
                )
        )
    }

    /**
     * Registered in a field initializer, as the Activity Result API requires registration before
     * the fragment is created. A null result, as when the filter screen returns nothing, is
     * ignored; a list goes to onFragmentResult.
     */
    private val openPostActivityCustom = registerForActivityResult(WalletActivityContract()) {
        it?.let { onFragmentResult(it) }
    }

    /**
     * Only the label changes with the mode; the value itself comes from render.
     */
    private fun configureTextViews() {
        when (walletMode) {
            WalletMode.PAID -> binding.layoutTotal.tvTotalPaid.text = getString(R.string.total_paid_amount)
            WalletMode.UPCOMING -> binding.layoutTotal.tvTotalPaid.text = getString(R.string.total_upcoming_amount)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Binds whatever view the base implementation returns. If that is null, binding stays
        // unset and the next line throws.
        super.onCreateView(inflater, container, savedInstanceState)?.apply { binding = FragmentWalletBinding.bind(this) }
        return binding.root
    }

    override fun getContentView(): Int = R.layout.fragment_wallet
    /**
     * Order matters here. getExtras must run first because nearly every later call reads
     * walletMode or appName, and the observers are attached before the first fetch is requested.
     * The logging and render paths read mixPanel and preferenceHelper, which only initializeValues
     * assigns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getExtras()
        setFontAwesome()
        initializeClickListeners()
        initializeObservers()
        prepareRecycleView()
        logOpenScreenEvent(mixPanel, mobileNumber)
        logStartTimeEvents(mixPanel)
        configureTextViews()
        getInitialWalletTransactions()
        // The options menu, with its filter, download and their tutorial targets, is requested
        // only for the partner persona.
        if (appName.personaType == EnumPersonaType.PARTNER) setHasOptionsMenu(true)
        if (!accountKey.isBlank())
            mixPanel.identify(accountKey)
    }


    /**
     * Picks the first window by mode. For example, on day 17 of a 30-day month, PAID asks for days
     * 1 to 17 and UPCOMING asks for days 17 to 30, both inclusive of today.
     */
    private fun getInitialWalletTransactions() {
        when (walletMode) {
            WalletMode.PAID -> {
                // dayOfMonth().minimumValue is 1. maximumValue further down is the length of the
                // current month, from 28 to 31.
                val startOfMonth = LocalDate().withDayOfMonth(LocalDate().dayOfMonth().minimumValue)
                val today = LocalDate()
                paymentHistoryViewModel.getWalletTransactions(startOfMonth, today, paymentTime = mapWalletModeToPaymentTime())
            }
            WalletMode.UPCOMING -> {
                val today = LocalDate()
                val endOfMonth = LocalDate().withDayOfMonth(LocalDate().dayOfMonth().maximumValue)
                paymentHistoryViewModel.getWalletTransactions(today, endOfMonth, paymentTime = mapWalletModeToPaymentTime())
            }
        }
    }

    private fun mapWalletModeToPaymentTime(): EnumPaymentTime =
            when (walletMode) {
                WalletMode.PAID -> EnumPaymentTime.HISTORY
                WalletMode.UPCOMING -> EnumPaymentTime.UPCOMING
            }

    /**
     * When the wallet menu was not inflated, each findItem returns null and the safe calls skip
     * every listener and tutorial target below.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (appName.personaType == EnumPersonaType.PARTNER) {
            inflater.inflate(R.menu.wallet_menu, menu)
            textBadge = menu.findItem(R.id.item_filter_with_badge)?.actionView?.findViewById<TextView>(R.id.tv_badge)
        }
        // Both this view and textView below resolve to the same filter_layout view. This one only
        // feeds the tutorial target; textView gets the click listener.
        val imageViewFilter = menu.findItem(R.id.item_filter_with_badge)?.actionView?.findViewById<FrameLayout>(R.id.filter_layout)
        val downloadAccountStatement = menu.findItem(R.id.item_download)?.actionView?.findViewById<FrameLayout>(R.id.file_download_layout)
        val textView = menu.findItem(R.id.item_filter_with_badge)?.actionView?.findViewById<FrameLayout>(R.id.filter_layout)

        if (imageViewFilter != null) {
            tutorialTargets.add(
                    TargetView(
                            getString(R.string.wallet_tutorial_vehicl_id_filter), imageViewFilter, TutorialShape.Rectangle(),
                            onTargetClick = { MixPanelLogHelper.mixPanelEvents(mixPanel, "Viewed wallet 2 spotlight") }
                    )
            )
        }
        // Each click launches a coroutine tied to the view lifecycle and collects the download
        // flow. A pair whose first item is a file path starts a system download named with the
        // second item, then logs the selected range and the number of chosen carriers. A null path
        // does nothing.
        if (downloadAccountStatement != null) {
            downloadAccountStatement.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    paymentHistoryViewModel.downloadAccountStatement(selectedCarriersKeysList, mapWalletModeToPaymentTime()).collect { pair ->
                        pair.first?.let { filePath ->
                            handleAccountStatementResponse(filePath, pair.second)
                            Events.logDownloadAccountStatement(
                                    selectedDates.first.toString(),
                                    selectedDates.second.toString(),
                                    selectedCarriersKeysList.size,
                                    walletMode
                            )
                        }
                    }
                }
            }
            tutorialTargets.add(
                    TargetView(
                            getString(R.string.wallet_tutorial_download_button),
                            downloadAccountStatement,
                            TutorialShape.Rectangle(),
                    )
            )
        }

        // Opens the filter screen with the current selection and mode, so it can show which
        // carriers are already picked. The result comes back through openPostActivityCustom.
        textView?.setOnClickListener {
            val args = WalletFilterArgs(appName, mixPanelTokenKey, selectedCarriersKeysList, walletMode)
            this.openPostActivityCustom.launch(args)
        }


    }

    /**
     * collectLatest renders every state. Each state that is finished loading and successful
     * appends another date-range target to tutorialTargets, while startTutorial only opens the
     * tutorial while the seen flag is false and sets it on opening. Later successful states
     * therefore grow the list without showing anything.
     */
    override fun initializeObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            paymentHistoryViewModel.viewState.collectLatest { paymentHistoryViewState ->
                render(paymentHistoryViewState)
                if (!paymentHistoryViewState.isLoading && paymentHistoryViewState.isSuccess) {
                    tutorialTargets.add(
                            TargetView(
                                    getString(R.string.wallet_tutorial_date_picker),
                                    binding.layoutRange.containerRange,
                                    TutorialShape.Rectangle(),
                                    onTargetClick = {
                                        if (this@FragmentWallet.appName.personaType == EnumPersonaType.CARRIER) {
                                            // Only the carrier persona logs here; the filter
                                            // target logs the same event for everyone who reaches
                                            // it.
                                            MixPanelLogHelper.mixPanelEvents(mixPanel, "Viewed wallet 2 spotlight")
                                        }
                                        val recyclerView = binding.rvPaidLoads
                                        val layoutManager = recyclerView.layoutManager
                                        val firstChild = layoutManager?.findViewByPosition(0)
                                        if (firstChild != null) {
                                            // The next two steps highlight views inside the first
                                            // row of the list. If that row is not laid out,
                                            // findViewByPosition returns null and no second
                                            // tutorial is shown.
                                            val step2View = firstChild.findViewById<View>(R.id.container_wallet_group)
                                            val step3View = firstChild.findViewById<View>(R.id.tv_payment_date_value)
                                            Tutorial(
                                                    requireActivity(), targetViews = listOf(
                                                    TargetView(
                                                            getString(R.string.wallet_tutorial_expand_card),
                                                            step2View,
                                                            TutorialShape.Rectangle(),
                                                    ),
                                                    TargetView(
                                                            getString(R.string.wallet_tutorial_payment_date),
                                                            step3View,
                                                            TutorialShape.Rectangle(),
                                                            onTargetClick = { expandCardAction(firstChild) }
                                                    ),
                                            ), tutorialInterAction = this@FragmentWallet
                                            )
                                        }
                                    }
                            )
                    )
                    // The flag is read at call time and written by onTutorialOpened, so at most
                    // one opening happens per stored preference.
                    startTutorial(
                            preferenceHelper.getBooleanValue("has_seen_wallet_tutorial"),
                            onTutorialOpened = { preferenceHelper.putKeyValuePairBoolean("has_seen_wallet_tutorial", true) },
                            targets = tutorialTargets,
                    )
                }
            }
        }


    }

    /**
     * The adapter is created here, so prepareRecycleView needs this to have run first. This
     * fragment is passed twice, once for each listener role the adapter constructor takes.
     */
    override fun initializeValues() {
        mixPanel = MixpanelAPI.getInstance(requireContext(), mixPanelTokenKey)
        preferenceHelper = BaseModelPreferenceHelper(requireContext(), EnumAppName.getPrefName(appName))
        walletGroupAdapter = WalletGroupAdapter(this, enumDisplayTransactionsType, appName, preferenceHelper, this, walletMode)
    }

    /**
     * Refetches with the view model's current fromDate and toDate, so changing the carrier filter
     * keeps the chosen range. The badge shows for one or more keys and hides for an empty result.
     */
    private fun onFragmentResult(list: ArrayList<String>) {
        selectedCarriersKeysList = list
        makeFilterBadgeVisible(makeVisible = selectedCarriersKeysList.size > 0)
        paymentHistoryViewModel.getWalletTransactions(
                paymentHistoryViewModel.fromDate,
                paymentHistoryViewModel.toDate, selectedCarriersKeysList, mapWalletModeToPaymentTime()
        )
    }

    /**
     * Applied for every emitted state. It stops the refresh spinner, replaces the list, toggles
     * shimmer and the two empty states, then updates the total, the range label, any error toast
     * and carrierKeys.
     */
    private fun render(paymentHistoryViewState: WalletViewState) {
        binding.srlRoot.isRefreshing = false
        walletGroupAdapter.submitList(paymentHistoryViewState.payLoad.shipments)
        isShimmering(paymentHistoryViewState.isLoading)
        binding.llEmptyState.visibility = if (paymentHistoryViewState.isEmptyStateShouldShown) View.VISIBLE else View.GONE
        binding.vEmptyFilteredState.root.visibility = if (paymentHistoryViewState.isEmptyFilterStateShouldShown) View.VISIBLE else View.GONE
        // The total earnings text goes through Utilities.convertNumbersToArabic with the stored
        // locale, then gets a space and the currency string resource for the stored country
        // appended.
        binding.layoutTotal.tvTotalValue.text = Utilities.convertNumbersToArabic(paymentHistoryViewState.payLoad.totalEarnings, preferenceHelper.locale) + " ${requireContext().getString(EnumCountry.getCurrency(preferenceHelper.country))}"

        // Each end date is formatted as a two-digit day, short month name and four-digit year in
        // the stored locale, joined by " - ". A state without dates leaves both the label and
        // selectedDates as they were.
        if (paymentHistoryViewState.selectedDates != null) {
            val locale = EnumLocale.getSystemLocaleLocale(preferenceHelper.locale)
            val startDate = paymentHistoryViewState.selectedDates.first.toString("dd MMM yyyy", locale)
            val endDate = paymentHistoryViewState.selectedDates.second.toString("dd MMM yyyy", locale)
            val rangeDate = "$startDate - $endDate"
            binding.layoutRange.tvRange.text = Utilities.convertNumbersToArabic(rangeDate, preferenceHelper.locale)
            this.selectedDates = paymentHistoryViewState.selectedDates
        }

        // A range-too-long error gets its own message and any other error gets the generic one.
        // The toast repeats for every emitted state that still carries an error.
        if (paymentHistoryViewState.error != null) {
            if (paymentHistoryViewState.error is MaximumPeriodRangeExceededWalletException)
                Utilities.showToast(requireActivity(), getString(R.string.period_should_be_less_than_three_months))
            else
                Utilities.showToast(requireActivity(), getString(R.string.something_went_wrong))
        }
        // Flattens every group's transactions and then their carrier keys. For example,
        // transactions keyed [A, B], [B] and [C] give carrierKeys [A, B, C].
        val totalList = arrayListOf<TransactionModel>()
        paymentHistoryViewState.payLoad.shipments.forEach { transaction -> totalList.addAll(transaction.transactions) }
        val allKeys = arrayListOf<String>()
        totalList.forEach { model: TransactionModel ->
            allKeys.addAll(model.carriersKeys)
        }
        carrierKeys = allKeys.distinct()
    }

    private fun isShimmering(isShimmering: Boolean) {
        // Inside apply, sflTotalMoney resolves on layoutTotal while sflFinancialPayedLoad comes
        // from the root binding. While loading, both shimmers show and the total value and list
        // are hidden; otherwise the reverse.
        binding.layoutTotal.apply {
            if (isShimmering) {
                binding.sflFinancialPayedLoad.startShimmer()
                sflTotalMoney.startShimmer()
            } else {
                binding.sflFinancialPayedLoad.stopShimmer()
                sflTotalMoney.stopShimmer()
            }
            binding.sflFinancialPayedLoad.visibility = if (isShimmering) View.VISIBLE else View.GONE
            sflTotalMoney.visibility = if (isShimmering) View.VISIBLE else View.GONE
            binding.layoutTotal.tvTotalValue.visibility = if (isShimmering) View.GONE else View.VISIBLE
            binding.rvPaidLoads.visibility = if (isShimmering) View.GONE else View.VISIBLE
        }
    }

    private fun prepareRecycleView() {
        // Requires walletGroupAdapter, which initializeValues creates.
        binding.rvPaidLoads.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rvPaidLoads.adapter = walletGroupAdapter
    }

    private fun initializeClickListeners() {
        binding.srlRoot.run {
            // Pull-to-refresh calls the cache variant with the current filter and mode but no
            // dates, so the view model decides the range.
            setOnRefreshListener { paymentHistoryViewModel.getWalletTransactionsCache(selectedCarriersKeysList, mapWalletModeToPaymentTime()) }
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.orange))
        }
        binding.layoutRange.root.setOnClickListener {
            val dialogDateRangePicker = DialogDateRangePicker.newInstance(appName)
            dialogDateRangePicker.setPickerListener {
                // Null or empty selections are ignored. Passing the check also guarantees the !!
                // on the next line succeeds.
                if (it.isNullOrEmpty().not()) {

                    paymentHistoryViewModel.getWalletTransactions(it!!.first(),
                            it.last(),
                            selectedCarriersKeysList, mapWalletModeToPaymentTime())

                    // Days.daysBetween excludes the end day, so picking day 1 through day 17 logs
                    // 16.
                    val daysBetween = Days.daysBetween(it.first(), it.last()).days
                    Events.logDateRange(daysBetween, walletMode)
                }
            }
            dialogDateRangePicker.show(childFragmentManager, "DialogDateRangePicker")
        }
    }

    private fun setFontAwesome() = UtilitiesText.useFontAwesome(
            requireContext(),
            binding.faEmptyState,
            EnumFontType.Solid,
    )

    override fun onStatusClicked(transactionModel: TransactionModel, position: Int) {

    }

    /**
     * The dialog's arguments carry no transaction, so the selected model is stored in
     * TransactionModelDataStorage before the dialog is shown.
     */
    override fun onClick(transactionModel: TransactionModel, position: Int, enumDisplayTransactionsType: EnumDisplayTransactionsType) {
        this.logOnClickPaidLoadEvent(mixPanel, transactionModel, position, mobileNumber)
        TransactionModelDataStorage.setTransactionModel(requireContext(), transactionModel)
        FinancialBreakdownBottomDialog.newInstance(
                enumDisplayTransactionsType,
                appName,
                walletMode
        ).show(childFragmentManager, "FinancialBreakdownBottomDialog")

    }

    override fun onStop() {
        super.onStop()
        // Stops the timer that onViewCreated started. Both use the same key for the mode, so each
        // start pairs with this stop.
        logStopTimeEvents(mixPanel)
    }

    private fun makeFilterBadgeVisible(makeVisible: Boolean) = run { textBadge?.visibility = if (makeVisible) View.VISIBLE else View.GONE }

    /**
     * The returned path is parsed as the download URI, and a notification shows when the download
     * completes.
     */
    private fun handleAccountStatementResponse(filePath: String, fileDate: String) {
        LogHelper.fabricAndFacebookEvents(requireActivity(), filePath)
        LogHelper.info("File Path", filePath)
        val manager: DownloadManager = requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val uri = Uri.parse(filePath)
        val request = DownloadManager.Request(uri)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Only on API 29 and above is a destination given, in the public Downloads folder, with
        // the file name formatted from account_statement_xlsx and fileDate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.format(getString(R.string.account_statement_xlsx), fileDate))
        manager.enqueue(request)
        Utilities.showToast(requireActivity(), getString(R.string.downloading_account_statement))
    }

    /**
     * The key differs by mode so paid and upcoming screen time are timed separately.
     */
    private fun logStartTimeEvents(mixPanel: MixpanelAPI) =
            MixPanelLogHelper.startEventTimer(
                    mixPanel,
                    getWalletMixPanelEventKey(
                            walletMode,
                            "Time on payment history page",
                            "Time on upcoming payment page"
                    )
            )

    private fun logOnClickPaidLoadEvent(mixPanel: MixpanelAPI, transactionModel: TransactionModel, position: Int, mobileNumber: String) =
            MixPanelLogHelper.mixPanelEvents(
                    mixPanel,
                    getWalletMixPanelEventKey(
                            walletMode,
                            "click on payment history load",
                            "click on upcoming payment load"
                    ),
                    prepareSelectedLoadMixPanelEventProperties(transactionModel, position, mobileNumber)
            )


    private fun logOpenScreenEvent(mixPanel: MixpanelAPI, mobileNumber: String) = MixPanelLogHelper.mixPanelEvents(
            mixPanel,
            getWalletMixPanelEventKey(
                    walletMode,
                    "View payment history page",
                    "View upcoming payment page"
            ),
            MixPanelLogHelper.getDefaultMixPanelEvents
                    (
                            mobileNumber
                    )
    )

    private fun logStopTimeEvents(mixPanel: MixpanelAPI) =
            MixPanelLogHelper.stopEventTimer(
                    mixPanel,
                    getWalletMixPanelEventKey(
                            walletMode,
                            "Time on payment history page",
                            "Time on upcoming payment page"
                    )
            )

    /**
     * Starts from the default properties for the mobile number and adds price, pickup date,
     * transaction key and list position. A null carrierNetPrice becomes the text "null".
     */
    private fun prepareSelectedLoadMixPanelEventProperties(transactionModel: TransactionModel, position: Int, mobileNumber: String): ArrayList<MixPanelEventRequest> {
        val mixPanelEvents = MixPanelLogHelper.getDefaultMixPanelEvents(mobileNumber)
        mixPanelEvents.add(MixPanelEventRequest("carrier AP", transactionModel?.carrierNetPrice.toString()))
        mixPanelEvents.add(MixPanelEventRequest("pickup_date", transactionModel?.pickupLocation?.getDate(preferenceHelper.locale)))
        mixPanelEvents.add(MixPanelEventRequest("Transaction number", transactionModel?.key))
        mixPanelEvents.add(MixPanelEventRequest("load index position", position.toString()))
        return mixPanelEvents
    }

    /**
     * Skipping either tutorial sets both seen flags, so neither the screen tutorial nor the
     * expanded-card tutorial will open again.
     */
    override fun onSkipClicked(tutorialText: String) {
        MixPanelLogHelper.mixPanelEvents(mixPanel, "Ended wallet 2 spotlight", arrayListOf(MixPanelEventRequest("skipped tutorial at", tutorialText)))
        preferenceHelper.putKeyValuePairBoolean("has_seen_wallet_tutorial", true)
        preferenceHelper.putKeyValuePairBoolean("has_seen_wallet_transactions_tutorial", true)
    }

    /**
     * Called when the first card expands. It shows a single target above the expanded item once,
     * guarded by its own flag, and clicking it scrolls the page to the item's top and logs the
     * tutorial's end.
     */
    override fun onFirstItemExpanded(itemView: View) {
        startTutorial(
                hasSeenTutorial = preferenceHelper.getBooleanValue("has_seen_wallet_transactions_tutorial"),
                targets = listOf(
                        TargetView(
                                getString(R.string.wallet_tutorial_clickable_card),
                                itemView,
                                TutorialShape.Rectangle(),
                                TutorialTextPosition.Top,
                                onTargetClick = {
                                    binding.scrollViewWallet.smoothScrollTo(0, itemView.top)
                                    MixPanelLogHelper.mixPanelEvents(mixPanel, "Ended wallet 2 spotlight")
                                },
                        )
                ),
                onTutorialOpened = { preferenceHelper.putKeyValuePairBoolean("has_seen_wallet_transactions_tutorial", true) }
        )
    }

    /**
     * Returns the first key for PAID and the second for UPCOMING, so each event name follows the
     * mode.
     */
    private fun getWalletMixPanelEventKey(
            walletMode: WalletMode,
            historyModeMixPanelEventKey: String,
            upcomingModeMixpanelEventKey: String
    ) =
            when (walletMode) {
                WalletMode.PAID -> historyModeMixPanelEventKey
                WalletMode.UPCOMING -> upcomingModeMixpanelEventKey
            }

    /**
     * The callback runs right after the Tutorial is constructed, so callers use it to set their
     * seen flag. When hasSeenTutorial is true, nothing is built and the callback does not run.
     */
    private fun startTutorial(hasSeenTutorial: Boolean, onTutorialOpened: () -> Unit, targets: List<TargetView>) {
        if (!hasSeenTutorial) {
            Tutorial(requireActivity(), targetViews = targets, tutorialInterAction = this@FragmentWallet)
            onTutorialOpened()
        }
    }


}
