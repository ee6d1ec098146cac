package com.evdezo.transactions_api_module.ui.filter.domain.usecase

import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.ResourcesUtils
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.transactions_api_module.R

/**
 * Shows import and export loads as one "ports" choice, and turns that choice back into both.
 */
interface ResolvePortsNameUseCase {
    operator fun invoke(mode: ResolutionMode, originalList: List<BaseModel>): List<BaseModel>

    /** Merged, import or export stands for both and reads "Ports"; otherwise a type keeps its own name. */
    fun getLoadTypeText(loadType: EnumTransactionType, resolutionMode: ResolutionMode, resourcesUtils: ResourcesUtils): String =
        if (resolutionMode == ResolutionMode.MERGE && (loadType == EnumTransactionType.Import || loadType == EnumTransactionType.Export))
            resourcesUtils.getString(R.string.text_load_type_ports)
        else resourcesUtils.getString(EnumTransactionType.getEnumTransactionTypeString(loadType))
}
