package com.elvinex.carrier.ui.activities.payment_history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.FragmentPaymentHistoryBinding
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.wallet.FragmentTabbedWallet

/**
 * The payments tab: the wallet's paid and upcoming payments. Its arguments say whose; the bottom
 * navigation opens it without them, for the signed-in carrier or partner.
 */
class FragmentPaymentHistory : Fragment() {

    private var _binding: FragmentPaymentHistoryBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPaymentHistoryBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) return
        val wallet = if (arguments?.containsKey("AppName") == true) {
            val args = FragmentPaymentHistoryArgs.fromBundle(requireArguments())
            FragmentTabbedWallet.newInstance(
                args.appName, args.appName.personaType ?: EnumPersonaType.CARRIER, args.enumDisplayTransactionsType,
                args.mixPanelToken, args.mobileNumber, args.accountKey
            )
        } else {
            val user = PreferenceHelper(requireContext()).user
            val partner = EnumAppName.Carrier.personaType == EnumPersonaType.PARTNER // the partner's wallet tab
            FragmentTabbedWallet.newInstance(
                EnumAppName.Carrier, if (partner) EnumPersonaType.PARTNER else EnumPersonaType.CARRIER,
                if (partner) EnumDisplayTransactionsType.PartnerShipment else EnumDisplayTransactionsType.CarrierShipment,
                MIXPANEL_TOKEN, user?.mobileNumber.orEmpty(), user?.accountKey
            )
        }
        childFragmentManager.beginTransaction().replace(R.id.container, wallet).commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private companion object {
        const val MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN"
    }
}
