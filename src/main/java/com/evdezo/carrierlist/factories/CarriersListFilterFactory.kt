package com.evdezo.carrierlist.factories

import android.content.Context
import com.evdezo.carrierlist.R
import com.google.android.material.chip.Chip

/** One checkable chip per filter, with a status dot (uncoloured for All). */
class CarriersListFilterFactory(
    private val context: Context,
    private val filterTypes: List<CarriersListFilterType>
) {
    fun createFiltersChips(): List<Chip> = filterTypes.map { type ->
        Chip(context).apply {
            id = type.viewId
            text = context.getString(type.title)
            isCheckable = true
            setChipIconResource(R.drawable.ic_carrier_status_dot)
        }
    }
}
