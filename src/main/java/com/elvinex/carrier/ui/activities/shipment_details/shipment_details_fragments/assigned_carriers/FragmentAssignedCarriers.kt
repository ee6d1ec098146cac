package com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.assigned_carriers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.elvinex.carrier.databinding.FragmentAssignedCarriersBinding
import com.elvinex.carrier.utilities.chaching.CachedValues
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus

/**
 * The carriers assigned to a partner's load: each by its cached name, or by its key when the
 * carriers list has not been cached, and the load's shift status.
 */
class FragmentAssignedCarriers : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAssignedCarriersBinding.inflate(inflater, container, false)
        val keys = requireArguments().getStringArrayList(ARG_CARRIERS_KEYS).orEmpty()
        val carriers = CachedValues.getCarriersArrayList()
        binding.tvCarrierName.text = keys.joinToString("\n") { key ->
            carriers.firstOrNull { it.key == key }?.fullName ?: key
        }
        binding.tvNote.text = (requireArguments().getSerializable(ARG_SHIFT_STATUS) as? EnumShipmentStatus)?.name ?: ""
        return binding.root
    }

    companion object {
        private const val ARG_CARRIERS_KEYS = "CARRIERS_KEYS"
        private const val ARG_SHIFT_STATUS = "ENUM_SHIFT_STATUS"

        @JvmStatic
        fun newInstance(carriersKeys: ArrayList<String>, enumShiftStatus: EnumShipmentStatus?) =
            FragmentAssignedCarriers().apply {
                arguments = Bundle().apply {
                    putStringArrayList(ARG_CARRIERS_KEYS, carriersKeys)
                    putSerializable(ARG_SHIFT_STATUS, enumShiftStatus)
                }
            }
    }
}
