/*
 * Stores a list of tags as one Gson JSON string under the entity_tags preference key.
 */
package com.evdezo.identity_module.helpers

import android.content.Context
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.google.gson.Gson

/**
 * The app's preferences with the tags last fetched for an entity.
 */
class TagsPreferenceHelper(context: Context, appName: EnumAppName) : BaseModelPreferenceHelper(context, appName) {

    /**
     * Each call replaces the list stored before; apply writes asynchronously, so this returns
     * before the value reaches disk.
     */
    fun putTags(tags: List<BaseModel>) {
        sharedPreferences.edit().putString(ENTITY_TAGS, Gson().toJson(tags)).apply()
    }

    private companion object {
        const val ENTITY_TAGS = "entity_tags"
    }
}
