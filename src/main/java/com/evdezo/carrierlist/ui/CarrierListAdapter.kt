/*
 * Shows a paged list of carriers as expandable rows and sends taps back through
 * ViewCarrierInteraction. onCreateViewHolder inflates an ItemCarrierBinding, and onBindViewHolder
 * passes the item to bind. bind rewrites the row from the Carrier: account-state fading, hiding
 * deleted rows, text fields, expansion and location status. It then re-registers the click
 * listeners. Expansion and deletion are kept in the mutable isExpended and isDeleted flags on each
 * Carrier, not in the holder. That lets the state follow the item when holders are reused, and
 * lets deleteCarrier hide a row without changing the paged data.
 */
package com.evdezo.carrierlist.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getColorStateList
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.base_module.utilities.deepForEach
import com.evdezo.base_module.utilities.formatLicensePlateForDisplay
import com.evdezo.base_module.utilities.formatToDecimalPlacesOf
import com.evdezo.base_module.utilities.setFontAwesome
import com.evdezo.base_module.utilities.setGone
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.carrierlist.R
import com.evdezo.carrierlist.databinding.ItemCarrierBinding
import com.evdezo.carrierlist.models.Carrier
import com.evdezo.carrierlist.models.EnumCarriersListViewType
import com.evdezo.carrierlist.utilities.UtilityDate
import com.evdezo.carrierlist.utilities.enums.GPSProvider
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.setFaIcon
import com.evdezo.identity_module.enums.EnumAccountStates
import com.evdezo.transactions_api_module.enums.EnumCarrierStatus

/**
 * locale is used only to format the last-seen date. enumCarriersListViewType decides what a row
 * tap does: in ScoreView it reports the carrier, in the default FleetView and other types it
 * toggles expansion.
 */
class CarrierListAdapter(
    private val viewCarrierInteraction: ViewCarrierInteraction,
    private val locale: EnumLocale,
    private val enumCarriersListViewType: EnumCarriersListViewType = EnumCarriersListViewType.FleetView
) :
    PagingDataAdapter<Carrier, CarrierListAdapter.CarrierListViewHolder>(CarrierDiffUtil) {

    /**
     * The holder keeps the parent's context for colors, strings and the font setup.
     */
    inner class CarrierListViewHolder(private val itemBinding: ItemCarrierBinding, private val context: Context) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Holders are reused, so each call must set every view it touches. A view set in only some
         * branches keeps whatever the previous row left on it.
         */
        fun bind(carrierModel: Carrier) = with(itemBinding) {

            // Deactivated accounts lose the status dot and label and have the foreground faded to
            // half alpha; other accounts get them back, as a recycled row may have lost them. The
            // qualification icon below is set for every account state, deleted rows included.
            if (carrierModel.basicCarrierInfo.enumAccountStates == EnumAccountStates.Deactivated) {
                arrayOf(tvDotStatus, tvStatus).forEach { it.setGone() }
                llForeground.deepForEach(
                    { it.alpha = 0.5f },
                    flCall,
                    faCarrierCall,
                    tvCall,
                    iconProfile,
                    faQualificationState
                )
            } else {
                arrayOf(tvDotStatus, tvStatus).forEach { it.isVisible = true }
                llForeground.deepForEach(
                    { it.alpha = 1f },
                    flCall,
                    faCarrierCall,
                    tvCall,
                    iconProfile,
                    faQualificationState
                )
            }
            faQualificationState.setFaIcon(
                EnumAccountStates.getStateIcon(carrierModel.basicCarrierInfo.enumAccountStates),
                colorRes = EnumAccountStates.getStateColor(carrierModel.basicCarrierInfo.enumAccountStates)
            )
            // Deleted rows stay in the paged data. They are hidden and given 0x0
            // RecyclerView.LayoutParams instead. The else branch restores MATCH_PARENT by
            // WRAP_CONTENT, because a recycled holder may still have the zero size.
            if (carrierModel.isDeleted) {
                view.isVisible = false
                view.layoutParams = RecyclerView.LayoutParams(0, 0)
            } else {
                view.isVisible = true
                view.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                tvName.text = carrierModel.basicCarrierInfo.name
                tvCall.text = carrierModel.basicCarrierInfo.mobile
                // U+200E is a left-to-right mark. It sits between the type name and the dash,
                // which changes bidirectional ordering when the name is in a right-to-left script.
                tvVehicleType.text =
                    "${carrierModel.basicCarrierInfo.vehicleType?.name}\u200e - ${carrierModel.basicCarrierInfo.vehiclePlate.formatLicensePlateForDisplay()}"
                // This runs before the status handling, so the status branches can still override
                // flTrack. Because it is called here, onExpandClicked also fires on every bind,
                // not only on taps.
                controlExpanded(carrierModel, itemBinding)
                with(carrierModel.carrierLocation) {
                    // The when expressions in changeViewsWithCarrierStatus compile without else,
                    // so ACTIVE, IN_PROGRESS and INACTIVE cover every status.
                    when (status) {
                        EnumCarrierStatus.ACTIVE, EnumCarrierStatus.IN_PROGRESS -> changeViewsWithCarrierStatus(
                            itemBinding,
                            carrierModel
                        )

                        EnumCarrierStatus.INACTIVE -> {
                            tvDotStatus.backgroundTintList = getColorStateList(context, R.color.red)
                            tvStatus.text = context.getString(R.string.inactive_status)
                            tvSpeed.isGone = true
                            faSpeed.isGone = true
                            tvLocationProvider.isInvisible = true
                            faLocationProvide.isInvisible = true


                            // An empty locationTime hides the last-seen icon and text. Any
                            // non-empty value shows them, with the locale-formatted date after the
                            // last_seen string.
                            val showLastSeenAndTrack = with(carrierModel) {
                                carrierLocation.locationTime.isNotEmpty()
                            }
                            faLastSeen.isVisible = showLastSeenAndTrack
                            tvLastSeen.isVisible = showLastSeenAndTrack
                            if (showLastSeenAndTrack)
                                tvLastSeen.text = context.getString(R.string.last_seen).plus(
                                    " ${
                                        UtilityDate.getCarrierLastSeenDate(
                                            carrierModel.carrierLocation.locationTime,
                                            locale
                                        )
                                    }"
                                )
                            // flTrack is shown only if the row is expanded and a time exists. For
                            // example, if isExpended is true but locationTime is empty, it is
                            // gone. This replaces the invisible state that controlExpanded set for
                            // the same case.
                            flTrack.isGone = !(carrierModel.isExpended && showLastSeenAndTrack)
                        }
                    }
                }

                this@CarrierListAdapter.initializeFontAwesome(itemBinding, context)

                // Listeners are replaced on every bind and capture the current carrierModel, so a
                // reused holder reports the item it now shows.
                llForeground.setOnClickListener {
                    if (enumCarriersListViewType != EnumCarriersListViewType.ScoreView) {
                        // Flipping the flag on the model lets the expansion survive recycling.
                        // controlExpanded then redraws only the expandable views, without a full
                        // rebind.
                        carrierModel.isExpended = !carrierModel.isExpended
                        controlExpanded(carrierModel, itemBinding)
                    } else {
                        viewCarrierInteraction.onCarrierClicked(carrierModel)
                    }

                }
                flTrack.setOnClickListener {
                    viewCarrierInteraction.onViewTracking(carrierModel)
                }
                flCall.setOnClickListener {
                    viewCarrierInteraction.onCall(carrierModel)
                }
                flShipment.setOnClickListener {
                    viewCarrierInteraction.onCarrierShipmentsClicked(carrierModel)
                }
                iconProfile.setOnClickListener {
                    viewCarrierInteraction.onOpenCarrierProfile(carrierModel)
                }

            }
        }

        /**
         * bind calls this only for ACTIVE and IN_PROGRESS. It sets the dot color, the status
         * label, the speed and the location-provider views from carrierLocation.
         */
        private fun changeViewsWithCarrierStatus(itemBinding: ItemCarrierBinding, carrierModel: Carrier) =
            with(itemBinding) {
                with(carrierModel.carrierLocation) {
                    val isActiveOrInProgress = status == EnumCarrierStatus.ACTIVE || status == EnumCarrierStatus.IN_PROGRESS
                    tvDotStatus.backgroundTintList = getColorStateList(
                        context, when (status) {
                            EnumCarrierStatus.ACTIVE -> R.color.green
                            EnumCarrierStatus.IN_PROGRESS -> R.color.orange
                            EnumCarrierStatus.INACTIVE -> R.color.red

                        }
                    )

                    tvStatus.text = context.getString(
                        when (status) {
                            EnumCarrierStatus.ACTIVE -> R.string.active_status
                            EnumCarrierStatus.IN_PROGRESS -> R.string.in_progress_status
                            EnumCarrierStatus.INACTIVE -> R.string.inactive_status
                        }
                    )
                    tvSpeed.isVisible = isActiveOrInProgress
                    faSpeed.isVisible = isActiveOrInProgress
                    flTrack.isVisible = isActiveOrInProgress && carrierModel.isExpended
                    tvLocationProvider.isVisible = isActiveOrInProgress
                    faLocationProvide.isVisible = isActiveOrInProgress
                    // The last-seen views are made invisible, so they keep their layout space. The
                    // INACTIVE branch in bind sets these same views through isVisible instead.
                    faLastSeen.isInvisible = true
                    tvLastSeen.isInvisible = true
                    // Every provider value other than MobilePhone falls to the GPS label and icon.
                    when (provider) {
                        GPSProvider.MobilePhone -> {
                            tvLocationProvider.text = context.getString(R.string.updated_from_phone)
                            faLocationProvide.text = context.getString(R.string.fa_mobile)
                        }

                        else -> {
                            tvLocationProvider.text = context.getString(R.string.updated_from_gps)
                            faLocationProvide.text = context.getString(R.string.fa_gps)
                        }
                    }

                    // speed goes through formatToDecimalPlacesOf(1), and the result is inserted
                    // into the speed_append string used as a format pattern.
                    tvSpeed.text =
                        (context.getString(R.string.speed_append)).format(speed.formatToDecimalPlacesOf(1))
                }
            }
    }

    /**
     * Call, shipment and profile are visible only while expanded. When collapsed, flTrack is gone.
     * The interaction callback is told on each call, whether the call comes from a tap or from
     * bind.
     */
    private fun controlExpanded(carrierModel: Carrier, itemBinding: ItemCarrierBinding) = with(itemBinding) {
        flCall.isVisible = carrierModel.isExpended
        flShipment.isVisible = carrierModel.isExpended
        iconProfile.isVisible = carrierModel.isExpended
        if (carrierModel.isExpended) {
            // An expanded INACTIVE carrier with an empty locationTime gets an invisible flTrack
            // that keeps its space. Any other expanded carrier, such as an ACTIVE one, gets a
            // visible flTrack.
            flTrack.isInvisible = carrierModel.carrierLocation.status == EnumCarrierStatus.INACTIVE && carrierModel.carrierLocation.locationTime.isEmpty()
        } else flTrack.isGone = true
        viewCarrierInteraction.onExpandClicked(carrierModel)
    }

    /**
     * The item is marked deleted in place, so bind later collapses it to zero size.
     * notifyItemRangeChanged from position onward rebinds the rows after it. If getItem returns
     * null, nothing is marked, but both notifications are still sent.
     */
    fun deleteCarrier(position: Int) {
         getItem(position)?.isDeleted = true
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, itemCount)
    }

    /**
     * The parent's context goes to the holder so it can read colors and strings.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarrierListViewHolder {
        return CarrierListViewHolder(
            ItemCarrierBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), parent.context
        )
    }

    override fun onBindViewHolder(holder: CarrierListViewHolder, position: Int) {
        // PagingDataAdapter returns null for placeholders that have not loaded yet. The !! then
        // throws a NullPointerException.
        holder.bind(getItem(position)!!)
    }

    /**
     * These six icon views get the solid font type each time a non-deleted row is bound.
     */
    private fun initializeFontAwesome(itemBinding: ItemCarrierBinding, context: Context) {
        with(itemBinding) {
            faCarrierCall.setFontAwesome(context, EnumFontType.Solid)
            faLastSeen.setFontAwesome(context, EnumFontType.Solid)
            faLocationProvide.setFontAwesome(context, EnumFontType.Solid)
            faSpeed.setFontAwesome(context, EnumFontType.Solid)
            faShipment.setFontAwesome(context, EnumFontType.Solid)
            faLocation.setFontAwesome(context, EnumFontType.Solid)
        }
    }

    /**
     * Rows count as the same item when their basicCarrierInfo.key values match. Contents count as
     * unchanged under Carrier's own equality, and the isExpended and isDeleted flags are changed
     * on those same objects.
     */
    object CarrierDiffUtil : DiffUtil.ItemCallback<Carrier>() {
        override fun areItemsTheSame(
            oldItem: Carrier,
            newItem: Carrier
        ): Boolean {
            return oldItem.basicCarrierInfo.key == newItem.basicCarrierInfo.key
        }

        override fun areContentsTheSame(
            oldItem: Carrier,
            newItem: Carrier
        ): Boolean {
            return oldItem == newItem
        }
    }
}
