/*
 * Pairs a persona type with string resource ids for its title and description, plus mutable
 * selection state.
 */
package com.elvinex.carrier.ui.activities.login.persona.domain

import androidx.annotation.StringRes
import com.evdezo.base_module.utilities.enums.EnumPersonaType

data class PersonaQuestion(
    val persona: EnumPersonaType,
    @StringRes val title: Int,
    @StringRes val description: Int,
    var isSelected: Boolean = false
)
