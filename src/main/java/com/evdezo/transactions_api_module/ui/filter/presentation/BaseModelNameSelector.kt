package com.evdezo.transactions_api_module.ui.filter.presentation

import com.evdezo.base_module.model.BaseModel

// Maps a model to its name when building the filters text
internal object BaseModelNameSelector : (BaseModel) -> CharSequence {
    /**
     * Returns the model's name unchanged, with no trimming or fallback.
     */
    override fun invoke(it: BaseModel): CharSequence {
        return it.name
    }
}
