/*
 * Binds a paged list of loads into TransactionView rows and gives StickyHeaderItemDecorator a
 * header for each pickup day. The adapter's ViewType decides which fill-in function each row gets.
 * Instances come only from Builder, which takes the required context, view type, app name, host
 * and display type, plus an optional timer injector and job action. Row taps and status taps go to
 * IDisplayShipments with the position at tap time. Expiring timers call back into the adapter so
 * it redraws the affected row.
 */
package com.evdezo.transactions_api_module.ui.adapters.display_transactions

import android.content.Context
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.base_module.components.text_views.timer.controller.TimerContract
import com.evdezo.base_module.components.text_views.timer.injection.TimerInjector
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.ui.components.recycler_view.StickyHeaderItemDecorator
import com.evdezo.transactions_api_module.ui.components.transaction.TransactionView
import com.evdezo.transactions_api_module.utils.setAssignedLoadsInfo
import com.evdezo.transactions_api_module.utils.setMarketplaceInfo
import com.evdezo.transactions_api_module.utils.setPastLoadsInfo
import com.evdezo.transactions_api_module.utils.setRequestedLoadsInfo
import com.evdezo.transactions_api_module.utils.setUpcomingLoadsInfo
import com.evdezo.transactions_api_module.utils.setViewLoadsInfo

/**
 * A paged list of load cards, each filled the way its list (view type) shows loads, under a
 * header per pickup date.
 */
class DisplayTransactionsAdapter private constructor(
    context: Context,
    private val viewType: ViewType,
    private val appName: EnumAppName,
    private val iDisplayShipments: IDisplayShipments,
    private val enumDisplayTransactionsType: EnumDisplayTransactionsType,
    private val timerInjector: TimerInjector?,
    private val jobActionCommand: ((TransactionModel?) -> Unit)?
) : PagedListAdapter<TransactionModel, DisplayTransactionsAdapter.ViewHolder>(DIFF),
    StickyHeaderItemDecorator.StickyHeaderAdapter {

    /**
     * Fixed for the adapter's lifetime; it picks the bind function, not RecyclerView's per-row
     * view type, which stays at its default, so every row is a TransactionView.
     */
    enum class ViewType { MARKETPLACE, MY_SHIPPERS, REQUESTED_LOADS, UPCOMING_LOADS, PRIME_ASSIGNED_LOADS, PAST_LOADS, VIEW_LOADS }

    /**
     * Also used by DisplayGroupedTransactionsAdapterPast.
     */
    class ViewHolder(val view: TransactionView) : RecyclerView.ViewHolder(view)

    private val preferenceHelper = BaseModelPreferenceHelper(context, appName)

    /**
     * An expired load is marked so and drawn again, disabled.
     */
    private val onExpiredListener = object : TimerContract.OnExpiredListener {
        override fun onExpired(expirable: TimerContract.Expirable) {
            // The flag is set before the refresh so the rebind sees the load as expired.
            expirable.isExpired = true
            // The expirable is looked up by equality in the paged list; if it is not found (-1) or
            // there is no list, nothing is refreshed.
            currentList?.indexOf(expirable)?.takeIf { it >= 0 }?.let { notifyItemChanged(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        TransactionView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item, such as a placeholder not yet loaded, is not bound.
        val transaction = getItem(position) ?: return
        val type = enumDisplayTransactionsType
        holder.view.run {
            when (viewType) {
                // Marketplace and my-shippers lists fill their rows the same way.
                ViewType.MARKETPLACE, ViewType.MY_SHIPPERS -> setMarketplaceInfo(appName, transaction, type, preferenceHelper)
                ViewType.REQUESTED_LOADS -> setRequestedLoadsInfo(appName, transaction, type, preferenceHelper)
                ViewType.PAST_LOADS -> setPastLoadsInfo(appName, transaction, type, preferenceHelper)
                // With no command, null is passed; otherwise the command is wrapped in a lambda
                // that forwards its argument.
                ViewType.VIEW_LOADS -> setViewLoadsInfo(appName, transaction, type, preferenceHelper, jobActionCommand?.let { command -> { command(it) } })
                // Without a timer injector, assigned loads are drawn through setUpcomingLoadsInfo,
                // like upcoming loads.
                ViewType.PRIME_ASSIGNED_LOADS -> if (timerInjector != null)
                    setAssignedLoadsInfo(appName, transaction, type, preferenceHelper, timerInjector, onExpiredListener)
                else setUpcomingLoadsInfo(appName, transaction, type, preferenceHelper)
                ViewType.UPCOMING_LOADS -> setUpcomingLoadsInfo(appName, transaction, type, preferenceHelper)
            }
            setOnClickListener { iDisplayShipments.onClick(transaction, holder.bindingAdapterPosition, type) }
            // The status label has its own listener, so a tap on it is handled there rather than
            // as a row tap.
            binding.tvLoadStatus.setOnClickListener { iDisplayShipments.onStatusClicked(transaction, holder.bindingAdapterPosition) }
        }
        // Fires on each bind of the first row.
        if (position == 0) iDisplayShipments.onFirstItemReady(holder.itemView)
    }

    /**
     * Loads are grouped by the day of their first stop; reading a header loads no page.
     */
    override fun getHeaderText(position: Int): String? =
        currentList?.takeIf { position in 0 until it.size }?.get(position)?.let { pickupDay(it) }

    class Builder(
        private val context: Context,
        private val viewType: ViewType,
        private val appName: EnumAppName,
        private val iDisplayShipments: IDisplayShipments,
        private val enumDisplayTransactionsType: EnumDisplayTransactionsType
    ) {
        private var timerInjector: TimerInjector? = null
        private var jobActionCommand: ((TransactionModel?) -> Unit)? = null

        fun setTimerInjector(timerInjector: TimerInjector?) = apply { this.timerInjector = timerInjector }

        fun setJobActionCommand(jobActionCommand: ((TransactionModel?) -> Unit)?) =
            apply { this.jobActionCommand = jobActionCommand }

        /**
         * Each call makes a new adapter from the values set so far; optional values that were
         * never set stay null.
         */
        fun build() = DisplayTransactionsAdapter(
            context, viewType, appName, iDisplayShipments, enumDisplayTransactionsType, timerInjector, jobActionCommand
        )
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<TransactionModel>() {
            // Rows are matched by key and redrawn when equals finds any change in the load.
            override fun areItemsTheSame(oldItem: TransactionModel, newItem: TransactionModel) = oldItem.key == newItem.key
            override fun areContentsTheSame(oldItem: TransactionModel, newItem: TransactionModel) = oldItem == newItem
        }

        /**
         * The first address's date gives the day; a load with no addresses or no date gets no
         * header. Formatting uses EnumLocale's default language.
         */
        fun pickupDay(transaction: TransactionModel): String? = transaction.addressesList?.firstOrNull()?.dateTime
            ?.let { UtilitiesDates.formatWalletDate(it, EnumLocale.getDefaultLanguage()) }
    }
}
