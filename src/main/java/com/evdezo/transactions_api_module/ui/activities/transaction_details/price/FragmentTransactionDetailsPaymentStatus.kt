/*
 * Everything on screen comes from the fragment's arguments. newInstance stores the payment status,
 * payday and locale in a Bundle. createView reads them back to colour a font-awesome icon and the
 * status name, and to show or hide the payday line. The other BaseFragment hooks are left empty.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.price

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evdezo.base_module.base.BaseFragment
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.UtilitiesText
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.enums.EnumPaymentStatus

/** A completed load's payment status, with the payday when one is known. */
class FragmentTransactionDetailsPaymentStatus : BaseFragment() {
    override fun getContentView() = R.layout.fragment_transaction_details_payment_status

    override fun getExtras() {}

    override fun createView(rootView: View) {
        // Without a status the method returns and leaves the layout untouched, payday line
        // included.
        val status = arguments?.getParcelable<EnumPaymentStatus>(PAYMENT_STATUS) ?: return
        // One colour, taken from the status, is used for both the icon and the name.
        val color = ContextCompat.getColor(requireContext(), status.colorResource)
        rootView.findViewById<TextView>(R.id.fa_payment_status).apply {
            setText(status.iconResource)
            setTextColor(color)
            // Switches the view to the solid font-awesome face, so the icon string renders as a
            // glyph.
            UtilitiesText.useFontAwesome(requireContext(), this, EnumFontType.Solid)
        }
        rootView.findViewById<TextView>(R.id.tv_payment_status).apply {
            setText(status.nameResource)
            setTextColor(color)
        }
        val payday = arguments?.getString(PAYDAY_DATE)
        rootView.findViewById<TextView>(R.id.tv_payday).apply {
            // Hidden when the payday is null or empty, and shown otherwise.
            visibility = if (payday.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The payday goes through convertNumbersToArabic with the stored locale, which may be
            // null, before it fills the payday_on string.
            if (!payday.isNullOrEmpty()) text = getString(R.string.payday_on,
                Utilities.convertNumbersToArabic(payday, arguments?.getParcelable<EnumLocale>(LOCALE)))
        }
    }

    override fun initializeValues() {}

    override fun initializeObservers() {}

    companion object {
        private const val PAYMENT_STATUS = "PAYMENT_STATUS"
        private const val PAYDAY_DATE = "PAYDAY_DATE"
        private const val LOCALE = "ENUM_LOCALE"

        /**
         * Null arguments are stored as they come; a null status makes createView return early.
         */
        @JvmStatic
        fun newInstance(status: EnumPaymentStatus?, paydayDate: String?, locale: EnumLocale?) =
            FragmentTransactionDetailsPaymentStatus().apply {
                arguments = Bundle().apply {
                    putParcelable(PAYMENT_STATUS, status)
                    putString(PAYDAY_DATE, paydayDate)
                    putParcelable(LOCALE, locale)
                }
            }
    }
}
