/*
 * Supplies the commodity options for filters by delegating to the preference store's
 * getCommodities, adding no transformation of its own.
 */
package com.evdezo.transactions_api_module.ui.filter.domain.usecase

import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper

class GetCommoditiesUseCaseImpl(private val store: BaseModelPreferenceHelper) : GetCommoditiesUseCase {
    override suspend operator fun invoke(): List<BaseModel> = store.getCommodities()
}
