/*
 * Lays out one load as a card from ViewTransactionBinding, with setters that each fill one part.
 * Most text setters go through show, which hides a label when its text is null or empty. Weight,
 * weight unit, commodity and truck type are set directly and never hidden here. Stops go to a
 * LocationsAdapter on an inner RecyclerView, and the financial summary and job action go to
 * delegates built from sub-bindings. The countdown comes from a timer supplied by a TimerInjector.
 */
package com.evdezo.transactions_api_module.ui.components.transaction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdezo.base_module.components.text_views.timer.controller.TimerContract
import com.evdezo.base_module.components.text_views.timer.injection.TimerArgs
import com.evdezo.base_module.components.text_views.timer.injection.TimerInjector
import com.evdezo.base_module.model.LocationModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.base_module.utilities.setGone
import com.evdezo.base_module.utilities.setVisible
import com.evdezo.base_module.utilities.toCommaSeparatedString
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.controllers.bidding.EnumBiddingStatus
import com.evdezo.transactions_api_module.databinding.ViewTransactionBinding
import com.evdezo.transactions_api_module.model.TimerMetadata
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.ui.components.transaction.adapter.LocationsAdapter
import com.evdezo.transactions_api_module.ui.components.transaction.constants.EnumTransactionToggleMode
import com.evdezo.transactions_api_module.ui.components.transaction.constants.TransactionType
import com.evdezo.transactions_api_module.ui.components.transaction.delegate.FinancialSummaryEditor
import com.evdezo.transactions_api_module.ui.components.transaction.delegate.TransactionViewActionDelegate
import com.evdezo.transactions_api_module.ui.components.transaction.delegate.TransactionViewFinancialSummaryDelegate

/**
 * A load's card: type, reference, date, status, price, stops, truck, weight, commodity and the
 * people on it. Each setter shows its part; a null value hides it.
 */
class TransactionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val binding: ViewTransactionBinding
    private val locationsAdapter = LocationsAdapter()
    private val financialSummary: TransactionViewFinancialSummaryDelegate
    private val actionDelegate: TransactionViewActionDelegate

    init {
        orientation = VERTICAL
        // The two-argument inflate attaches the layout's children directly to this view, and the
        // fields below need the binding first.
        binding = ViewTransactionBinding.inflate(LayoutInflater.from(context), this)
        binding.layoutTransactionLocations.layoutManager = LinearLayoutManager(context)
        binding.layoutTransactionLocations.adapter = locationsAdapter
        // The delegates are created once here and reused on every rebind.
        financialSummary = TransactionViewFinancialSummaryDelegate.from(binding.layoutFinancialSummary)
        actionDelegate = TransactionViewActionDelegate.from(binding.layoutJobAction)
    }

    /**
     * Reads the checkbox even while it is hidden.
     */
    var isToggled: Boolean
        get() = binding.cbToggle.isChecked
        set(value) {
            binding.cbToggle.isChecked = value
        }

    fun setToggleMode(mode: EnumTransactionToggleMode) {
        if (mode == EnumTransactionToggleMode.CHECKBOX) binding.cbToggle.setVisible() else binding.cbToggle.setGone()
    }

    fun setLoadType(type: EnumTransactionType?, highlighted: Boolean = false) {
        binding.tvLoadType.show(type?.let { context.getString(EnumTransactionType.getEnumTransactionTypeString(it)) })
        // Bold is drawn by the paint, so it follows the highlighted flag without a new typeface.
        binding.tvLoadType.paint.isFakeBoldText = highlighted
    }

    /**
     * The header of a job: its load type and how many loads it holds.
     */
    fun setAppFlavoredHeaderInfo(appName: EnumAppName, type: EnumTransactionType, numberOfTransactions: Int) {
        setLoadType(type)
        binding.tvHeaderInfo.show(context.getString(R.string.tx_lists_jobs_count, numberOfTransactions))
    }

    fun setTransactionTypes(types: List<TransactionType>) {
        // Labels are joined with a middle dot, so [RETURNED, HAS_BONUS] shows the two labels as "a
        // · b". An empty list gives an empty string, which becomes null so the label hides.
        binding.tvTransactionTypes.show(types.joinToString(" · ") { context.getString(it.label()) }.ifEmpty { null })
    }

    /**
     * A null id hides the label; otherwise the id is placed into the tx_lists_reference_id string.
     */
    fun setReferenceId(id: String?) = binding.tvReferenceId.show(id?.let { context.getString(R.string.tx_lists_reference_id, it) })

    /**
     * A backend date ("2024-03-07T10:00:00") shown as "07 Mar 2024".
     */
    fun setDate(date: String?) =
        binding.tvDate.show(date?.let { UtilitiesDates.formatWalletDate(it, EnumLocale.getDefaultLanguage()) })

    fun setLoadStatus(appName: EnumAppName, status: EnumShipmentStatus?) =
        binding.tvLoadStatus.show(status?.let { EnumShipmentStatus.getStatusValue(context, it) })

    /**
     * Shows the enum constant's name, not a string resource.
     */
    fun setBiddingStatus(status: EnumBiddingStatus?) = binding.tvBiddingStatus.show(status?.name)

    fun setPrice(price: Double?) = binding.tvPrice.show(price?.toCommaSeparatedString(context))

    fun setPriceUnit(unit: String?) = binding.tvPriceUnit.show(unit)

    /**
     * Takes no null, so the label hides only if the formatted string is empty.
     */
    fun setNumberOfRequests(count: Int) =
        binding.tvNumberOfRequests.show(context.getString(R.string.tx_lists_number_of_requests, count))

    fun setLoadInstantBookable(isInstantBookable: Boolean) {
        if (isInstantBookable) binding.tvInstantBooking.setVisible() else binding.tvInstantBooking.setGone()
    }

    /**
     * A null load type is laid out as Domestic.
     */
    fun setLocations(appName: EnumAppName, type: EnumTransactionType?, locations: List<LocationModel>) =
        locationsAdapter.setAddresses(type ?: EnumTransactionType.Domestic, locations)

    fun setTruckType(@StringRes iconRes: Int, truckType: String?) {
        // Not routed through show, so it stays visible; a null truck type leaves the icon text
        // followed by a trailing space.
        binding.tvTransactionTruckType.text = "${context.getString(iconRes)} ${truckType.orEmpty()}"
    }

    fun setNumberOfTrucks(count: Int?) =
        binding.tvNumberOfTrucks.show(count?.let { context.getString(R.string.tx_lists_number_of_trucks, it) })

    fun setWeight(weight: Double) {
        binding.tvWeight.text = weight.toCommaSeparatedString(context)
    }

    fun setWeightUnit(unit: String) {
        binding.tvWeightUnit.text = unit
    }

    fun setCommodity(commodity: String?) {
        // A null commodity clears the text but keeps the label visible.
        binding.tvCommodity.text = commodity
    }

    fun setShipperName(name: String?) = binding.tvShipperName.show(name)

    fun setCarrierName(name: String?) = binding.tvCarrierName.show(name)

    fun setPlateNumber(plateNumber: String?) = binding.tvPlateNumber.show(plateNumber)

    fun setTransactionNote(note: String?) = binding.tvNote.show(note)

    /**
     * Counts down to the load's expiry from its timer metadata; without metadata or an injector the
     * timer is cleared and hidden.
     */
    fun setTimer(
        expirable: TimerContract.Expirable,
        timerMetadata: TimerMetadata?,
        timerInjector: TimerInjector?,
        onExpiredListener: TimerContract.OnExpiredListener?
    ) {
        // Called on every bind, before the null check, so it also runs when the timer is then
        // hidden.
        binding.vTimer.invalidateView()
        if (timerMetadata == null || timerInjector == null) {
            binding.vTimer.setGone()
            return
        }
        binding.vTimer.setVisible()
        // RemoteRemainingArgs gets the server's origin time, the time it was parsed and the
        // expirable load.
        binding.vTimer.setTimer(
            timerInjector.provideTimer(
                TimerArgs.RemoteRemainingArgs(timerMetadata.originTime, timerMetadata.parsedAt, expirable)
            ),
            onExpiredListener
        )
    }

    /**
     * apply runs the block on the delegate and returns that same delegate, so callers can keep
     * editing it.
     */
    fun editFinancialSummary(block: FinancialSummaryEditor.() -> Unit): FinancialSummaryEditor =
        financialSummary.apply(block)

    /**
     * Runs the block with the progress bar as receiver.
     */
    fun editJobsProgress(block: JobsProgressBar.() -> Unit) = binding.vJobsProgress.block()

    fun setJobAction(jobActionClickListener: ((TransactionModel) -> Unit)?, transaction: TransactionModel) =
        actionDelegate.setAssignVendorButton(jobActionClickListener, transaction)

    private fun TextView.show(value: String?) {
        text = value
        // Empty text counts as missing, so "" hides the label too.
        if (value.isNullOrEmpty()) setGone() else setVisible()
    }

    /**
     * This is an expression with no else branch, so every TransactionType must map to a string
     * here, and a new type will not compile until it is added.
     */
    private fun TransactionType.label() = when (this) {
        TransactionType.RETURNED -> R.string.tx_lists_returned
        TransactionType.CONFIRMED -> R.string.tx_lists_confirmed
        TransactionType.UNCONFIRMED -> R.string.tx_lists_unconfirmed
        TransactionType.RECOMMENDED -> R.string.tx_lists_recommended
        TransactionType.HAS_BONUS -> R.string.tx_lists_has_bonus
    }
}
