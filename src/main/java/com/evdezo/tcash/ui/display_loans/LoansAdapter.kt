/*
 * Lists loans through DiffUtil, one row each with the loan's type, its number, its whole-number
 * total with the currency name, and its start and end dates. Tapping a row hands that loan to
 * onClick. Rows are matched across lists by loan number and redrawn when any field differs.
 */
package com.evdezo.tcash.ui.display_loans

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
import com.evdezo.tcash.databinding.ItemLoanBinding
import com.evdezo.tcash.enums.EnumLoanType
import com.evdezo.tcash.models.LoanModel

/** One row a loan: its type, number, total amount and dates; a tap opens it. */
class LoansAdapter(
    private val context: Context,
    private val enumLocale: EnumLocale,
    private val currencyResource: Int,
    private val onClick: (LoanModel) -> Unit
) : ListAdapter<LoanModel, LoansAdapter.ViewHolder>(Diff) {

    class ViewHolder(val binding: ItemLoanBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemLoanBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val loan = getItem(position)
        with(holder.binding) {
            tvLoanType.setText(EnumLoanType.loanStringResource(loan.loanType))
            // The loan number's digits are converted for the locale before being placed in the
            // loan_number string.
            tvLoanNumber.text = context.getString(R.string.loan_number, Utilities.convertNumbersToArabic(loan.number, enumLocale))
            // toInt drops the fraction, so a total of 1500.75 shows as 1500; those digits are
            // converted for the locale and set beside the currency name.
            tvLoanAmount.text = context.getString(
                R.string.installment_amount,
                Utilities.convertNumbersToArabic("${loan.totalAmount.toInt()}", enumLocale),
                context.getString(currencyResource)
            )
            // startDate and endDate parse their text fields on every read, so each bind parses
            // both dates again.
            tvLoanDates.text = context.getString(
                R.string.loan_start_end_date,
                UtilitiesDates.formatDateToDateWithMonth(loan.startDate, enumLocale),
                UtilitiesDates.formatDateToDateWithMonth(loan.endDate, enumLocale)
            )
            // The listener is replaced on each bind and captures this row's loan, so a recycled
            // row reports the loan it now shows.
            root.setOnClickListener { onClick(loan) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<LoanModel>() {
        /**
         * Two loans with the same number count as one item, and a change in any other field only
         * redraws the row.
         */
        override fun areItemsTheSame(oldItem: LoanModel, newItem: LoanModel) = oldItem.number == newItem.number
        override fun areContentsTheSame(oldItem: LoanModel, newItem: LoanModel) = oldItem == newItem
    }
}
