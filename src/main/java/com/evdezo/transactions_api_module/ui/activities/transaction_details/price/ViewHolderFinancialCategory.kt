/*
 * Fills one RecyclerView row with a financial breakdown entry: the category name, the amount as a
 * whole number converted for the user's locale, and a currency label chosen from the stored
 * country. A reducer type, when present, supplies the sign text, one colour for all four texts and
 * the row background. The fields read at construction give the fallback for entries without one,
 * so a recycled row never keeps another entry's styling.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.price

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.transactions_api_module.databinding.ItemFinancialBinding
import com.evdezo.transactions_api_module.model.FinancialBreakDownEventModel

class ViewHolderFinancialCategory(root: View) : RecyclerView.ViewHolder(root) {

    val binding = ItemFinancialBinding.bind(root)

    /**
     * These are read in the constructor, before any setData call has changed the views. Read
     * later, they could hold the colours or sign left by a previously bound item instead of the
     * layout's own.
     */
    private val defaultSignText = binding.tvFinancialSign.text
    private val defaultNameColors = binding.tvFinancialName.textColors
    private val defaultSignColors = binding.tvFinancialSign.textColors
    private val defaultValueColors = binding.tvFinancialValue.textColors
    private val defaultCurrencyColors = binding.tvCurrency.textColors
    private val defaultBackground = binding.rlFinancialItem.background

    fun setData(
        financialBreakDownItem: FinancialBreakDownEventModel,
        preferenceHelper: BaseModelPreferenceHelper,
        context: Context
    ) {
        // Name, value and currency are set on every bind. Colours and background change only when
        // a reducer type is present, and return to the layout defaults otherwise.
        binding.tvFinancialName.text = financialBreakDownItem.financialBreakDownEventCategoryModel?.name

        // toInt drops the fraction before conversion, so an amount of 12.9 shows as "12". A null
        // amount becomes an empty string, which leaves the value text blank.
        binding.tvFinancialValue.text =
            Utilities.convertNumbersToArabic(
                financialBreakDownItem.amount?.toInt()?.toString() ?: "",
                preferenceHelper.locale
            )

        // The currency resource id comes from the stored country and is looked up on every bind,
        // so a country change shows up on rows bound afterwards.
        binding.tvCurrency.text = context.getString(EnumCountry.getCurrency(preferenceHelper.country))

        // With no reducer type, the sign text, colours and background are restored to the
        // values this view had when it was inflated.
        financialBreakDownItem.enumReducerType?.let { reducerType ->
            binding.tvFinancialSign.text = context.getString(reducerType.iconRes)
            // The same colour resource is applied to the name, sign, value and currency, so the
            // whole row takes the reducer's colour.
            binding.tvFinancialName.setTextColor(
                ContextCompat.getColor(context, reducerType.colorRes)
            )
            binding.tvFinancialSign.setTextColor(
                ContextCompat.getColor(context, reducerType.colorRes)
            )
            binding.tvFinancialValue.setTextColor(
                ContextCompat.getColor(context, reducerType.colorRes)
            )
            binding.tvCurrency.setTextColor(
                ContextCompat.getColor(context, reducerType.colorRes)
            )
            binding.rlFinancialItem.background = ContextCompat.getDrawable(
                context,
                reducerType.backgroundRes
            )
        } ?: run {
            binding.tvFinancialSign.text = defaultSignText
            binding.tvFinancialName.setTextColor(defaultNameColors)
            binding.tvFinancialSign.setTextColor(defaultSignColors)
            binding.tvFinancialValue.setTextColor(defaultValueColors)
            binding.tvCurrency.setTextColor(defaultCurrencyColors)
            binding.rlFinancialItem.background = defaultBackground
        }
    }
}
