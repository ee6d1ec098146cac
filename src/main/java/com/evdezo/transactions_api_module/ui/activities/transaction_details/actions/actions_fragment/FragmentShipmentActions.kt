/*
 * A fragment that shows the shipment actions the shared ShipmentActionsViewModel offers for the
 * current state. The view model is scoped to the activity, so the activity and other fragments
 * work on the same instance. Observation starts once, in onCreate. Each emitted state renders
 * itself onto the description text, the two action buttons and the timer, so this fragment sets no
 * button text or click handling itself.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.actions_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.databinding.FragmentShipmentActionsBinding

/**
 * This class is responsible for handling the UI actions for each shipment state
 */
class FragmentShipmentActions :
    Fragment(R.layout.fragment_shipment_actions) {
    private var _binding: FragmentShipmentActionsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel: ShipmentActionsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentShipmentActionsBinding.inflate(inflater, container, false).also {
        _binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeState()
    }

    /**
     * Observe for UI state from [ShipmentActionsViewModel] and render it on the action views.
     */
    private fun observeState() {
        // The fragment is the lifecycle owner, so LiveData delivers only while the fragment is at
        // least started, which is after onCreateView has set the binding, and re-delivers the
        // latest state when the view comes back.
        viewModel.uiStateFlow().asLiveData().observe(this) {
            it.render(
                binding.tvActionsInfoDescription,
                binding.btnAction1,
                binding.btnAction2,
                binding.tvTimer,
            )
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            FragmentShipmentActions()
    }
}
