package com.elvinex.carrier.analytics

import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.transactions_api_module.model.TransactionModel

/**
 * The screen-view event logged for a fragment class: its simple name, as the app's fragments have
 * no mapped names of their own.
 */
fun getEventViewScreenName(screenClass: Class<*>): String? = screenClass.simpleName

/**
 * Adds what a partner sees of a load it may reject: its key, status and whether it can still be
 * cancelled or a cancellation is requested.
 */
fun ArrayList<MixPanelEventRequest>.appendLoadRejectionDetails(load: TransactionModel): ArrayList<MixPanelEventRequest> {
    add(MixPanelEventRequest("Load Key", load.key))
    add(MixPanelEventRequest("Load Status", load.enumShiftStatus?.name))
    add(MixPanelEventRequest("Is Cancellable", load.isCancellable.toString()))
    add(MixPanelEventRequest("Cancellation Requested", load.isCarrierCancellationRequested.toString()))
    return this
}
