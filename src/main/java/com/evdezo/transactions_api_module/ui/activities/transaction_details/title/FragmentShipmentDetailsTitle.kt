/*
 * Fills the title section of a load's details from the load kept in TransactionModelDataStorage:
 * its number, with digits written for the given locale, its type and its localized status.
 * newInstance puts the locale into the arguments, and createView reads it back under the same key.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.title

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import com.evdezo.base_module.base.BaseFragment
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage

/** The current load's number, kind and status at the top of its details. */
class FragmentShipmentDetailsTitle : BaseFragment() {
    override fun getContentView() = R.layout.fragment_shipment_details_title

    /**
     * Nothing is read here; createView reads the locale straight from the arguments.
     */
    override fun getExtras() {}

    override fun createView(rootView: View) {
        // Without a stored load the fragment returns early, and the text views keep their layout
        // values.
        val transaction = TransactionModelDataStorage.getTransactionModel(requireContext()) ?: return
        // Null when newInstance was given no locale.
        val locale = arguments?.getParcelable<EnumLocale>(ENUM_LOCALE)
        rootView.findViewById<TextView>(R.id.tv_load_number).text =
            getString(R.string.load_number, Utilities.convertNumbersToArabic(transaction.id, locale))
        // The enum constant's name is shown as it is, not through a string resource.
        rootView.findViewById<TextView>(R.id.tv_load_type).text = transaction.enumTransactionType.name
        rootView.findViewById<TextView>(R.id.tv_load_status).text =
            EnumShipmentStatus.getStatusValue(requireContext(), transaction.enumShiftStatus)
    }

    override fun initializeValues() {}

    override fun initializeObservers() {}

    companion object {
        /**
         * Key shared by newInstance, which writes the locale, and createView, which reads it.
         */
        private const val ENUM_LOCALE = "ENUM_LOCALE"

        @JvmStatic
        fun newInstance(type: EnumDisplayTransactionsType?, locale: EnumLocale?, appName: EnumAppName) =
            FragmentShipmentDetailsTitle().apply {
                arguments = Bundle().apply {
                    putSerializable("ENUM_SHIPMENT_TYPE", type)
                    putParcelable(ENUM_LOCALE, locale)
                    putParcelable("ENUM_APPNAME", appName as Parcelable)
                }
            }
    }
}
