package com.evdezo.transactions_api_module.ui.filter.domain.usecase

import com.evdezo.base_module.model.BaseModel

/** The shipment statuses a list can be filtered by, each named once. */
interface GetShipmentStatusesUseCase {
    suspend operator fun invoke(): List<BaseModel>
}
