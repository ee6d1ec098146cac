/*
 * Shows a locked bottom sheet that confirms a T-Fast withdrawal: it lists the amount, the fee and
 * the amount left after the fee, and on confirm asks the view model to withdraw the given
 * transaction keys. A collector on the view model's data state then toggles a progress indicator
 * and swaps the payment-info layout for a confirmation or declined layout, logging Mixpanel events
 * on the way. Inputs live in the fragment arguments and are read back through getters, while the
 * interactor comes from a field or, when that is null, from the host activity. onCreateView must
 * bind the layout before onViewCreated wires listeners, fills the views and starts collecting.
 */
package com.evdezo.transactions_api_module.ui.withdraw_t_fast.withdraw_confirmation_bottom_sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.databinding.FragmentWithdrawConfirmationBottomSheetBinding
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.WithdrawBottomSheetInteractor
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.enums.EnumTfastDeductionType
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.models.DataState
import java.util.Calendar
import java.util.Date

/**
 * The public no-argument constructor is what the system uses to recreate the fragment, so all
 * state it needs must come from the arguments set by the secondary constructor.
 */
class FragmentWithdrawConfirmation() :
    BottomSheetDialogFragment() {

    /**
     * All but the interactor are kept in the arguments, so a sheet that the system recreates has
     * them. A recreated sheet tells its host activity instead.
     */
    constructor(
        amount: Float,
        withdrawBottomSheetInteractor: WithdrawBottomSheetInteractor,
        transactionKeys: List<String>,
        appName: EnumAppName,
        mixPanelTokenKey: String?,
        totalFee: Float,
        deductionType: EnumTfastDeductionType,
        deductionAmount: Float
    ) : this() {
        // Transaction keys are copied into an ArrayList so the getter can read them back with
        // getStringArrayList; both enums are read back with getSerializable and a cast.
        arguments = bundleOf(
            "amount" to amount,
            "transactionKeys" to ArrayList(transactionKeys),
            "appName" to appName,
            "mixPanelTokenKey" to mixPanelTokenKey,
            "totalFee" to totalFee,
            "deductionType" to deductionType,
            "deductionAmount" to deductionAmount
        )
        interactor = withdrawBottomSheetInteractor
    }

    /**
     * Null after recreation, because it is not in the arguments.
     */
    private var interactor: WithdrawBottomSheetInteractor? = null
    private val withdrawBottomSheetInteractor
        get() = interactor ?: requireActivity() as WithdrawBottomSheetInteractor
    /**
     * Each getter reads the bundle on every access; requireArguments throws when the sheet was
     * built through the no-argument constructor without arguments.
     */
    private val amount get() = requireArguments().getFloat("amount")
    /**
     * The non-null assertion throws if the key is missing, so a sheet without transaction keys
     * cannot build its views.
     */
    private val transactionKeys get() = requireArguments().getStringArrayList("transactionKeys")!!
    private val appName get() = requireArguments().getSerializable("appName") as EnumAppName
    private val mixPanelTokenKey get() = requireArguments().getString("mixPanelTokenKey")
    private val totalFee get() = requireArguments().getFloat("totalFee")
    private val deductionType get() = requireArguments().getSerializable("deductionType") as EnumTfastDeductionType
    private val deductionAmount get() = requireArguments().getFloat("deductionAmount")

    private lateinit var binding: FragmentWithdrawConfirmationBottomSheetBinding

    /**
     * Lazy because it needs a context and appName, both valid only once attached; first used in
     * setCurrencies.
     */
    private val preferenceHelper by lazy { BaseModelPreferenceHelper(requireContext(), appName) }

    /**
     * The factory runs on first access, which is inside the collector or the confirm click, both
     * after attach.
     */
    private val viewModel by viewModels<WithdrawConfirmationViewModel> {
        WithdrawConfirmationViewModelFactory(
            appName,
            requireContext()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the bottom sheet dialog attaches the returned
        // root itself.
        binding = FragmentWithdrawConfirmationBottomSheetBinding.bind(
            inflater.inflate(
                R.layout.fragment_withdraw_confirmation_bottom_sheet,
                container,
                false
            )
        )
        return binding.root
    }

    override fun getTheme(): Int {
        return R.style.LockedBottomSheet
    }

    /**
     * No clamping: amount 100 and fee 2.5 give 97.5, while a fee above the amount gives a negative
     * total.
     */
    private fun calculateTotal(amount: Float): Float {
        return amount - totalFee
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disableBottomSheetCancellation() // disable cancellation on this sheet.
        setCloseAction()
        initViews()
        observeTFastLoadsWithdrawal()
    }

    // initial view
    private fun initViews() {
        initWithdrawalPaymentInfoView(amount)
        setCurrencies()
    }

    // initial view
    private fun initWithdrawalPaymentInfoView(amount: Float) {
        binding.layoutWithdrawalPaymentInfo.apply {
            tvAmountValue.text = getString(R.string.unit_price, amount)
            tvFeeValue.text = getString(R.string.unit_price, totalFee)
            tvTotalValue.text = getString(R.string.unit_price, calculateTotal(amount))
            btnConfirm.setOnClickListener {
                // Results arrive only through the flow collected in observeTFastLoadsWithdrawal,
                // not as a return value here.
                viewModel.withdrawTFastLoads(transactionKeys, deductionType, deductionAmount)
            }
        }
    }

    /**
     * The Done button hands control to the interactor, which may be the host activity after
     * recreation.
     */
    private fun showWithdrawalConfirmationView(amount: Float, fee: Float) {
        binding.layoutWithdrawalPaymentInfo.root.visibility = View.GONE
        binding.layoutWithdrawalConfirmation.apply {
            tvTotalConfirmedValue.text =
                getString(R.string.unit_price, calculateTotal(amount))
            root.visibility = View.VISIBLE

            btnDone.setOnClickListener {
                withdrawBottomSheetInteractor.onAmountsWithdrawnSuccessfully()
            }
        }
    }

    private fun showWithdrawalInsufficientFundsView() {
        binding.layoutWithdrawalPaymentInfo.root.visibility = View.GONE
        binding.layoutWithdrawalDeclined.apply {
            tvTotalConfirmedValue.text =
                getString(R.string.unit_price, calculateTotal(amount))
            root.visibility = View.VISIBLE
            // Logged every time the InsufficientFunds state is collected, before Done is pressed.
            MixPanelLogHelper.mixPanelEvents(
                MixpanelAPI.getInstance(requireContext(), mixPanelTokenKey),
                "Insufficient Funds Fast Request"
            )
            btnDone.setOnClickListener {
                // Unlike the confirmation view, this only closes the sheet and does not notify the
                // interactor.
                dismiss()
            }
        }
    }

    private fun observeTFastLoadsWithdrawal() {
        // Collection pauses while the fragment is below STARTED and is tied to the fragment's
        // lifecycle, not the view's.
        lifecycleScope.launchWhenStarted {
            viewModel.withdrawTFastLoadsDataState.collect {
                when (it) {
                    // Nothing to show before a withdrawal is requested.
                    DataState.InitialState -> {

                    }
                    is DataState.LoadedSuccessfully<*> -> {
                        hideWithdrawActionLoading()
                        showWithdrawalConfirmationView(amount, totalFee)
                        // The withdrawal is still shown as confirmed; outside the hours only a
                        // disclaimer toast is added.
                        if (!isCurrentTimeIsWithinTfastOperationalHours()) {
                            Utilities.showToast(
                                requireActivity(),
                                getString(R.string.tfast_working_hours_disclaimer)
                            )
                        }
                        // Logs the amount after the fee, not the requested amount.
                        notifyMixPanelWithTFastWithdrawal(calculateTotal(amount))
                    }
                    DataState.Loading -> {
                        showWithdrawActionLoading()
                    }
                    is DataState.ErrorState -> {
                        // The payment-info layout stays visible with the confirm button restored,
                        // so the user can try again.
                        hideWithdrawActionLoading()
                        Utilities.showToast(
                            requireActivity(),
                            getString(R.string.something_went_wrong)
                        )
                    }
                    is DataState.InsufficientFunds -> {
                        hideWithdrawActionLoading()
                        showWithdrawalInsufficientFundsView()
                    }
                }
            }
        }
    }

    private fun showWithdrawActionLoading() {
        binding.layoutWithdrawalPaymentInfo.apply {
            // INVISIBLE rather than GONE keeps the button's space, so the progress indicator takes
            // its place without shifting the layout.
            btnConfirm.visibility = View.INVISIBLE
            progressTfastWithdraw.visibility = View.VISIBLE
        }
    }

    private fun disableBottomSheetCancellation() {
        // With the sheet not cancelable, back presses and outside touches do nothing; only the
        // close icon or Done on the declined view dismisses it.
        dialog?.setCancelable(false)
    }

    private fun setCloseAction() {
        // The close icon is in the payment-info layout only, so it disappears once a result layout
        // replaces it.
        binding.layoutWithdrawalPaymentInfo.faCloseWithdrawBottomSheet.setOnClickListener {
            if (dialog != null) {
                dismiss()
            }
        }
    }

    private fun hideWithdrawActionLoading() {
        binding.layoutWithdrawalPaymentInfo.apply {
            btnConfirm.visibility = View.VISIBLE
            progressTfastWithdraw.visibility = View.GONE
        }
    }

    private fun notifyMixPanelWithTFastWithdrawal(total: Float) {
        mixPanelTokenKey?.let {
            MixPanelLogHelper.mixPanelEvents(
                MixpanelAPI.getInstance(requireContext(), it),
                "T-Fast Withdrawal",
                arrayListOf(
                    MixPanelEventRequest(
                        "Count # of Transactions",
                        transactionKeys.size.toString()
                    ),
                    MixPanelEventRequest("Total Amount of withdrawal", total.toString())
                )
            )
        }
    }

    private fun isCurrentTimeIsWithinTfastOperationalHours(): Boolean {
        // Both bounds are built on today's date in the device's default time zone.
        val current = Calendar.getInstance().time

        // operational hours run from 07:00 to 19:00
        val startTime = Calendar.getInstance()
        startTime[Calendar.HOUR_OF_DAY] = 7
        startTime[Calendar.MINUTE] = 0
        startTime[Calendar.SECOND] = 0
        startTime[Calendar.MILLISECOND] = 0
        val formattedStartTime: Date = startTime.time

        val endTime = Calendar.getInstance()
        endTime[Calendar.HOUR_OF_DAY] = 19
        endTime[Calendar.MINUTE] = 0
        endTime[Calendar.SECOND] = 0
        endTime[Calendar.MILLISECOND] = 0

        val formattedEndTime: Date = endTime.time

        // Strict comparisons exclude the bounds: 06:59 and exactly 07:00:00.000 give false, 12:30
        // gives true, and 19:00:00.000 gives false.
        return current.after(formattedStartTime) && current.before(formattedEndTime)
    }

    private fun setCurrencies() {
        // The currency string resource depends on the country stored in preferences for this
        // appName.
        val currencyResourceId = EnumCountry.getCurrency(preferenceHelper.country)
        binding.layoutWithdrawalPaymentInfo.apply {
            tvAmountPriceUnit.text = getString(currencyResourceId)
            tvFeePriceUnit.text = getString(currencyResourceId)
            tvTotalPricePaymentInfoUnit.text = getString(currencyResourceId)
        }
        // Set up front even though this layout stays hidden until a successful withdrawal, so it
        // is ready when shown.
        binding.layoutWithdrawalConfirmation.tvTotalPriceConfirmationUnit.text =
            getString(currencyResourceId)
    }
}
