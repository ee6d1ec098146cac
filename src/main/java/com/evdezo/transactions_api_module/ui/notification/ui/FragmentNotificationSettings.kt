/*
 * Shows a notification settings screen with an on/off switch and two filter selectors, one for
 * load types and one for truck types, each hosted as a child fragment. The view model's uiState
 * drives render, which shows a spinner and locks input while Loading. On Success it writes the
 * switch state and pushes updated selector configurations to the children through fragment
 * results. Input flows back the other way: switch clicks and selector results, which arrive under
 * the filter mode's name, become update actions on the view model. The app name argument set by
 * newInstance must be present before any lazy member is read, since the view model, the persona
 * and both configurations derive from it.
 */
package com.evdezo.transactions_api_module.ui.notification.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.evdezo.base_module.utilities.deepForEach
import com.evdezo.base_module.utilities.lazyMutable
import com.evdezo.base_module.utilities.setInvisible
import com.evdezo.base_module.utilities.setResultListener
import com.evdezo.base_module.utilities.setVisible
import com.evdezo.base_module.utilities.showMessage
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.databinding.FragmentNotificationSettingsBinding
import com.evdezo.transactions_api_module.model.filter_cache.BaseModelFilter
import com.evdezo.transactions_api_module.ui.filter.FilterSelectorUiConfigurations
import com.evdezo.transactions_api_module.ui.filter.FragmentBaseModelFilterSelector
import com.evdezo.transactions_api_module.ui.filter.injector.MarketplaceBaseModelFilterInjector
import com.evdezo.transactions_api_module.ui.filter.presentation.FilterMode
import com.evdezo.transactions_api_module.ui.filter.state.FilterState
import com.evdezo.transactions_api_module.ui.filter.state.MarketplaceDefaultFilterStateBuilder
import com.evdezo.transactions_api_module.ui.notification.presentation.NotificationSettingsViewModel
import com.evdezo.transactions_api_module.ui.notification.presentation.ToggleNewLoadNotificationSettingsAction
import com.evdezo.transactions_api_module.ui.notification.presentation.UpdateLoadTypePreferencesAction
import com.evdezo.transactions_api_module.ui.notification.presentation.UpdateTruckTypePreferencesAction
import com.evdezo.transactions_api_module.ui.notification.presentation.model.NotificationSettingsUiState

class FragmentNotificationSettings : Fragment(R.layout.fragment_notification_settings) {

    /**
     * Backing view binding, non-null only between onCreateView and onDestroyView; read it through
     * binding.
     */
    private var _binding: FragmentNotificationSettingsBinding? = null

    private val appName: EnumAppName by lazy {
        // The !! throws if the fragment was created without the argument that newInstance stores
        // under this key.
        requireArguments().getParcelable("ENUM_APPNAME")!!
    }

    private val personaType by lazyMutable { appName.personaType }

    /**
     * Built on first access from the app name and requireContext, so it must not be read before
     * the fragment is attached.
     */
    private val viewModel by lazy { NotificationSettingsViewModel.Factory().create(appName, requireContext()) }

    /**
     * Starting configuration for the load type selector, where at least one type must stay
     * selected; updateUi and enableUiInteractions build on this value.
     */
    private var loadTypesUiConfigs: FilterSelectorUiConfigurations by lazyMutable {
        FilterSelectorUiConfigurations(
            appName = appName,
            filterMode = FilterMode.LOAD_TYPES,
            filterStateBuilder = MarketplaceDefaultFilterStateBuilder()
        )
            .minimumSelectionCount(1)
            .showIcon(true)
    }

    /**
     * Same as the load type configuration, except that a CARRIER persona gets a truck selector
     * with interactions disabled from the start.
     */
    private var truckTypesUiConfigs: FilterSelectorUiConfigurations by lazyMutable {
        FilterSelectorUiConfigurations(
            appName = appName,
            filterMode = FilterMode.TRUCK_TYPES,
            filterStateBuilder = MarketplaceDefaultFilterStateBuilder()
        )
            .minimumSelectionCount(1)
            .userInteractionsEnabled(personaType != EnumPersonaType.CARRIER)
            .showIcon(true)
    }

    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNotificationSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A click has already flipped the switch, so isChecked is the new value; setting isChecked
        // in updateUi does not fire this click listener, so there is no feedback loop.
        binding.sSettingsToggle.setOnClickListener {
            viewModel.updateSettings(ToggleNewLoadNotificationSettingsAction(binding.sSettingsToggle.isChecked))
        }
        setupLoadTypesFilter()
        setupTruckTypesFilter()
        // Observed with the view lifecycle, so render, which touches binding, runs only while the
        // view exists.
        viewModel.uiState.observe(viewLifecycleOwner) { render(it) }
    }

    /**
     * Error re-enables input but does not call updateUi, so the last shown switch and filter
     * values stay on screen.
     */
    private fun render(uiState: NotificationSettingsUiState) {
        when (uiState) {
            is NotificationSettingsUiState.Loading -> {
                showProgressBar(true)
                enableUiInteractions(false)
            }

            is NotificationSettingsUiState.Success -> {
                showProgressBar(false)
                enableUiInteractions(true)
                updateUi(uiState)
            }

            is NotificationSettingsUiState.Error -> {
                showProgressBar(false)
                enableUiInteractions(true)
                showMessage(getString(R.string.something_went_wrong))
            }
        }
    }

    private fun setupLoadTypesFilter() {
        setupFilterSelector(
            containerViewId = R.id.container_filter_load_types,
            uiConfigs = loadTypesUiConfigs,
        ) { loadTypes -> viewModel.updateSettings(UpdateLoadTypePreferencesAction(loadTypes)) }
    }

    private fun setupTruckTypesFilter() {
        setupFilterSelector(
            containerViewId = R.id.container_filter_truck_types,
            uiConfigs = truckTypesUiConfigs,
        ) { truckTypes -> viewModel.updateSettings(UpdateTruckTypePreferencesAction(truckTypes)) }
    }

    private fun setupFilterSelector(
        containerViewId: Int,
        uiConfigs: FilterSelectorUiConfigurations,
        afterSelectionBlock: (filter: BaseModelFilter) -> Unit
    ) {
        // Each selector's result arrives under its filter mode name, for example LOAD_TYPES, and
        // carries the applied filter; the !! throws if that entry is missing. The listener goes on
        // the same child manager that then hosts the selector.
        childFragmentManager.setResultListener(uiConfigs.filterMode.name, viewLifecycleOwner) { afterSelectionBlock(it.getParcelable("com.evdezo.transactions_api_module.ui.filters.KEY_APPLIED_FILTER")!!) }
            .beginTransaction()
            .replace(
                containerViewId,
                FragmentBaseModelFilterSelector.newInstance(
                    injector = MarketplaceBaseModelFilterInjector(uiConfigs),
                )
            )
            .commit()
    }

    /**
     * Copies the loaded settings into the switch and both selectors; each selector stays editable
     * only while notifications are enabled.
     */
    private fun updateUi(uiState: NotificationSettingsUiState.Success) {
        val configs = uiState.configs
        binding.sSettingsToggle.isChecked = configs.isEnabled
        updateFilterUiConfigs(
            loadTypesUiConfigs
                .filterState(FilterState.create(configs.allowedLoadTypes))
                .minimumSelectionCount(1)
                .userInteractionsEnabled(configs.isEnabled)
        )
        // Truck types are editable only for a non-CARRIER persona with notifications on, so a
        // CARRIER with notifications on gets an editable load selector and a locked truck
        // selector.
        updateFilterUiConfigs(
            truckTypesUiConfigs
                .userInteractionsEnabled(appName.personaType != EnumPersonaType.CARRIER && configs.isEnabled)
                .filterState(FilterState.create(configs.allowedTruckTypes))
                .minimumSelectionCount(1)
        )
    }

    private fun updateFilterUiConfigs(uiConfigs: FilterSelectorUiConfigurations) {
        // The request key prefixes the config key with the filter mode name, so the LOAD_TYPES and
        // TRUCK_TYPES configurations go under separate keys.
        childFragmentManager.setFragmentResult(
            uiConfigs.filterMode.name + ":com.evdezo.transactions_api_module.ui.filter.KEY_UI_CONFIGS",
            bundleOf("com.evdezo.transactions_api_module.ui.filter.KEY_UI_CONFIGS" to uiConfigs)
        )
    }

    private fun enableUiInteractions(enable: Boolean) {
        // Only the interaction flag changes here, while filter state comes from updateUi; on
        // Success, updateUi runs next and sends both configs again with isEnabled taken into
        // account.
        updateFilterUiConfigs(loadTypesUiConfigs.userInteractionsEnabled(enable))
        updateFilterUiConfigs(truckTypesUiConfigs.userInteractionsEnabled(personaType != EnumPersonaType.CARRIER && enable))
        // Toggle every view in the content, except the filter containers
        if (enable) {
            deepForEach(
                viewGroup = binding.layoutContent,
                visitor = { it.isEnabled = true },
                binding.containerFilterLoadTypes,
                binding.containerFilterTruckTypes
            )
        } else {
            deepForEach(
                viewGroup = binding.layoutContent,
                visitor = { it.isEnabled = false },
                binding.containerFilterLoadTypes,
                binding.containerFilterTruckTypes
            )
        }
    }

    /**
     * Called by render, so the bar is visible only while the state is Loading.
     */
    private fun showProgressBar(show: Boolean) {
        with(binding.pbSettingsUpdate) {
            if (show) setVisible() else setInvisible()
        }
    }

    companion object {
        /**
         * Stores the app name under the key that appName reads back; creating the fragment any
         * other way makes that lookup fail.
         */
        fun newInstance(appName: EnumAppName): FragmentNotificationSettings {
            return FragmentNotificationSettings().apply {
                arguments = bundleOf("ENUM_APPNAME" to appName)
            }
        }
    }
}
