package com.evdezo.transactions_api_module.ui.filter.presentation.filter_group

import com.evdezo.base_module.model.BaseModel
import com.evdezo.transactions_api_module.model.filter_cache.BaseModelFilter

/**
 * The choices of one base-model filter: its title, its icon and the filter a selection makes.
 */
interface IFilterGroup {
    val title: String
    val icon: Int?
    val options: List<BaseModel>
    fun toFilter(selected: List<BaseModel>): BaseModelFilter
}
