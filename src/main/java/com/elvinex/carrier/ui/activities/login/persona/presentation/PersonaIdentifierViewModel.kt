/*
 * Holds the persona screen's state in a StateFlow and updates it when the user picks a question by
 * index. onPersonaSelected runs updateSelection on the domain-layer dispatcher, which flips
 * isSelected on the existing PersonaQuestion objects in place, then copies the state with the
 * chosen persona.
 */
package com.elvinex.carrier.ui.activities.login.persona.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvinex.carrier.ui.activities.login.persona.domain.PersonaQuestion
import com.elvinex.carrier.ui.activities.login.persona.presentation.state.PersonaIdentifierUiState
import com.evdezo.base_module.utilities.dispatchers.LayerDispatcherProvider
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PersonaIdentifierViewModel : ViewModel() {

    /**
     * Starts with the default question list from PersonaIdentifierUiState and no persona chosen.
     */
    private val _mutableStateFlow: MutableStateFlow<PersonaIdentifierUiState> = MutableStateFlow(
        PersonaIdentifierUiState()
    )

    val stateFlow: StateFlow<PersonaIdentifierUiState> = _mutableStateFlow

    fun onPersonaSelected(selectedPersonaIndex: Int) {
        viewModelScope.launch {
            _mutableStateFlow.value = _mutableStateFlow.value.copy(
                selectedPersona = updateSelection(
                    _mutableStateFlow.value.personaQuestionList,
                    selectedPersonaIndex
                )
            )
        }
    }

    // Marks only the question at the given index as selected and returns its persona
    private suspend fun updateSelection(
        personaQuestionList: List<PersonaQuestion>,
        selectedPersonaIndex: Int
    ): EnumPersonaType? =
        withContext(LayerDispatcherProvider.domainLayer) {
            // Stays null when no question has that index, so an out-of-range index deselects every
            // item and clears selectedPersona.
            var type: EnumPersonaType? = null
            // With the default list, index 1 marks PARTNER selected, unselects CARRIER and returns
            // PARTNER.
            personaQuestionList.forEachIndexed { index, persona ->
                if (index == selectedPersonaIndex) {
                    persona.isSelected = true
                    type = persona.persona
                } else {
                    persona.isSelected = false
                }
            }

            type
        }
}
