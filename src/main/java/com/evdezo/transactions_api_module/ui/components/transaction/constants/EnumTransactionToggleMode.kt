/*
 * Selection modes for a transaction view: no toggle, or a checkbox.
 */
package com.evdezo.transactions_api_module.ui.components.transaction.constants

enum class EnumTransactionToggleMode{
    NONE,
    CHECKBOX
}
