package com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.actions_fragment

/** One button of the shipment actions: its text, text colour and what a tap does. */
interface ShipmentAction {
    val textRepresentation: String
    val textColorId: Int
    val action: () -> Unit
}
