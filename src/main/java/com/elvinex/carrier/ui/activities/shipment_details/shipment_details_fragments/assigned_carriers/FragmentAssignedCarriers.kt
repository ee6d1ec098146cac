package com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.assigned_carriers

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.elvinex.carrier.databinding.FragmentAssignedCarriersBinding
import com.elvinex.carrier.ui.activities.shipment_details.ShipmentDetailsViewModel
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus

/**
 * The driver a fleet partner assigned to its load, named from the partner's drivers that the
 * screen's ShipmentDetailsViewModel holds, with the load's status and a call button.
 */
class FragmentAssignedCarriers : Fragment() {
    private lateinit var binding: FragmentAssignedCarriersBinding

    companion object {
        private const val CARRIERS_KEYS = "CARRIERS_KEYS"
        private const val SHIPMENT_STATUS = "SHIPMENT_STATUS"

        @JvmStatic
        fun newInstance(carriersKeys: ArrayList<String>, enumShipmentStatus: EnumShipmentStatus?) =
            FragmentAssignedCarriers().apply {
                arguments = Bundle().apply {
                    putStringArrayList(CARRIERS_KEYS, carriersKeys)
                    putSerializable(SHIPMENT_STATUS, enumShipmentStatus)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAssignedCarriersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val carrierKey = requireArguments().getStringArrayList(CARRIERS_KEYS)?.firstOrNull()
        val status = requireArguments().getSerializable(SHIPMENT_STATUS) as EnumShipmentStatus?
        binding.tvCarrierName.text = carrierKey
        binding.tvNote.text = status?.let { EnumShipmentStatus.getStatusValue(requireContext(), it) }
        binding.faEditCarrier.visibility = View.GONE
        binding.faCall.visibility = View.GONE
        ViewModelProvider(requireActivity())[ShipmentDetailsViewModel::class.java].carriers.observe(viewLifecycleOwner) { carriers ->
            val carrier = carriers.firstOrNull { it.key.equals(carrierKey, ignoreCase = true) } ?: return@observe
            binding.tvCarrierName.text = carrier.name
            binding.faCall.visibility = if (carrier.mobile.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.faCall.setOnClickListener {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + carrier.mobile)))
            }
        }
    }
}
