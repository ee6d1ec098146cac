/*
 * Makes single-destination rows show each location's name, keeping SingleDestinationHelper's row
 * logic.
 */
package com.evdezo.transactions_api_module.ui.components.transaction.adapter

import android.content.Context
import com.evdezo.base_module.model.LocationModel
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.base_module.utilities.helper.LogHelper

class SingleDestinationNameHelper(viewHolder: LocationViewHolder) : SingleDestinationHelper(viewHolder) {

    override fun getAddressText(
        context: Context,
        type: EnumTransactionType,
        location: LocationModel
    ): String {
        // A null name is logged as non-fatal with the location key, then set to an empty string on
        // the model itself, so later binds of that object skip the log.
        if (location.name == null) {
            LogHelper.logNonFatalException(
                NullPointerException(
                    "Location with key: ${location.key} have a null address name"
                )
            )
            location.name = ""
        }
        return location.name!!
    }

}
