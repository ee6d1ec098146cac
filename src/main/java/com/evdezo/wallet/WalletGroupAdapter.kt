/*
 * Shows wallet transaction groups as collapsible cards, each holding a nested list of that group's
 * transactions. The ListAdapter diffs groups with WalletTransactionGroup.DIFF_CALLBACK. Each bind
 * rebuilds the header texts from walletMode and the preference locale, then attaches a new
 * PaidTransactionsAdapter to the inner RecyclerView; every inner list shares one recycled view
 * pool. Tapping a card flips the group's isExpanded flag, which lives on the model, so the state
 * comes back when the card is rebound. The tap also logs an event, and for the card at position 0
 * it waits for the inner list to lay out before passing its first row's container to
 * recyclerViewInterActor.
 */
package com.evdezo.wallet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.evdezo.base_module.components.text_views.FaTextView
import com.evdezo.base_module.utilities.getString
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.IDisplayShipments
import com.evdezo.wallet.analytics.Events
import com.evdezo.wallet.databinding.ItemDisplayPayedTransactionsBinding
import com.evdezo.wallet.databinding.ItemWalletGroupBinding
import com.evdezo.wallet.v1.PaidTransactionsAdapter

class WalletGroupAdapter(
    private val onMyShipmentsInteraction: IDisplayShipments,
    private val enumDisplayTransactionsType: EnumDisplayTransactionsType,
    private val enumAppName: EnumAppName,
    private val preferenceHelper: BaseModelPreferenceHelper,
    val recyclerViewInterActor: IRecycleViewInterActor,
    private val walletMode: FragmentWallet.WalletMode
) : ListAdapter<WalletTransactionGroup, WalletGroupAdapter.WalletGroupViewHolder>(
    WalletTransactionGroup.DIFF_CALLBACK
) {

    /**
     * Every nested transaction list uses this pool, and PaidTransactionsAdapter receives it too,
     * so row views that leave one group's list can be reused by another group's list.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletGroupViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_wallet_group, parent, false)
        return WalletGroupViewHolder(view)
    }

    override fun onBindViewHolder(holder: WalletGroupViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    inner class WalletGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Holds the layout-change listener this holder last put on rvTransactions, so the next tap
         * at position 0 can remove it before adding a new one instead of stacking listeners on a
         * recycled holder.
         */
        private var layoutListener: View.OnLayoutChangeListener? = null

        /**
         * The click listener below captures this exact item instance, so a tap changes the model
         * that was bound, not a copy.
         */
        fun bind(item: WalletTransactionGroup, position: Int) = ItemWalletGroupBinding.bind(itemView)
            .apply {
                // Modes other than UPCOMING and PAID leave the label text unchanged, so a recycled
                // holder keeps whatever the previous bind set.
                when (walletMode) {
                    FragmentWallet.WalletMode.UPCOMING -> {
                        tvPaymentDate.text = itemView.getString(R.string.wallet_due_date)
                    }

                    FragmentWallet.WalletMode.PAID -> {
                        tvPaymentDate.text = itemView.context.getString(R.string.payment_date)
                    }

                    else -> {

                    }
                }

                tvPaymentDateValue.text = UtilitiesDates.formatWalletDate(
                    item.date,
                    preferenceHelper.locale
                )
                tvTotalValue.text = Utilities.convertNumbersToArabic(item.total, preferenceHelper.locale)
                // The arrow direction and the inner list's visibility both come from
                // item.isExpanded, so a group expanded before scrolling away shows expanded again
                // when it is rebound.
                setArrowIcon(faArrow, item.isExpanded)
                tvLoadsCountValue.text = Utilities.convertNumbersToArabic(
                    item.count.toString(),
                    preferenceHelper.locale
                )


                // Setup nested RecyclerView
                rvTransactions.apply {
                    visibility = if (item.isExpanded) View.VISIBLE else View.GONE
                    // Each bind creates a new animator, layout manager and adapter. Nested
                    // scrolling is turned off, so the inner list scrolls together with the outer
                    // list and not on its own.
                    itemAnimator = DefaultItemAnimator()
                    isNestedScrollingEnabled = false
                    setRecycledViewPool(viewPool)
                    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

                    val adapter = PaidTransactionsAdapter(
                        context,
                        onMyShipmentsInteraction,
                        enumDisplayTransactionsType,
                        enumAppName,
                        viewPool
                    )
                    adapter.submitList(item.transactions)
                    this.adapter = adapter
                }

                // Setup click listener for item
                itemView.setOnClickListener {
                    // The toggle changes the views directly and does not ask the adapter to
                    // rebind. On a later bind, the flag restores the same state.
                    item.isExpanded = !item.isExpanded
                    rvTransactions.visibility =
                        if (item.isExpanded) View.VISIBLE else View.GONE

                    // Logs the position looked up when the click happens, not one captured at
                    // bind time.
                    val currentPosition = adapterPosition
                    Events.logExpandedPaidLoads(currentPosition, item.date, walletMode)


                    val arrowDirection = item.isExpanded

                    setArrowIcon(faArrow, arrowDirection)

                    // Only the top card reports to recyclerViewInterActor. The listener runs on
                    // every layout change of rvTransactions, including collapse, so it checks
                    // item.isExpanded before acting.
                    if (currentPosition == 0) {
                        layoutListener?.let { rvTransactions.removeOnLayoutChangeListener(it) }
                        layoutListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                            val lm = rvTransactions.layoutManager
                            // findViewByPosition(0) returns null until inner row 0 has been laid
                            // out, so early layout passes do nothing.
                            val firstVisibleView = lm?.findViewByPosition(0)

                            if (firstVisibleView != null && item.isExpanded) {
                                // The code binds row 0 as an ItemDisplayPayedTransactionsBinding,
                                // so that row must use this layout.
                                val innerBinding = ItemDisplayPayedTransactionsBinding.bind(firstVisibleView)
                                val recyclerViewAddress = innerBinding.rvAddresses
                                // wait for the layout pass before reporting the first item's container
                                recyclerViewAddress.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                    override fun onGlobalLayout() {
                                        if (recyclerViewAddress.viewTreeObserver.isAlive) {
                                            recyclerViewAddress.viewTreeObserver.removeOnGlobalLayoutListener(this)

                                            // Row 0 is looked up again after layout instead of
                                            // reusing the outer firstVisibleView, because that
                                            // view may have been rebound or recycled in the
                                            // meantime.
                                            val lm = rvTransactions.layoutManager
                                            val firstVisibleView = lm?.findViewByPosition(0)
                                            firstVisibleView?.let { view ->

                                                val shipmentInfo = view.findViewById<FrameLayout>(R.id.container_wallet_item_transactions)
                                                // If row 0 has no container with this id,
                                                // recyclerViewInterActor is not called.
                                                if (shipmentInfo != null) {
                                                    recyclerViewInterActor.onFirstItemExpanded(
                                                        shipmentInfo
                                                    )
                                                }

                                            }


                                        } else {
                                            recyclerViewAddress.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                        }
                                    }
                                })
                            }
                        }.also { rvTransactions.addOnLayoutChangeListener(it) }
                    }
                }


            }

        /**
         * Uses the caret-up string when the card is expanded and the caret-down string when it is
         * collapsed.
         */
        private fun setArrowIcon(tvArrow: FaTextView, expanded: Boolean) {
            tvArrow.setImage(
                if (expanded) tvArrow.context.getString(R.string.fa_caret_up)
                else tvArrow.context.getString(R.string.fa_caret_down)
            )
        }
    }
}
