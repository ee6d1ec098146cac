/*
 * Turns a carrier or a partner public profile into the shared domain model. An entity with data
 * gives an occupied model with name and phone. A missing entity gives an empty model holding a
 * "none assigned" string resource id. Both branches keep the entity's icon.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.domain

import com.evdezo.identity_module.model.PartnerPublicProfileModel
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.model.CarrierBaseModel

class AssignedEntityDomainMapper {
    fun mapAssignedCarrierToDomainModel(selectedCarrier: CarrierBaseModel?):
            AssignedEntityDomainModel<*> {

        // A null carrier, a null name or an empty name all give the empty model, because the
        // safe-call chain yields null or false there. For example, fullName "" falls to the
        // no_carriers_assigned branch.
        return if (selectedCarrier?.fullName?.isNotEmpty() == true) {
            AssignedEntityDomainModel.OccupiedAssignedEntityDomainModel(
                    entityStringRepresentation = selectedCarrier.fullName,
                    entityFaIconResourceId = R.string.fa_wheel,
                    entityPhone = selectedCarrier.mobileNumber,
                    phoneFaIconResourceId = R.string.fa_phone
            )
        } else {
            AssignedEntityDomainModel.EmptyAssignedEntityDomainModel(
                    entityStringRepresentation = R.string.no_carriers_assigned,
                    entityFaIconResourceId = R.string.fa_wheel
            )
        }
    }
    fun mapAssignedPartnerToDomainModel(assignedPartner: PartnerPublicProfileModel?):
            AssignedEntityDomainModel<*> {
        // Unlike a carrier, a partner counts as occupied whenever the profile is non-null, even if
        // its name is blank.
        return if (assignedPartner != null) {
            AssignedEntityDomainModel.OccupiedAssignedEntityDomainModel(
                    entityStringRepresentation = assignedPartner.name,
                    entityFaIconResourceId = R.string.fa_partner,
                    entityPhone = assignedPartner.mobileNumber,
                    phoneFaIconResourceId = R.string.fa_phone
            )
        } else {
                AssignedEntityDomainModel.EmptyAssignedEntityDomainModel(
                        entityStringRepresentation = R.string.no_partners_assigned,
            entityFaIconResourceId = R.string.fa_partner
            )
        }
    }

}
