package com.evdezo.carrierlist.factories

import com.evdezo.carrierlist.R
import com.evdezo.transactions_api_module.enums.EnumCarrierStatus

/**
 * The filter chips over the fleet map: viewId is the chip's id, status the tracking status it
 * keeps (none for All).
 */
enum class CarriersListFilterType(val viewId: Int, val title: Int, val status: EnumCarrierStatus?) {
    All(R.id.chip_all_carriers, R.string.all_status, null),
    InProgress(R.id.chip_in_progress_carriers, R.string.in_progress_status, EnumCarrierStatus.IN_PROGRESS),
    Active(R.id.chip_active_carriers, R.string.active_status, EnumCarrierStatus.ACTIVE),
    InActive(R.id.chip_inactive_carriers, R.string.inactive_status, EnumCarrierStatus.INACTIVE);

    companion object {
        fun getFiltersTypes(): List<CarriersListFilterType> = values().toList()
    }
}
