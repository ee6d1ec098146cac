/*
 * Suspending contract that yields tag lists grouped by string key.
 */
package com.evdezo.transactions_api_module.ui.filter.domain.usecase

import com.evdezo.base_module.model.BaseModel

interface GetTagsUseCase {
    suspend operator fun invoke(): Map<String, List<BaseModel>>
}
