package com.elvinex.carrier.ui.activities.login.persona.presentation.state

import com.elvinex.carrier.R
import com.elvinex.carrier.ui.activities.login.persona.domain.PersonaQuestion
import com.evdezo.base_module.utilities.enums.EnumPersonaType

/**
 * State to define data to drive the persona identifier UI
 */
data class PersonaIdentifierUiState(
    val personaQuestionList: List<PersonaQuestion> = listOf(
        PersonaQuestion(
            persona = EnumPersonaType.CARRIER,
            title = R.string.carrier_persona_title,
            description = R.string.carrier_persona_description
        ),
        PersonaQuestion(
            persona = EnumPersonaType.PARTNER,
            title = R.string.partner_persona_title,
            description = R.string.partner_persona_description
        )
    ),
    val selectedPersona: EnumPersonaType? = null
)
