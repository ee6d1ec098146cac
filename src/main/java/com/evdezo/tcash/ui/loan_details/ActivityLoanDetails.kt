/*
 * Shows one loan's totals, plus the installment and load progress for a selectable date period,
 * from the view state of LoanDetailsViewModel. onCreate reads the loan, app name and analytics
 * token from the intent before it registers observers, because the lazily built view model factory
 * needs loanModel and enumAppName. Each emitted state stores the locale and currency, then redraws
 * the totals, the toolbar and the period label. While loading with no details yet, it shows a
 * shimmer; once a loan model arrives, it fills the monthly sections and the installment list. The
 * arrow clicks ask the view model for the previous or next period, and the result comes back as a
 * new state.
 */
package com.evdezo.tcash.ui.loan_details

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import com.evdezo.base_module.navigation.Target
import com.evdezo.base_module.navigation.assistedNavigation
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.UtilitiesText
import com.evdezo.tcash.R
import com.evdezo.tcash.analytics.Events
import com.evdezo.tcash.databinding.ActivityLoanDetailsBinding
import com.evdezo.tcash.databinding.ContentActivityLoanDetailsBinding
import com.evdezo.tcash.enums.EnumLoanType
import com.evdezo.tcash.models.InstallmentModel
import com.evdezo.tcash.models.LoanModel
import com.evdezo.tcash.ui.base.ActivityBaseTCash
import com.evdezo.tcash.utils.UtilitiesTCash
import java.util.Date

class ActivityLoanDetails : ActivityBaseTCash() {
    private lateinit var binding: ActivityLoanDetailsBinding
    private lateinit var bindingContent: ContentActivityLoanDetailsBinding
    /**
     * Assigned from each view state before fillToolbar or installmentsAdapter reads it, so those
     * must only run inside the observer.
     */
    private lateinit var currentEnumLocale: EnumLocale
    /**
     * Starts from getCurrency(null) and is replaced by each view state; the adapter captures
     * whatever value it holds when it is first built.
     */
    private var currencyResource = EnumCountry.getCurrency(null)

    private lateinit var loanModel: LoanModel
    private lateinit var enumAppName: EnumAppName
    /**
     * Set only when a state carries a loan model; the request-more-loads click reads it, so that
     * state must arrive before the click.
     */
    private lateinit var accountKey: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoanDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bindingContent = binding.content

        setSupportActionBar(binding.toolbarContent.toolbarMain)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Must precede initializeObservers, since touching viewModel invokes the factory, which
        // reads loanModel and enumAppName.
        getExtras()
        initializeObservers()
        setClickListeners()
        setFontAwesome()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    private fun initializeObservers() {

        viewModel.viewState.observe(this) { viewState ->
            currentEnumLocale = viewState.enumLocale
            currencyResource = viewState.currencyResource
            // Totals always come from the loan passed in the intent, not from viewState.loanModel.
            fillTotalLoanDetails(viewState.enumLocale)

            with(bindingContent.lPeriodSelection) {
                faPreviousArrow.isEnabled = viewState.isPreviousPeriodEnabled
                faNextArrow.isEnabled = viewState.isNextPeriodEnabled
            }

            fillToolbar()

            if (viewState.startDate != null && viewState.endDate != null) {
                fillLoanPeriods(
                    viewState.startDate,
                    viewState.endDate,
                    viewState.enumLocale
                )
            }

            // Only the first load, with no details yet, hides the content; this overrides the
            // arrow states set above, so the period cannot change mid-load. Later reloads keep the
            // old content visible.
            if (viewState.isLoading && !viewState.isLoanDetailsAvailable) {
                with(bindingContent) {
                    with(lPeriodSelection) {
                        faPreviousArrow.isEnabled = false
                        faNextArrow.isEnabled = false
                    }

                    clMonthlyViews.visibility = View.GONE
                    loadingShimmer.visibility = View.VISIBLE
                    loadingShimmer.startShimmer()
                }
            } else {
                with(bindingContent) {
                    clMonthlyViews.visibility = View.VISIBLE
                    loadingShimmer.visibility = View.GONE
                    loadingShimmer.stopShimmer()
                }

                if (viewState.loanModel != null) {
                    fillMonthlyInstallment(
                        viewState.loanModel, viewState.enumLocale, viewState.currencyResource
                    )
                    fillMonthlyLoads(viewState.loanModel, viewState.enumLocale)

                    // A null or empty list hides the whole installments section rather than
                    // showing an empty list.
                    if (viewState.loanModel.installmentsList.isNullOrEmpty()) {
                        bindingContent.lMonthlyInstallments.root.visibility = View.GONE
                    } else {
                        bindingContent.lMonthlyInstallments.root.visibility = View.VISIBLE
                        // The first access here builds the adapter, using the locale and currency
                        // current at that moment.
                        installmentsAdapter.submitList(viewState.loanModel.installmentsList)
                    }

                    accountKey = viewState.accountKey
                    // Logged on every emission that carries a loan model, so repeated states log
                    // repeated events; the range string prints the dates with Date.toString.
                    Events.logViewLoanDetails(
                        viewState.accountKey,
                        viewState.loanModel.number,
                        viewState.loanModel.remainingAmount,
                        viewState.loanModel.remainingLoadsInRange,
                        "${viewState.startDate} - ${viewState.endDate}"

                    )
                }
            }
            // Evaluated on every state, whichever loading branch ran.
            bindingContent.lMonthlyLoads.lRequestMoreLoads.visibility =
                if (viewState.canEnableMoreLoadsButton) View.VISIBLE
                else View.GONE
        }
    }

    private fun setClickListeners() {
        with(bindingContent.lPeriodSelection) {
            faPreviousArrow.setOnClickListener {
                // false asks for the previous period and true for the next.
                viewModel.getPeriods(false)
            }

            faNextArrow.setOnClickListener {
                viewModel.getPeriods(true)
            }
        }

        bindingContent.lMonthlyLoads.flRequestMoreLoads.setOnClickListener {
            // Uses the loan from the intent together with the account key stored by the observer.
            Events.logClickORequestMoreTCashLoads(loanModel.number, loanModel.remainingAmount, loanModel.remainingLoadsInRange, accountKey)
            this@ActivityLoanDetails.assistedNavigation(Target.MarketPlace)
        }
    }

    private fun getExtras() {
        // The !! operators make launch require the "LoanModel", "enumAppName" and "MixpanelToken"
        // extras; a missing one throws a NullPointerException here.
        loanModel = intent.extras?.getParcelable("LoanModel")!!
        enumAppName = intent.extras?.getParcelable("enumAppName")!!
        val mixpanelToken = intent.extras?.getString("MixpanelToken")!!
        initializeMixpanel(mixpanelToken = mixpanelToken)
    }

    private fun fillToolbar() {
        with(binding.toolbarContent) {
            // The loan type maps to a string resource via EnumLoanType, and the number is
            // localized with the current locale.
            tvToolbarLoanType.text =
                getString(EnumLoanType.loanStringResource(loanModel.loanType))
            tvToolbarLoanNumber.text = getString(
                R.string.loan_number,
                Utilities.convertNumbersToArabic(loanModel.number, currentEnumLocale)
            )
        }
    }

    private fun setFontAwesome() {
        with(bindingContent.lPeriodSelection) {
            UtilitiesText.useFontAwesome(
                this@ActivityLoanDetails, faPreviousArrow, EnumFontType.Regular
            )
            UtilitiesText.useFontAwesome(
                this@ActivityLoanDetails, faNextArrow, EnumFontType.Regular
            )
        }
    }

    private fun fillTotalLoanDetails(enumLocale: EnumLocale) {
        with(bindingContent) {
            // toInt truncates the total, so 1500.9 displays as 1500.
            tvTotalLoanValue.text =
                Utilities.convertNumbersToArabic("${loanModel.totalAmount.toInt()}", enumLocale)
            // The quantity selects the plural form and also fills the format argument, so a period
            // of 1 and one of 12 use different wording.
            tvTotalLoanPeriod.text = resources.getQuantityString(
                R.plurals.loan_months_plural, loanModel.period, loanModel.period
            )

            tvStartEndDates.text = getString(
                R.string.loan_start_end_date,
                UtilitiesDates.formatDateToDateWithMonth(loanModel.startDate, enumLocale),
                UtilitiesDates.formatDateToDateWithMonth(loanModel.endDate, enumLocale)
            )

            with(llLoansProgress) {
                tvCompletedText.visibility = View.VISIBLE
                tvCompletedText.text = getString(R.string.total_paid)

                tvRemainingText.visibility = View.VISIBLE
                tvRemainingText.text = getString(R.string.total_remaining)
                // The bar's weight sum is the untruncated total, while the paid and remaining
                // figures below are truncated with toInt; for example, total 1000.0, paid 250.7
                // and remaining 749.3 pass 250 and 749.
                llProgress.weightSum = loanModel.totalAmount.toFloat()

                UtilitiesTCash().controlChartWeightTextViews(
                    tvCompletedValue,
                    tvCompletedProgress,
                    loanModel.paidAmount.toInt(),
                    enumLocale
                )

                UtilitiesTCash().controlChartWeightTextViews(
                    tvRemainingValue,
                    tvRemainingProgress,
                    loanModel.remainingAmount.toInt(),
                    enumLocale
                )
            }
        }
    }

    private fun fillLoanPeriods(
        startDate: Date,
        endDate: Date,
        enumLocale: EnumLocale
    ) {
        // Uses the same start–end string resource as the loan's overall dates, but with the
        // selected period's bounds.
        bindingContent.lPeriodSelection.tvPeriodSelected.text = getString(
            R.string.loan_start_end_date,
            UtilitiesDates.formatDateToDateWithMonth(startDate, enumLocale),
            UtilitiesDates.formatDateToDateWithMonth(endDate, enumLocale)
        )
    }

    /**
     * The parameters shadow the loanModel and currencyResource fields, so this shows the state's
     * loan, not the one from the intent.
     */
    private fun fillMonthlyInstallment(loanModel: LoanModel, enumLocale: EnumLocale, currencyResource: Int) {
        val lMonthlyInstallment = bindingContent.lMonthlyInstallment
        with(lMonthlyInstallment) {
            tvMonthlyInstallment.text = Utilities.convertNumbersToArabic(
                "${loanModel.monthlyInstallmentVal.toInt()}",
                enumLocale
            )
            tvCurrency.text = getString(currencyResource)
            
            // The weight sum is the monthly installment value, which the paid and remaining
            // installment figures in range are measured against.
            llMonthlyInstallmentProgress.weightSum =
                loanModel.monthlyInstallmentVal.toFloat()

            UtilitiesTCash().controlChartWeightTextViews(
                tvCompletedInstallmentValue,
                tvCompletedInstallmentProgress,
                loanModel.paidInstallmentsInRange.toInt(),
                enumLocale
            )

            UtilitiesTCash().controlChartWeightTextViews(
                tvRemainingInstallmentValue,
                tvRemainingInstallmentProgress,
                loanModel.remainingInstallmentsInRange.toInt(),
                enumLocale
            )
        }
    }

    private fun fillMonthlyLoads(loanModel: LoanModel, enumLocale: EnumLocale) {
        val lMonthlyLoads = bindingContent.lMonthlyLoads
        with(lMonthlyLoads) {
            // Load counts are already integers, so they are passed without truncation, unlike the
            // monetary fields.
            tvMonthlyLoads.text = Utilities.convertNumbersToArabic(
                loanModel.targetedLoadsWithinRange.toString(), enumLocale
            )

            // The targeted loads for the range form the weight sum, with fulfilled and remaining
            // loads passed as the two parts.
            llMonthlyLoadsProgress.weightSum =
                loanModel.targetedLoadsWithinRange.toFloat()

            UtilitiesTCash().controlChartWeightTextViews(
                tvCompletedLoadsValue,
                tvCompletedLoadsProgress,
                loanModel.fulfilledLoadsInRange,
                enumLocale
            )

            UtilitiesTCash().controlChartWeightTextViews(
                tvRemainingLoadsValue,
                tvRemainingLoadsProgress,
                loanModel.remainingLoadsInRange,
                enumLocale
            )
        }
    }

    /**
     * Built once, on first use inside the observer, so the divider decoration is added and the
     * adapter attached only a single time; the item-click callback does nothing.
     */
    private val installmentsAdapter by lazy {
        val installmentsAdapter = InstallmentsAdapter(
            this@ActivityLoanDetails,
            currentEnumLocale,
            currencyResource
        ) { _: InstallmentModel, _: Int -> }
        with(bindingContent.lMonthlyInstallments) {
            recyclerView.addItemDecoration(
                DividerItemDecoration(
                    this@ActivityLoanDetails, DividerItemDecoration.VERTICAL
                )
            )
            recyclerView.adapter = installmentsAdapter
        }

        installmentsAdapter
    }

    /**
     * The factory runs on first access of viewModel, which must come after getExtras has set
     * loanModel and enumAppName.
     */
    private val viewModel by viewModels<LoanDetailsViewModel> {
        LoanDetailsViewModelFactory(
            LoanDetailsInjection.inject(this@ActivityLoanDetails, enumAppName), loanModel
        )
    }

    /**
     * Supplies the event name that the base activity uses for its screen timer.
     */
    override fun getScreenTimerEvent(): String {
        return "Time on Loan Details Page"
    }
}
