/*
 * Binds saved payment methods into clickable rows. Each row shows the method's static name and
 * icon, an optional bank name, the account number and a highlight when the method is the default.
 * The list adapter diffs rows, while the bank list is kept separately and looked up by key at bind
 * time. Tapping a row hands its model to the callback given at construction.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.databinding.PaymentMethodsMainItemBinding
import com.evdezo.transactions_api_module.ui.paymentmethods.StaticModel
import com.evdezo.transactions_api_module.ui.paymentmethods.StaticPaymentMethod
import com.evdezo.transactions_api_module.ui.paymentmethods.getStaticMethodFromId
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.response.PaymentMethod

class PaymentMethodAdapter(private val context: Context, private val callback: (PaymentMethod) -> Unit) :
    ListAdapter<PaymentMethod, PaymentMethodAdapter.PaymentMethodsViewHolder>(PaymentMethod.DIFF_UTIL) {
    /**
     * Bank lookup table used while binding. It stays empty until addBanksList is called, and until
     * then rows show no bank name.
     */
    private var banks: List<StaticModel> = listOf()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PaymentMethodsViewHolder {
        return PaymentMethodsViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.payment_methods_main_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: PaymentMethodsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * colorRes is a color resource id, not a color value.
     */
    private fun changeImageIconColor(image: ImageView, colorRes: Int) {
        // Mutating first gives this view its own drawable state, so the tint does not spread to
        // other views that share the same resource. A view with no drawable is left unchanged.
        image.drawable?.mutate()?.let {
            DrawableCompat.wrap(it).let { wrapped ->
                DrawableCompat.setTint(
                    wrapped,
                    ContextCompat.getColor(context, colorRes)
                )
            }
        }
    }

    /**
     * Only swaps the reference, so rows already bound keep their text until they are bound again.
     */
    fun addBanksList(banks: List<StaticModel>) {
        this.banks = banks
    }

    inner class PaymentMethodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding = PaymentMethodsMainItemBinding.bind(itemView)

        /**
         * Returns null for an unknown paymentMethodKey, and then the row is cleared.
         */
        fun bind(model: PaymentMethod): StaticPaymentMethod? {

            // Maps the method key to its static name and icon; a null result selects the clearing
            // branch below.
            val staticModel = getStaticMethodFromId(model.paymentMethodKey)
            if (staticModel != null) {
                binding.textPayment.text = context.getString(staticModel.name)

                val bankName =
                    banks.firstOrNull { it.key == model.paymentMethodDataFields.bankKey }?.name
                        ?: ""

                // With bank name X and account 1234 this gives X - 1234; with no matching bank it
                // gives two spaces followed by 1234.
                binding.textPaymentInfo.text = "$bankName ${if (bankName.isNotEmpty()) "-" else ""} " +
                        model.paymentMethodDataFields.accountNumber
                binding.imagePaymentIcon.setImageResource(staticModel.icon)
                // Both branches set the colors and the check visibility, because a recycled holder
                // keeps whatever its previous row set.
                if (model.isDefault) {
                    binding.imageCheck.visibility = View.VISIBLE
                    changeImageIconColor(binding.imageCheck, R.color.colorAccent)
                    binding.textPayment.setTextColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.colorAccent,
                            null
                        )
                    )
                    changeImageIconColor(binding.imagePaymentIcon, R.color.colorAccent)
                } else {
                    binding.imageCheck.visibility = View.INVISIBLE
                    binding.textPayment.setTextColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.black,
                            null
                        )
                    )
                    changeImageIconColor(binding.imagePaymentIcon, R.color.black)

                }
                // A new listener is set on each bind, so a click reports the model currently
                // shown.
                binding.mainView.setOnClickListener {
                    callback(model)
                }
            } else {
                // Clearing the text, icon and listener stops a recycled holder from showing or
                // reporting the previous row's method.
                binding.textPayment.text = ""
                binding.textPaymentInfo.text = ""
                binding.imagePaymentIcon.setImageDrawable(null)
                binding.imageCheck.visibility = View.INVISIBLE
                binding.mainView.setOnClickListener(null)
            }
            return staticModel
        }
    }

    companion object {
        /**
         * Builds the same info text as a bound row but always keeps the separator, so a method
         * with no matching bank and account 1234 gives " - 1234".
         */
        fun getPaymentInfo(model: PaymentMethod, banks: List<StaticModel>): String {
            return model.let {

                val bankName =
                    banks.firstOrNull { it.key == model.paymentMethodDataFields.bankKey }?.name
                        ?: ""

                "$bankName - ${model.paymentMethodDataFields.accountNumber}"
            }
        }
    }
}
