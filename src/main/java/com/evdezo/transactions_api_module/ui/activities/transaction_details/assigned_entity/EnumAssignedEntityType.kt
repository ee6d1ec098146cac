/*
 * Selects which use case the injector builds: carrier or partner.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity

enum class EnumAssignedEntityType {
    CARRIER, PARTNER
}
