package com.evdezo.transactions_api_module.ui.filter.domain.usecase

import com.evdezo.base_module.model.BaseModel

/** The commodities a list can be filtered by. */
interface GetCommoditiesUseCase {
    suspend operator fun invoke(): List<BaseModel>
}
