/*
 * Shows the persona choices held in the view model's state and enables Next only once a persona is
 * selected. When Next is tapped, it passes the mobile number and country from the navigation
 * arguments, plus the chosen persona, to the activity-scoped login view model, then logs an
 * analytics event. A tap on a row goes to personaIdentifierViewModel.onPersonaSelected. The
 * resulting state change returns through the stateFlow observer, which resubmits the list and
 * toggles the button.
 */
package com.elvinex.carrier.ui.activities.login.persona.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.FragmentPersonaIdentifierBinding
import com.elvinex.carrier.ui.activities.login.LoginComponentViewModel
import com.elvinex.carrier.utilities.Utilities
import com.evdezo.addcarrier.vehicleinfo.CarrierRegistrationInjector
import com.evdezo.analytics.AnalyticsExt
import com.evdezo.analytics.model.Event
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumPersonaType

class PersonaIdentifierFragment : Fragment() {

    private lateinit var binding: FragmentPersonaIdentifierBinding
    private val loginComponentViewModel: LoginComponentViewModel by activityViewModels()
    private val personaIdentifierViewModel: PersonaIdentifierViewModel by viewModels()

    private var mobileNumber: String? = null
    private var country: EnumCountry? = null

    /**
     * Created lazily with an empty list. The list is filled only through submitData from the state
     * observer.
     */
    private val adapter: PersonaQuestionAdapter by lazy {
        PersonaQuestionAdapter(ArrayList()) { personaIdentifierViewModel.onPersonaSelected(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getExtras()
        observeUiState()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPersonaIdentifierBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setQuestionsList()
        setNextButtonAction()
    }

    private fun setQuestionsList() {
        binding.rvPersonaQuestions.apply {
            layoutManager = LinearLayoutManager(this@PersonaIdentifierFragment.context)
            itemAnimator = DefaultItemAnimator()
            adapter = this@PersonaIdentifierFragment.adapter
        }
    }

    private fun observeUiState() {
        // Observed with the fragment as lifecycle owner. LiveData delivers only while that owner
        // is at least started, which comes after onCreateView has set binding.
        personaIdentifierViewModel.stateFlow.asLiveData().observe(this) { state ->
            adapter.submitData(state.personaQuestionList)
            controlButton(state.selectedPersona != null)
        }
    }

    private fun controlButton(isButtonEnabled: Boolean) {
        binding.btnNext.apply {
            isEnabled = isButtonEnabled
            // A disabled button is also dimmed to 20% opacity so the locked state is visible.
            alpha = if (isButtonEnabled) 1F else 0.2F
        }
    }

    private fun getExtras() {
        arguments?.let {
            // Without arguments both fields stay null, so tapping Next can only show the error
            // toast.
            mobileNumber = PersonaIdentifierFragmentArgs.fromBundle(it).mobileNumber
            country = PersonaIdentifierFragmentArgs.fromBundle(it).country
        }
    }

    private fun setNextButtonAction() {
        binding.btnNext.setOnClickListener {
            // The current value is read directly at tap time. Each let returns null when its value
            // is missing, so the toast appears in three cases: no persona is selected, the mobile
            // number is null, or the country is null. When all three are present, the chain ends
            // in Unit and no toast is shown.
            personaIdentifierViewModel.stateFlow.value.selectedPersona?.let { personaType ->
                mobileNumber?.let { mobile ->
                    country?.let { enumCountry ->
                        loginComponentViewModel.onPersonaIdentified(
                            mobile,
                            personaType,
                            enumCountry,
                            CarrierRegistrationInjector()
                        )
                        // Tracked only after the login view model has received the persona.
                        trackPersonSelectionEvent(personaType)
                    }
                }
            } ?: Utilities.showToast(
                activity,
                getString(R.string.persona_selection_error)
            )
        }
    }

    private fun trackPersonSelectionEvent(personaType: EnumPersonaType) {
        // Only CARRIER and PARTNER send an event. Any other persona type is handed off without
        // one.
        when (personaType) {
            EnumPersonaType.CARRIER -> AnalyticsExt.trackEvent(Event("Selected Carrier Persona"))
            EnumPersonaType.PARTNER -> AnalyticsExt.trackEvent(Event("Selected Partner Persona"))
            else -> {}
        }
    }
}
