/*
 * Exposes the entity tags read-only. The setter uses postValue, so any thread may call it; if
 * several values arrive before the main thread runs, observers see only the latest.
 */
package com.evdezo.identity_module.controllers.entity_tags

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.base_module.model.BaseModel

/**
 * The tags last fetched for an entity.
 */
class GetEntityTagsViewModel : BaseViewModel() {
    private val entityTags = MutableLiveData<ArrayList<BaseModel>>()

    val entityTagsMutableLiveData: LiveData<ArrayList<BaseModel>> get() = entityTags

    fun setEntityTagsMutableLiveData(tags: ArrayList<BaseModel>) = entityTags.postValue(tags)
}
