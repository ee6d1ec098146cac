/*
 * Lists a loan's installments, one row each with its formatted due date, its whole-number amount
 * with the currency name, and a paid or due label. A tap reports the installment and its current
 * position. Items are matched by due date and redrawn when any field changes.
 */
package com.evdezo.tcash.ui.loan_details

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import com.evdezo.tcash.R
import com.evdezo.tcash.databinding.ItemInstallmentBinding
import com.evdezo.tcash.models.InstallmentModel

/** A loan's installments: due date, amount in the user's currency, and whether it is paid. */
class InstallmentsAdapter(
    private val context: Context,
    private val enumLocale: EnumLocale,
    private val currencyResource: Int,
    private val onClick: (InstallmentModel, Int) -> Unit
) : ListAdapter<InstallmentModel, InstallmentsAdapter.ViewHolder>(Diff) {

    class ViewHolder(val binding: ItemInstallmentBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemInstallmentBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val installment = getItem(position)
        with(holder.binding) {
            tvDueDate.text = UtilitiesDates.formatWalletDate(installment.dueDate, enumLocale)
            // toInt drops the fraction, so 250.9 shows as 250 before its digits are converted for
            // the locale.
            tvAmount.text = context.getString(
                R.string.installment_amount,
                Utilities.convertNumbersToArabic("${installment.amount.toInt()}", enumLocale),
                context.getString(currencyResource)
            )
            // Paid once paidAmount reaches amount: 100 of 100 is paid, 99.5 of 100 is due, and an
            // overpayment also counts as paid.
            tvStatus.setText(if (installment.paidAmount >= installment.amount) R.string.installment_paid else R.string.installment_due)
            // bindingAdapterPosition is read at tap time, not bind time, so it follows moves made
            // since; it is RecyclerView.NO_POSITION (-1) when the row is no longer bound to an
            // item.
            root.setOnClickListener { onClick(installment, holder.bindingAdapterPosition) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<InstallmentModel>() {
        /**
         * Two installments with the same due date string are taken for the same item.
         */
        override fun areItemsTheSame(oldItem: InstallmentModel, newItem: InstallmentModel) = oldItem.dueDate == newItem.dueDate
        override fun areContentsTheSame(oldItem: InstallmentModel, newItem: InstallmentModel) = oldItem == newItem
    }
}
