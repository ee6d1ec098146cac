package com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.domain

/**
 * this model has been made to hold data needed in assigned logistics entities
 * so the same getAssignedEntityInfo use case is used for both partners and carriers assigned
 * entityStringRepresentation: refers to a string resource id in-case of having an empty
 * object and a string value (name, id,..., of the assigned entity) if it's there
 * entityFaIconResourceId: refers to the Font-Awesome that represent the entity
 * (partner or carrier)
 */

sealed class AssignedEntityDomainModel<out T> {

    /**
     * A String for the occupied variant and an Int string resource id for the empty one. Check the
     * subtype before showing it.
     */
    abstract val entityStringRepresentation: T

    abstract val entityFaIconResourceId: Int

    data class OccupiedAssignedEntityDomainModel(
            override val entityStringRepresentation: String,
            override val entityFaIconResourceId: Int,
            val entityPhone: String,
            val phoneFaIconResourceId: Int
    ): AssignedEntityDomainModel<String>()

    /**
     * Has no phone fields, so there is nothing to call when no entity is assigned.
     */
    data class EmptyAssignedEntityDomainModel(
            override val entityStringRepresentation: Int,
            override val entityFaIconResourceId: Int
    ): AssignedEntityDomainModel<Int>()

}
