/*
 * Requests the tags of one entity in the chosen categories and handles the reply. On a success
 * that matches this request, it caches the parsed tags through the preferences helper and then
 * publishes them on a view model scoped to the activity. On failure it publishes only the request
 * code. The entity key is saved before each request and used when the reply is parsed, so a second
 * request sent before the first reply arrives replaces it.
 */
package com.evdezo.identity_module.controllers.entity_tags

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.evdezo.apibasemodule.ViewAPIHelper
import com.evdezo.apibasemodule.base.BaseController
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumTagsCategories
import com.evdezo.identity_module.helpers.TagsPreferenceHelper

class TagsController(activity: Activity, appName: EnumAppName) : BaseController(activity, appName.name), ViewAPIHelper {
    private val tagsPreferenceHelper = TagsPreferenceHelper(activity, appName)

    private val parseHelper = GetEntityTagsParseHelper()
    /**
     * The activity must be a FragmentActivity or this cast throws while the controller is built;
     * every owner of the same activity gets the same view model.
     */
    private val getEntityTagsViewModel = ViewModelProviders.of(activity as FragmentActivity).get(GetEntityTagsViewModel::class.java)

    /**
     * Null until getEntityTagsByCategories runs; a success that arrives while it is null is
     * ignored.
     */
    private var entityKey: String? = null

    override fun onSuccess(response: String, apiCode: Int) {
        // 121 is the request code sent with the tags request, so other replies are skipped.
        if (apiCode == 121) {
            entityKey?.let { entityKey ->
                val tagsRootObject = parseHelper.parseJsonObject(response)
                val entityTagsList = parseHelper.parseEntityTags(tagsRootObject, entityKey)
                tagsPreferenceHelper.putTags(entityTagsList)
                getEntityTagsViewModel.setEntityTagsMutableLiveData(entityTagsList)
            }
        }
    }

    override fun onFailure(errorCode: Int, apiCode: Int) {
        // The errorCode is not passed on; observers see only which request failed.
        getEntityTagsViewModel.setFailResponseLiveData(apiCode)
    }

    fun getEntityTagsByCategories(entityKey: String, categories: List<EnumTagsCategories>) {
        this.entityKey = entityKey
        // For example, two categories give two key strings, while "entities" always holds one key.
        val dataMap = hashMapOf("entities" to arrayOf(entityKey), "categories" to categories.map { it.key })
        apiHelper.postFormData(dataMap, "https://tags.example/api/tags/getEntitiesTagsByCategories", 121, this)
    }
}
