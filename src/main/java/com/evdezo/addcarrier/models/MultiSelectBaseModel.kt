package com.evdezo.addcarrier.models

import com.abdeveloper.library.MultiSelectModel
import com.evdezo.base_module.model.BaseModel

/**
 * What a multi-select dialog shows: a title and models to choose from. The selection is kept as
 * positions in the list of models, which are also the ids of the dialog's items.
 */
data class MultiSelectBaseModel(
    var title: String = "",
    var baseModelArrayList: ArrayList<BaseModel> = ArrayList(),
    var selectedItems: ArrayList<Int> = ArrayList()
) {
    val multiSelectModelList: ArrayList<MultiSelectModel>
        get() = baseModelArrayList.mapIndexedTo(ArrayList()) { position, model -> MultiSelectModel(position, model.name) }
}
