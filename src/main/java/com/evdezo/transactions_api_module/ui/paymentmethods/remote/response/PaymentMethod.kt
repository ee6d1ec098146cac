/*
 * Holds one saved payment method. It is Serializable so it can go into a navigation Bundle, and it
 * carries a DiffUtil callback for list adapters.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.remote.response

import androidx.recyclerview.widget.DiffUtil
import com.evdezo.transactions_api_module.ui.paymentmethods.form.PaymentMethodFields
import java.io.Serializable

/** A saved payment method of an entity, as the payments service lists it. */
data class PaymentMethod(
    val entityPaymentMethodKey: String? = null,
    val entityType: Int = 1,
    val entityKey: String = "",
    val paymentMethodKey: String = "",
    val isDefault: Boolean = false,
    val paymentMethodDataFields: PaymentMethodFields = PaymentMethodFields()
) : Serializable {
    companion object {
        val DIFF_UTIL = object : DiffUtil.ItemCallback<PaymentMethod>() {
            // Items match by entityPaymentMethodKey, so two items whose keys are both null count
            // as the same item.
            override fun areItemsTheSame(oldItem: PaymentMethod, newItem: PaymentMethod) =
                oldItem.entityPaymentMethodKey == newItem.entityPaymentMethodKey
            // Contents are compared with data-class equality, which also compares the nested
            // fields structurally.
            override fun areContentsTheSame(oldItem: PaymentMethod, newItem: PaymentMethod) = oldItem == newItem
        }
    }
}
