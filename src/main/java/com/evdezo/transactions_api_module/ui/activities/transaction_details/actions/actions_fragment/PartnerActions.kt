/*
 * Three shipment actions offered to partners. Each pairs a label, a colour resource and a callback
 * run when chosen. Reject defaults to a red colour, and the other two to the accent colour. As
 * data classes they compare equal only when their callbacks are the same reference.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.actions_fragment

import com.evdezo.transactions_api_module.R

/**
 * This object holds the data for the actions available to partners
 */
object PartnerActions {
    data class AcceptTransaction(
        override val textRepresentation: String,
        override val textColorId: Int = R.color.colorAccent,
        override val action: () -> Unit
    ) : ShipmentAction

    data class ReassignCarrier(
        override val textRepresentation: String,
        override val textColorId: Int = R.color.colorAccent,
        override val action: () -> Unit
    ) : ShipmentAction

    data class RejectTransaction(
        override val textRepresentation: String,
        override val textColorId: Int = R.color.red_dark,
        override val action: () -> Unit
    ) : ShipmentAction
}
