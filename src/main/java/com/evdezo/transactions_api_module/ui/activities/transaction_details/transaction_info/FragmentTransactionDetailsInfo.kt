/*
 * Fills the load-info section from the load kept in TransactionModelDataStorage: the vehicle
 * type's name, the commodity's name and the weight in tons. The weight's digits are written for
 * the locale passed to newInstance. All the work happens in createView; the other BaseFragment
 * hooks are empty.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.transaction_info

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import com.evdezo.base_module.base.BaseFragment
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage

/** What the current load carries: the vehicle it needs, the commodity and its weight. */
class FragmentTransactionDetailsInfo : BaseFragment() {
    override fun getContentView() = R.layout.fragment_transaction_details_info

    override fun getExtras() {}

    override fun createView(rootView: View) {
        // Without a stored load nothing is filled in, and the views keep their layout values.
        val transaction = TransactionModelDataStorage.getTransactionModel(requireContext()) ?: return
        val locale = arguments?.getParcelable<EnumLocale>(ENUM_LOCALE)
        rootView.findViewById<TextView>(R.id.tv_vehicle_type).text = transaction.vehicleType.name
        rootView.findViewById<TextView>(R.id.tv_commodity).text = transaction.commodityModel.name
        rootView.findViewById<TextView>(R.id.tv_weight).text =
            getString(R.string.weight_in_tons, Utilities.convertNumbersToArabic(transaction.weight.toInt().toString(), locale))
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
            FragmentTransactionDetailsInfo().apply {
                arguments = Bundle().apply {
                    putSerializable("ENUM_SHIPMENT_TYPE", type)
                    putParcelable(ENUM_LOCALE, locale)
                    putParcelable("ENUM_APPNAME", appName as Parcelable)
                }
            }
    }
}
