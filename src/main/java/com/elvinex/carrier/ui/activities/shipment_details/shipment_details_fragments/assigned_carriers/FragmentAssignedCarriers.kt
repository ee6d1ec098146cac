/*
 * Builds the card once, in onCreateView, from the two arguments set by newInstance and the load
 * held in TransactionModelDataStorage. Each key is resolved to a carrier in a fixed order, so a
 * key with no match still appears. The edit action hands the resolved carriers to the assignment
 * screen as bidding entries, together with the load's carrier net price.
 */
package com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.assigned_carriers

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.elvinex.carrier.databinding.FragmentAssignedCarriersBinding
import com.elvinex.carrier.utilities.chaching.CachedValues
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.transactions_api_module.model.BiddingModel
import com.evdezo.transactions_api_module.model.CarrierModel
import com.evdezo.transactions_api_module.modules.bidding_module.EnumBidType
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage

/**
 * The carriers assigned to a partner's load, named from the partner's cached carriers (else as the
 * load names its carrier, else by key), with the load's status. The call icon dials the first
 * carrier; the edit icon, shown while the load hasn't started, opens the carrier assignment for
 * the load, whose result (request code 8) refreshes the details.
 */
class FragmentAssignedCarriers : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAssignedCarriersBinding.inflate(inflater, container, false)
        // Without the argument the list is empty and the card shows no names.
        val keys = requireArguments().getStringArrayList(ARG_CARRIERS_KEYS).orEmpty()
        val status = requireArguments().getSerializable(ARG_SHIFT_STATUS) as? EnumShipmentStatus
        val transactionModel = TransactionModelDataStorage.getTransactionModel(requireContext())
        val cached = CachedValues.getCarriersArrayList()
        // For keys K1 and K2, where only K2 is cached and the load's carrier is K1, K1 comes from
        // the load and K2 from the cache. A key found in neither becomes a bare CarrierModel.
        val carriers = keys.map { key ->
            cached.firstOrNull { it.key == key }
                ?: transactionModel?.carrierModel?.takeIf { it.key == key }
                ?: CarrierModel(key)
        }
        // One carrier per line, in key order. A carrier without a full name shows its key.
        binding.tvCarrierName.text = carriers.joinToString("\n") { it.fullName ?: it.key }
        // With no status the note is empty.
        binding.tvNote.text = status?.let { EnumShipmentStatus.getStatusValue(requireContext(), it) } ?: ""
        binding.faCall.setOnClickListener {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + carriers.first().mobileNumber.orEmpty())))
        }
        // Hidden when there is no status or no load. A tap on the visible button therefore finds
        // transactionModel non-null, which the !! below relies on.
        binding.faEditCarrier.visibility =
            if (status != null && transactionModel != null && EnumShipmentStatus.isNewTransaction(status)) View.VISIBLE else View.GONE
        binding.faEditCarrier.setOnClickListener {
            NavigationHelper(requireActivity()).goToEditAssignedCarriers(
                transactionModel,
                ArrayList(carriers.map { BiddingModel(it.key, it.fullName, it.mobileNumber) }),
                transactionModel!!.carrierNetPrice.toInt(),
                EnumBidType.Evdezo
            )
        }
        return binding.root
    }

    companion object {
        private const val ARG_CARRIERS_KEYS = "CARRIERS_KEYS"
        private const val ARG_SHIFT_STATUS = "ENUM_SHIFT_STATUS"

        /**
         * Stores keys and status under the constants that onCreateView reads back. A null status
         * means no note and no edit button.
         */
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
