/*
 * Builds the user's persona: FACTORY picks a Guest, Carrier or Partner implementation from the
 * user, then calls create on it to capture the user's roles and return that same instance. Each
 * implementation reports its EnumPersonaType and serves the captured roles.
 */
package com.elvinex.carrier.model

import com.elvinex.carrier.utilities.Utilities
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.identity_module.model.User
import com.evdezo.identity_module.model.UserRolesModel

interface PersonaType {

    companion object {

        @JvmStatic
        fun FACTORY(user: User?): PersonaType = when {
            user == null -> GuestPersona()
            Utilities.isCarrierUser(user) -> CarrierPersona()
            Utilities.isPartnerUser(user) -> PartnerPersona()
            else -> throw IllegalStateException()
        }.create(user)
    }

    fun enumPersonaType(): EnumPersonaType

    fun roles(): List<UserRolesModel>

    fun create(user: User?): PersonaType

    /* Carrier Persona */
    private class CarrierPersona : PersonaType {

        /**
         * Set only by create; calling roles() before create throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var userRoles: List<UserRolesModel>

        override fun enumPersonaType() = EnumPersonaType.CARRIER
        override fun roles(): List<UserRolesModel> = userRoles

        override fun create(user: User?): PersonaType {
            userRoles = user?.rolesArrayList ?: emptyList()
            return this
        }
    }

    /* Partner Persona */
    private class PartnerPersona : PersonaType {

        private lateinit var userRoles: List<UserRolesModel>

        override fun enumPersonaType() = EnumPersonaType.PARTNER
        override fun roles(): List<UserRolesModel> = userRoles

        override fun create(user: User?): PersonaType {
            userRoles = user?.rolesArrayList ?: emptyList()
            return this
        }
    }

    /* Pre login Persona */
    private class GuestPersona : PersonaType {

        private lateinit var userRoles: List<UserRolesModel>

        override fun enumPersonaType() = EnumPersonaType.GUEST
        override fun roles(): List<UserRolesModel> = userRoles

        override fun create(user: User?): PersonaType {
            // Guests get no roles, whatever user is passed.
            userRoles = emptyList()
            return this
        }
    }
}
