/*
 * Shows StaticPaymentMethod items as RecyclerView rows inflated from payment_methods_item, each
 * with the method's name and icon, and passes a tapped row's model to callback; list diffing uses
 * StaticPaymentMethod.DIFF_UTIL.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.add

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.databinding.PaymentMethodsItemBinding
import com.evdezo.transactions_api_module.ui.paymentmethods.StaticPaymentMethod

class AddPaymentMethodAdapter(private val callback: (StaticPaymentMethod) -> Unit) :
    ListAdapter<StaticPaymentMethod, AddPaymentMethodAdapter.AddPaymentMethodsViewHolder>(StaticPaymentMethod.DIFF_UTIL) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AddPaymentMethodsViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.payment_methods_item, parent, false)
        )

    override fun onBindViewHolder(holder: AddPaymentMethodsViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    inner class AddPaymentMethodsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Created once per holder and reused for every later bind of a recycled row.
         */
        val binding = PaymentMethodsItemBinding.bind(itemView)
        fun bind(model: StaticPaymentMethod): StaticPaymentMethod {
            with(binding) {
                // model.name and model.icon are resource ids, the name resolved through the row's
                // context.
                textPayment.text = itemView.context.getString(model.name)
                imagePaymentIcon.setImageResource(model.icon)
                // The listener is set again on each bind, so a recycled row reports only the model
                // it currently shows.
                mainView.setOnClickListener {
                    callback(model)

                }
            }

            return model
        }
    }
}
