/*
 * Rewrites a list of load-type options by comparing each entry's name against localized resource
 * strings. SPLIT replaces every entry named like the ports text with an Import entry and an Export
 * entry. MERGE replaces all entries named like the import or export text with one Import entry,
 * placed where the first of them was. Other entries pass through unchanged and in order, and new
 * entries take their key from the transaction type value and their name from getLoadTypeText for
 * the mode.
 */
package com.evdezo.transactions_api_module.ui.filter.domain.usecase

import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.ResourcesUtils
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.transactions_api_module.R

class ResolvePortsNameUseCaseImpl(
    private val resourcesUtils: ResourcesUtils
) : ResolvePortsNameUseCase {

    override fun invoke(mode: ResolutionMode, originalList: List<BaseModel>): List<BaseModel> {
        return when (mode) {
            ResolutionMode.MERGE -> merge(originalList)
            ResolutionMode.SPLIT -> split(originalList)
        }
    }

    private fun merge(originalList: List<BaseModel>): List<BaseModel> {
        val mergedList = mutableListOf<BaseModel>()
        var hasMergedImport = false

        originalList.forEach { item ->
            if (canMerge(item.name)) {
                // The flag adds the merged entry only once: [Import, Other, Export] becomes
                // [merged Import, Other].
                if (!hasMergedImport) {
                    hasMergedImport = true
                    mergedList.add(toBaseModel(EnumTransactionType.Import, ResolutionMode.MERGE))
                }
            } else {
                mergedList.add(item)
            }
        }
        return mergedList
    }

    private fun split(originalList: List<BaseModel>): List<BaseModel> {
        val splitList = mutableListOf<BaseModel>()
        originalList.forEach { item ->
            if (canSplit(item.name)) {
                // Each ports entry yields two entries, so a list holding two ports entries gains
                // two Import and two Export entries.
                splitList.add(toBaseModel(EnumTransactionType.Import, ResolutionMode.SPLIT))
                splitList.add(toBaseModel(EnumTransactionType.Export, ResolutionMode.SPLIT))
            } else {
                splitList.add(item)
            }
        }
        return splitList
    }

    private fun toBaseModel(loadType: EnumTransactionType, resolutionMode: ResolutionMode): BaseModel {
        return BaseModel().also {
            it.key = loadType.value
            it.name =
                getLoadTypeText(loadType, resolutionMode, resourcesUtils)
        }
    }

    /**
     * Matching compares against the current locale's displayed text, so a name from another locale
     * is not recognised.
     */
    private fun canSplit(modelName: String): Boolean =
        modelName == resourcesUtils.getString(R.string.text_load_type_ports)

    private fun canMerge(modelName: String): Boolean =
        modelName == resourcesUtils.getString(R.string.text_load_type_import) ||
        modelName == resourcesUtils.getString(R.string.text_load_type_export)
}
