/*
 * Lists three selection states for an assigned carrier, carrying no data.
 */
package com.evdezo.transactions_api_module.enums

enum class EnumAssignedCarriersStates {
    SELECTED,
    NOT_SELECTED,
    RECENTLY_SELECTED
}
