/*
 * Shows the load linked to a transaction, labelled as a return or parent load, with its id and an
 * optional price, and passes taps on the show-load text to a listener. newInstance stores the
 * model, app name and price flag in the arguments and assigns the listener directly. getExtras
 * reads the stored values and initializeValues builds the preference helper from the app name.
 * fillViewDetails in onViewCreated needs all three set by then. Because a directly set listener
 * does not survive recreation, the click handler falls back to a parent fragment or activity that
 * implements the interface.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.return_load

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evdezo.base_module.base.BaseFragment
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.setGone
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.UtilitiesText
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.databinding.FragmentReferenceLoadBinding
import com.evdezo.transactions_api_module.model.TransactionReferenceModel

class FragmentReferenceLoad : BaseFragment() {

    private var _binding: FragmentReferenceLoadBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the !! throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var transactionReferenceModel: TransactionReferenceModel
    private lateinit var appName: EnumAppName
    /**
     * The true default applies only when arguments is null. If arguments exist without the key,
     * Bundle.getBoolean returns false and the price is hidden.
     */
    private val canDisplayLoadPrice: Boolean by lazy {
        arguments?.getBoolean("DISPLAY_LOAD_PRICE") ?: true
    }
    private lateinit var interactionListener: IReferenceLoadInteractionListener
    private lateinit var preferenceHelper: BaseModelPreferenceHelper

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentReferenceLoadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be collected while the fragment instance
        // itself lives on.
        _binding = null
    }

    override fun getContentView(): Int = R.layout.fragment_reference_load

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFontAwesome()
        fillViewDetails()

        binding.tvShowLoad.setOnClickListener {
            // interactionListener is assigned through newInstance, or taken from the host after recreation.
            if (!::interactionListener.isInitialized) {
                (parentFragment as? IReferenceLoadInteractionListener
                    ?: activity as? IReferenceLoadInteractionListener)?.let { interactionListener = it }
            }
            if (::interactionListener.isInitialized) interactionListener.onViewLoadClicked()
        }
    }

    private fun setFontAwesome() {
        UtilitiesText.useFontAwesome(activity, binding.faMarker, EnumFontType.Solid)
    }

    override fun getExtras() {
        arguments?.apply {
            // The casts throw if a stored value has another type. With null arguments nothing is
            // assigned, and fillViewDetails then fails on the uninitialized lateinit properties.
            transactionReferenceModel = getParcelable<Parcelable>("TRANSACTION_MODEL") as TransactionReferenceModel
            appName = getParcelable<Parcelable>("ENUM_APPNAME") as EnumAppName
        }
    }

    override fun initializeValues() {
        // The preference file name is derived from appName, so getExtras must have run before
        // this.
        preferenceHelper = BaseModelPreferenceHelper(
            requireContext(),
            EnumAppName.getPrefName(appName)
        )
    }

    override fun initializeObservers() {}

    private fun fillViewDetails() {
        if (transactionReferenceModel.isReturnLoad) {
            binding.tvReferenceLoad.text = getString(R.string.return_load)
        } else {
            binding.tvReferenceLoad.text = getString(R.string.parent_load)
        }
        // The id is prefixed with "#" before its digits are converted for the locale, e.g. id 57
        // becomes "#57" in converted digits.
        binding.tvReferenceLoadId.text = Utilities.convertNumbersToArabic(
            "#${transactionReferenceModel.id}",
            preferenceHelper.locale
        )

        if (canDisplayLoadPrice) {
            binding.tvPriceUnit.text =
                transactionReferenceModel.pricingUnit.name
            val price = getPrice(appName, transactionReferenceModel)
            binding.tvPrice.text = Utilities.convertNumbersToArabic(
                "${price}",
                preferenceHelper.locale
            )
        } else {
            // The price, the "per" label and the unit are hidden together, so no dangling label
            // remains.
            binding.tvPrice.setGone()
            binding.tvPer.setGone()
            binding.tvPriceUnit.setGone()
        }
    }

    private fun getPrice(
        appName: EnumAppName,
        transaction: TransactionReferenceModel
    ): Int {
        // For Shipper the selling price is shown. For others the sum is truncated only after
        // adding, so price 900.5 plus bonus 99.6 shows 1000, not 999.
        return if (appName == EnumAppName.Shipper) {
            transaction.sellingPrice.toInt()
        } else {
            (transaction.price + transaction.bonus).toInt()
        }
    }

    /**
     * Private and called only from newInstance. The listener is not stored in the arguments, so it
     * is lost when the system recreates the fragment.
     */
    private fun setIReferenceLoadInteractionListener(listener: IReferenceLoadInteractionListener) {
        interactionListener = listener
    }

    /**
     * The host implements this to learn that the show-load text was tapped.
     */
    interface IReferenceLoadInteractionListener {
        fun onViewLoadClicked()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            appName: EnumAppName,
            transactionReferenceModel: TransactionReferenceModel,
            displayLoadPrice: Boolean,
            listener: IReferenceLoadInteractionListener
        ) = FragmentReferenceLoad().apply {
            arguments = Bundle().apply {
                putParcelable("TRANSACTION_MODEL", transactionReferenceModel)
                putParcelable("ENUM_APPNAME", appName)
                putBoolean("DISPLAY_LOAD_PRICE", displayLoadPrice)
            }
            setIReferenceLoadInteractionListener(listener)
        }

        /**
         * Same as the other factory, with the price always displayed.
         */
        @JvmStatic
        fun newInstance(
            appName: EnumAppName,
            transactionReferenceModel: TransactionReferenceModel,
            listener: IReferenceLoadInteractionListener
        ) = newInstance(appName, transactionReferenceModel, true, listener)

    }
}
