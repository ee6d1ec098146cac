/*
 * Shows a screen where the user picks load preferences (domestic, ports and cross-border) by
 * tapping three outlined cards. Each tap asks the view model to flip that preference and gets back
 * the new state, and the fragment then recolours the card's checkbox and text and swaps its image.
 * In Profile mode, saved preferences arrive as one-shot events and are applied through the same
 * toggle methods. Saving sends the view model's request, and on success the fragment logs the old
 * and new selections to analytics and then navigates. `binding` must be set in onCreateViewBinding
 * before onViewCreated touches any view.
 */
package com.evdezo.addcarrier.loadpreferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.evdezo.addcarrier.R
import com.evdezo.addcarrier.common.Analytics
import com.evdezo.addcarrier.common.base.BaseQualificationFragment
import com.evdezo.addcarrier.databinding.ContentFragmentSelectLoadsPreferencesBinding
import com.evdezo.addcarrier.databinding.FragmentSelectLoadsPreferencesBinding
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.base_module.navigation.Navigator
import com.evdezo.base_module.navigation.Target
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.base_module.utilities.showMessage
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesText
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class FragmentSelectLoadsPreferences : BaseQualificationFragment() {

    private lateinit var binding: ContentFragmentSelectLoadsPreferencesBinding

    /**
     * Built on first access, which happens during onViewCreated, so `requireActivity()` and
     * `arguments` are available by then. The factory gets a Profile-mode flag and the optional
     * "carrierKey" argument, which is null when the argument is absent.
     */
    private val loadsPreferencesViewModel by lazy {
        ViewModelProvider(
            this,
            LoadsPreferencesViewModelFactory(
                currentMode == QualificationMode.Profile,
                preferenceHelper,
                APIHelper(requireActivity(), enumAppName.name),
                BaseModelParseHelper(),
                arguments?.getString("carrierKey")
            )
        )[LoadsPreferencesViewModel::class.java]
    }

    /**
     * Names of the preferences loaded from the view model, used as the "before" list in the
     * analytics event. It stays empty if no preferences event is ever delivered.
     */
    var oldSelectionList: List<String> = emptyList()

    override fun getContentView(): Int
        = R.layout.fragment_select_loads_preferences

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // Only the inner content binding is kept and returned, so every view lookup in this class
        // goes through the content layout.
        binding = FragmentSelectLoadsPreferencesBinding
            .inflate(inflater, container, false).content
            // The content becomes the screen's view, so it leaves the outer layout first.
            .also { (it.root.parent as? ViewGroup)?.removeView(it.root) }
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        controlFont()
        // Observers are registered before the click listeners exist, so an already-pending
        // preferences event is collected as soon as the view's lifecycle starts.
        initializeObservers()
        initView()
        if (currentMode == QualificationMode.Registration) {
            bindingBaseQualifications.btnNext.text = getString(R.string.finish)
        } else if (currentMode == QualificationMode.Profile) {
            // This progress indicator stays visible until the preferences collector or the failure
            // observer hides it.
            showProgress(getString(R.string.loading))
        }
    }


    override fun submitAction() = onSaveClicked()

    override fun getScreenNameForLogging(): String
        = "views update preferences"

    override fun getScreenTimerEvent(): String
        = "time on update preferences"

    override fun getExtras() = Unit

    override fun initializeValues() = Unit

    override fun isSkip() = false

    override fun shouldShowTermsAndConditions() = false

    private fun initView() {

        with(binding) {

            lDomestic.viewOutlineDomestic.setOnClickListener {

                selectDomesticLayout()
                // The save button is re-evaluated after every toggle, using the view model's own
                // rule over the current selection.
                setSaveButtonEnabled(loadsPreferencesViewModel.canShowNextButton())

            }

            lPorts.viewOutlinePorts.setOnClickListener {

                selectPortsLayout()
                setSaveButtonEnabled(loadsPreferencesViewModel.canShowNextButton())

            }

            lCrossborders.viewOutlineCrossborder.setOnClickListener {

                selectCrossBordersLayout()
                setSaveButtonEnabled(loadsPreferencesViewModel.canShowNextButton())

            }
        }
    }

    override fun initializeObservers() {

        // Called when the save request succeeds. The analytics event is logged before navigation,
        // while the checkboxes still show the final selection.
        loadsPreferencesViewModel.successResponseLiveData.observe(viewLifecycleOwner) {
            hideProgress()
            logUpdatePreferencesEvent()
            if (currentMode == QualificationMode.Profile)
                showMessage(getString(R.string.info_updated_successfully))
            goToNextScreen()
        }

        loadsPreferencesViewModel.failResponseErrorCode.observe(viewLifecycleOwner) {
            hideProgress()
            showMessage(getString(R.string.something_went_wrong))
        }

        // `contentIfNotHandled` turns an already consumed event into null, which is then filtered
        // out. This matters because the select methods toggle rather than set, so replaying the
        // same list would deselect cards that are already selected. `collectLatest` cancels any
        // unfinished handling when a newer list arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            // Only handle each preferences event once
            loadsPreferencesViewModel.getSelectedPreferences().asFlow()
                .map { it.contentIfNotHandled }
                .filterNotNull()
                .collectLatest {
                    hideProgress()
                    it.forEach { selectedPreference ->
                        val preference = EnumLoadsPreferences.findByValue(selectedPreference.key)
                        setPreferenceAsSelected(preference)
                    }
                    // Takes a snapshot of the loaded names as they were before the user made any
                    // changes.
                    oldSelectionList = it.map { it.name }
                }
        }

    }

    private fun controlFont() {
        UtilitiesText.makeBold(requireContext(), binding.lDomestic.cbDomestic)
        UtilitiesText.makeBold(requireContext(), binding.lPorts.cbPorts)
        UtilitiesText.makeBold(requireContext(), binding.lCrossborders.cbCrossBorders)
    }

    /**
     * `changeSelection` flips Domestic in the view model and returns its new state. The image
     * resource is then read from the view model, so it matches that same state.
     */
    private fun selectDomesticLayout() {

        with(binding.lDomestic) {

            val isSelected = loadsPreferencesViewModel.changeSelection(
                EnumLoadsPreferences.Domestic
            )

            changeLayoutColors(isSelected, cbDomestic, tvDomesticLoads)

            ivDomestic.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), loadsPreferencesViewModel.getBackgroundResource(
                        EnumLoadsPreferences.Domestic
                    )
                )
            )

        }

    }

    private fun selectPortsLayout() {

        with(binding.lPorts) {

            val isSelected = loadsPreferencesViewModel.changeSelection(
                EnumLoadsPreferences.Marines
            )

            changeLayoutColors(isSelected, cbPorts, tvPortsLoads)

            ivPorts.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), loadsPreferencesViewModel.getBackgroundResource(
                        EnumLoadsPreferences.Marines
                    )
                )
            )

        }

    }

    private fun selectCrossBordersLayout() {

        with(binding.lCrossborders) {

            val isSelected = loadsPreferencesViewModel.changeSelection(
                EnumLoadsPreferences.CrossBorders
            )

            changeLayoutColors(isSelected, cbCrossBorders, tvCrossBordersLoads)

            ivCrossBorder.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    loadsPreferencesViewModel.getBackgroundResource(EnumLoadsPreferences.CrossBorders)
                )
            )

        }

    }

    /**
     * Selected cards get white text and unselected cards black, and the checkbox is kept in step
     * with the view model. logUpdatePreferencesEvent later reads these checkbox states as the
     * current selection.
     */
    private fun changeLayoutColors(
        isSelected: Boolean,
        currentCheckBox: CheckBox,
        currentTextView: TextView
    ) {

        val currentColor = if (isSelected) R.color.white else R.color.black

        currentCheckBox.isChecked = isSelected

        currentCheckBox.setTextColor(
            ContextCompat.getColor(
                requireContext(), currentColor
            )
        )

        currentTextView.setTextColor(
            ContextCompat.getColor(
                requireContext(), currentColor
            )
        )

    }

    /**
     * Applies a loaded preference by simulating a tap on its card. This gives the right result
     * only when that card starts unselected, for example on a freshly created view.
     */
    private fun setPreferenceAsSelected(preference: EnumLoadsPreferences) {
        when (preference) {
            EnumLoadsPreferences.Domestic -> selectDomesticLayout()
            EnumLoadsPreferences.Marines -> selectPortsLayout()
            EnumLoadsPreferences.CrossBorders -> selectCrossBordersLayout()
            else -> Unit
        }
    }

    /**
     * In Registration mode, the destination depends on the persona (carrier goes to the
     * marketplace, partner to the carrier list, anything else home), and then the hosting activity
     * is finished. In Profile mode, the fragment simply pops back to the previous screen.
     */
    private fun goToNextScreen() {
        if (currentMode == QualificationMode.Registration) {
            when (enumAppName.personaType) {
                EnumPersonaType.CARRIER -> Navigator.assistedNavigation(this, Target.MarketPlace)
                EnumPersonaType.PARTNER -> Navigator.assistedNavigation(this, Target.CarrierList)
                else -> Navigator.assistedNavigation(this, Target.Home)
            }
            requireActivity().finish()
        } else if (currentMode == QualificationMode.Profile) {
            findNavController().popBackStack()
        }
    }

    /**
     * The mode is reported by its class's simple name, for example "Profile" when the mode is
     * QualificationMode.Profile.
     */
    override fun getScreenViewEventParams() =
        listOf("mode" to currentMode::class.java.simpleName)

    override fun getScreenTimerEventParams() =
        arrayListOf(MixPanelEventRequest("mode", currentMode::class.java.simpleName))

    private fun logUpdatePreferencesEvent() {

        // Rebuilds the new selection from the checkbox states in a fixed order: Domestic, Marine,
        // CrossBorder. For example, if only ports and cross-border are checked, the list is
        // ["Marine", "CrossBorder"].
        val list = mutableListOf<String>()

        if (binding.lDomestic.cbDomestic.isChecked)
            list.add("Domestic")

        if (binding.lPorts.cbPorts.isChecked)
            list.add("Marine")

        if (binding.lCrossborders.cbCrossBorders.isChecked)
            list.add("CrossBorder")


        Analytics.trackUpdateLoadPreferencesEvent(
            oldSelectionList, list.toList(), currentMode::class.java.simpleName
        )
    }

    private fun onSaveClicked() {
        // The progress indicator is hidden only by the success or failure observer, so it stays up
        // for the whole time the request is in flight.
        showProgress(getString(R.string.loading_loads_preferences))
        loadsPreferencesViewModel.addTagRequest()
    }


}
