/*
 * Shows the T-Fast loads an account can withdraw, lets the user pick some or all of them, and
 * opens a confirmation bottom sheet for the picked ones. onCreate inflates the layout, wires the
 * views and two flow collectors, then asks the view model for the loads. The loads state flow
 * switches between the loading, error, empty and list views. The selection flow drives the counts,
 * the totals, the select-all checkbox and the withdraw button. Adapter and checkbox events reach
 * the view model through the interactor callbacks and updateSelectedLoads.
 */
package com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.views

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.evdezo.base_module.navigation.Target
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.UtilitiesText
import com.evdezo.design.utils.toLocalizedString
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.databinding.ActivityTfastWithdrawBinding
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.WithdrawBottomSheetInteractor
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.listing.TFastLoadInteractor
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.listing.TfastLoadsAdapter
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.models.DataState
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.models.WithdrawableTransactionUIModel
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.views_models.TfastWithdrawViewModel
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.views_models.TfastWithdrawViewModelFactory
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.withdraw_confirmation_bottom_sheet.FragmentWithdrawConfirmation

class ActivityTfastWithdraw : AppCompatActivity(),
    TFastLoadInteractor,
    WithdrawBottomSheetInteractor {
    private lateinit var binding: ActivityTfastWithdrawBinding
    /**
     * Created on first access, not at construction, so the activity is already usable as a context
     * when onCreate first reads it.
     */
    private val preferenceHelper by lazy { BaseModelPreferenceHelper(this, Target.appName) }
    private lateinit var tFastLoadsAdapter: TfastLoadsAdapter
    /**
     * The factory runs on the first access of viewModel, which is in initObservers. It receives
     * the stored app name and this activity.
     */
    private val viewModel: TfastWithdrawViewModel by viewModels {
        TfastWithdrawViewModelFactory(preferenceHelper.appName,this)
    }


    /**
     * The collectors are registered before getLoads is called. Their collection only runs while
     * the activity is at least started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTfastWithdrawBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        initObservers()
        setOnBackPressClickListener()
        viewModel.getLoads(preferenceHelper.baseAuthorization.accountKey)

        // The Mixpanel event is logged only when the intent carries this token extra. The same
        // extra is later handed to the confirmation sheet.
        intent.getStringExtra("MIX_PANEL_TOKEN_KEY")?.let {
            MixPanelLogHelper.mixPanelEvents(
                MixpanelAPI.getInstance(this, it),
                "Opened T-Fast Page"
            )
        }
    }

    private fun initViews() {
        setSelectAllLoadsCheckBoxBehavior()
        setCurrencies()
    }

    private fun initObservers() {
        observeTFastLoads()
        observeTFastLoadSelectionState()
    }

    private fun setCurrencies() {
        // The currency label is a string resource chosen by EnumCountry from the stored country.
        binding.tvPriceUnitTotal.text =
            this.getString(EnumCountry.getCurrency(preferenceHelper.country))
    }


    /**
     * The checkbox starts unchecked. Inside the click listener, isChecked already holds the new
     * state, so unchecked means deselect all. Before any loads arrive, tFastAdapter is null and a
     * click only toggles the box itself.
     */
    private fun setSelectAllLoadsCheckBoxBehavior() {
        binding.checkBoxSelectLoads.apply {
            isChecked = false
            setOnClickListener {
                if (!isChecked)
                    tFastAdapter?.deselectAllItems()
                else
                    tFastAdapter?.selectAllItems()
            }
        }
    }

    private fun observeTFastLoads() {
        // launchWhenStarted suspends collection while the activity is stopped and resumes it when
        // the activity is started again.
        lifecycleScope.launchWhenStarted {
            viewModel.tFastLoadsDataState.collect {
                /** when the state of the UI changes then the views responsible for displaying this state should show/hide based on it.
                 */
                when (it) {
                    is DataState.ErrorState -> {
                        hideTFastLoadsLoading()
                        showTFastError()
                    }
                    // The initial state changes no views and leaves the layout as inflated.
                    DataState.InitialState -> {}
                    is DataState.InsufficientFunds -> {
                        // Insufficient funds only stops the loading animation. No list, empty or
                        // error view is shown for it.
                        hideTFastLoadsLoading()
                    }
                    is DataState.LoadedSuccessfully<*> -> {
                        hideTFastLoadsLoading()
                        (it.dataItem as? List<WithdrawableTransactionUIModel>)?.let { loads ->
                            if (loads.isEmpty())
                                showTFastEmptyState()
                            else {
                                binding.groupTfast.visibility = View.VISIBLE
                                // This is the count of all loaded items, not of the selected ones.
                                binding.tvTotalLoadsNumber.text = loads.size.toLocalizedString(this@ActivityTfastWithdraw)
                                // Every successful load builds a new adapter, which replaces the
                                // previous list shown in the RecyclerView.
                                setTFastLoadsRecyclerView(loads)
                            }
                        }
                    }
                    DataState.Loading -> {
                        showTFastLoadsLoading()
                        // Hiding the empty and error views here means a retry from the error
                        // screen starts from a clean layout.
                        binding.layoutEmptyTransactions.root.visibility = View.GONE
                        binding.groupError.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun observeTFastLoadSelectionState() {
        lifecycleScope.launchWhenStarted {
            viewModel.tFastLoadsSelectionState.collect {
                // This sums the fee of every selected load. For example, fees of 1.5 and 2.0 give
                // 3.5, and an empty list gives 0.
                fun calculateTotalFee(it: List<WithdrawableTransactionUIModel>): Float {
                    var feeAmount = .0f
                    it.forEach { tFastLoad ->
                        feeAmount += tFastLoad.fee
                    }
                    return feeAmount
                }

                binding.tvSelectedLoadsNumber.text = it.size.toLocalizedString(this@ActivityTfastWithdraw)
                // The box is checked only when every load is selected and at least one exists.
                // With 3 loads, 3 selected checks it and 2 selected unchecks it. With 0 loads and
                // 0 selected, it stays unchecked.
                binding.checkBoxSelectLoads.isChecked =
                    it.size == viewModel.totalNumberOfLoads && viewModel.totalNumberOfLoads != 0
                // The sum of item.total can be negative, and that case is handled in
                // controlWithdrawConfirmationBtnVisibility.
                var totalAmountToWithdraw = 0f
                it.forEach { item -> totalAmountToWithdraw += item.total }
                // An empty selection hides both the button and the negative-amount prompt,
                // whatever the total is.
                if (it.isEmpty()) {
                    binding.btnWithdraw.visibility = View.GONE
                    binding.tvNegativeApPrompt.visibility = View.GONE
                } else {
                    controlWithdrawConfirmationBtnVisibility(totalAmountToWithdraw)
                }
                binding.tvTotalSelected.text =
                    this@ActivityTfastWithdraw.getString(R.string.unit_price, totalAmountToWithdraw)
                // The listener is replaced on each emission, so the sheet always gets the latest
                // selection's amount, keys, fee sum and deduction settings from the view model.
                binding.btnWithdraw.setOnClickListener { _ ->
                    FragmentWithdrawConfirmation(amount = totalAmountToWithdraw,
                        withdrawBottomSheetInteractor = this@ActivityTfastWithdraw,
                        transactionKeys = it.map { item -> item.key },
                        appName = Target.appName,
                        mixPanelTokenKey = intent.getStringExtra("MIX_PANEL_TOKEN_KEY"),
                        totalFee = calculateTotalFee(it),
                        deductionType = viewModel.tFastDeduction.deductionType,
                        deductionAmount = viewModel.tFastDeduction.deductionValue
                    ).also {
                        // The sheet is shown under a fixed tag, and it reports success back
                        // through onAmountsWithdrawnSuccessfully.
                        it.show(
                            supportFragmentManager,
                            "withdraw_bottom_sheet"
                        )
                    }
                }
            }
        }
    }

    /**
     * With totals of 10 and -15, the sum is -5, so the button hides and the prompt shows. A total
     * of exactly 0 counts as non-negative and keeps the button visible.
     */
    private fun controlWithdrawConfirmationBtnVisibility(totalAmountToWithdraw: Float){
        if (totalAmountToWithdraw < 0f) {
            binding.btnWithdraw.visibility = View.GONE
            binding.tvNegativeApPrompt.visibility = View.VISIBLE
        } else {
            binding.btnWithdraw.visibility = View.VISIBLE
            binding.tvNegativeApPrompt.visibility = View.GONE
        }
    }

    private fun setOnBackPressClickListener() {
        binding.ivBack.setOnClickListener { finish() }
    }

    /**
     * This is called only from showTFastEmptyState, before the empty layout becomes visible.
     */
    private fun setFontAwesome() {
        UtilitiesText.useFontAwesome(
            this,
            binding.layoutEmptyTransactions.faNoTransactions,
            EnumFontType.Solid
        )
    }

    private fun setTFastLoadsRecyclerView(tFastLoads: List<WithdrawableTransactionUIModel>) {
        // The adapter gets a mutable copy of the loads and uses this activity as its
        // TFastLoadInteractor.
        tFastLoadsAdapter = TfastLoadsAdapter(
            tFastLoads.toMutableList(),
            Target.appName,
            this
        )
        binding.rvLoadsToWithdraw.adapter = tFastLoadsAdapter
    }

    /**
     * This function displays the loading animation while the data is being loaded.
     * It will also hide the group containing the RecyclerView when the content is being loaded.
     */
    private fun showTFastLoadsLoading() {
        binding.groupTfast.visibility = View.GONE
        binding.loadingTfast.apply {
            visibility = View.VISIBLE
            playAnimation()
        }
    }

    /**
     * This function will hide the loading animation and
     * re-show the group of views containing the RecyclerView.
     */
    private fun hideTFastLoadsLoading() {
        binding.groupTfast.visibility = View.VISIBLE
        binding.loadingTfast.apply {
            visibility = View.GONE
            cancelAnimation()
        }
    }

    /**
     * The retry listener is set again each time an error is shown. It reissues getLoads with the
     * same stored account key.
     */
    private fun showTFastError() {
        binding.groupTfast.visibility = View.GONE
        binding.groupError.visibility = View.VISIBLE
        binding.btnRetry.setOnClickListener {
            viewModel.getLoads(preferenceHelper.baseAuthorization.accountKey)
        }
    }

    private fun showTFastEmptyState() {
        setFontAwesome()
        binding.groupTfast.visibility = View.GONE
        binding.layoutEmptyTransactions.root.visibility = View.VISIBLE
    }

    /**
     * The item is toggled through the nullable accessor. Then the adapter's getItems() result, not
     * just the clicked item, is passed to updateSelectedLoads.
     */
    override fun onTFastListItemClicked(item: WithdrawableTransactionUIModel) {
        tFastAdapter?.toggleItem(item)
        viewModel.updateSelectedLoads(tFastLoadsAdapter.getItems())
    }

    /**
     * The list received from the adapter is forwarded unchanged to the view model.
     */
    override fun onAllTFastLoadsSelected(items: List<WithdrawableTransactionUIModel>) {
        viewModel.updateSelectedLoads(items)
    }

    /**
     * Same forwarding as onAllTFastLoadsSelected, kept as a separate callback for the deselect-all
     * case.
     */
    override fun onAllTFastLoadsUnSelected(items: List<WithdrawableTransactionUIModel>) {
        viewModel.updateSelectedLoads(items)
    }

    // null until the loads have been received and the adapter created
    val tFastAdapter: TfastLoadsAdapter?
        get() = if (::tFastLoadsAdapter.isInitialized) tFastLoadsAdapter else null

    /**
     * After a successful withdrawal the screen simply closes, and no reload of the loads is
     * triggered here.
     */
    override fun onAmountsWithdrawnSuccessfully() {
        finish()
    }
}
