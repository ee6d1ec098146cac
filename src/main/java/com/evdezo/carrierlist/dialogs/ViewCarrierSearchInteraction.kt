package com.evdezo.carrierlist.dialogs

import com.evdezo.carrierlist.models.BasicCarrierInfo

/** A search result row was tapped. */
interface ViewCarrierSearchInteraction {
    fun onCarrierClicked(carrierInfo: BasicCarrierInfo)
}
