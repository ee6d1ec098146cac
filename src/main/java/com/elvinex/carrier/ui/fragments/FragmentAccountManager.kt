package com.elvinex.carrier.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.elvinex.carrier.databinding.FragmentAccountManagerBinding
import com.elvinex.carrier.utilities.constants.Constant
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.UtilitiesText

/**
 * Call my account manager: the call button opens the dialer on the carriers' support number, the
 * only number of the platform the app names. Nothing in the app opens this screen.
 */
class FragmentAccountManager : Fragment() {
    private lateinit var binding: FragmentAccountManagerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAccountManagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UtilitiesText.useFontAwesome(requireContext(), binding.faCall, EnumFontType.Solid)
        UtilitiesText.useFontAwesome(requireContext(), binding.faExclamation, EnumFontType.Solid)
        binding.llCall.setOnClickListener {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constant.ConstantValues.CUSTOMER_SUPPORT_NUMBER)))
        }
    }
}
