/*
 * Builds the shipment status options for filters: every status becomes a BaseModel keyed by its
 * value and named by its localized string resource.
 */
package com.evdezo.transactions_api_module.ui.filter.domain.usecase

import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.ResourcesUtils
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus

class GetShipmentStatusesUseCaseImpl constructor(private val resourceUtils: ResourcesUtils) :
    GetShipmentStatusesUseCase {

    override suspend operator fun invoke(): List<BaseModel> {
        val statuses = EnumShipmentStatus.getAllStatuses().map {
            val model = BaseModel()
            model.key = it.value
            val resource = EnumShipmentStatus.getStatusValueResource(it)
            model.name = resourceUtils.getString(resource)
            model
        }.distinctBy { it.name }
        return statuses
    }
}
