/*
 * Sets the state to Loading, then launches a coroutine in viewModelScope that posts the account
 * key and the user tag category to the entity-tags URL. It then publishes whether any returned tag
 * maps to TFAST. Collectors read the result through a read-only StateFlow. The coroutine is
 * cancelled when the ViewModel is cleared.
 */
package com.evdezo.identity_module.user_assigned_tags.view_model

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.extensions.postFormDataWithStatusCode
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumTagsCategories
import com.evdezo.identity_module.constants.ConstantServiceURLsIdentityModule
import com.evdezo.identity_module.controllers.entity_tags.GetEntityTagsParseHelper
import com.evdezo.identity_module.enums.EnumEntityTag
import com.evdezo.identity_module.model.DataState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Whether the user's tags include T-Fast (fast withdrawal).
 */
class AssignedTagsViewModel(appName: EnumAppName, context: Context) : ViewModel() {
    /**
     * The helper reads its preferences under the name that EnumAppName derives from the app name.
     */
    private val apiHelper = APIHelper(context, EnumAppName.getPrefName(appName))
    private val parseHelper = GetEntityTagsParseHelper()
    /**
     * StateFlow holds only the latest value and starts at InitialState before any check runs.
     */
    private val tfastTagAssigned = MutableStateFlow<DataState>(DataState.InitialState)

    val isTfastTagAssignedState: StateFlow<DataState> get() = tfastTagAssigned

    /**
     * Loading, then LoadedSuccessfully(true or false), or ErrorState when the tags can't be had.
     */
    fun isTfastTagAssignedToUser(accountKey: String) {
        // Set before the launch, so collectors see Loading at once; overlapping calls each launch
        // a coroutine, and whichever finishes last sets the final value.
        tfastTagAssigned.value = DataState.Loading
        viewModelScope.launch {
            // Asks for one entity, this account, limited to the USER category.
            val params = mapOf("entities" to listOf(accountKey), "categories" to listOf(EnumTagsCategories.USER.key))
            // 121 is the api code handed to the helper with the request.
            val (statusCode, response) = apiHelper.postFormDataWithStatusCode(params, ConstantServiceURLsIdentityModule.GET_ENTITY_TAGS, 121)
            // Any 2xx counts as success; for example, 204 is parsed while 304 becomes ErrorState
            // with "tags answered 304".
            tfastTagAssigned.value = if (statusCode in 200..299) {
                val tags = parseHelper.parseEntityTags(parseHelper.parseJsonObject(response), accountKey)
                // any is false for an empty list, so an account with no tags gives
                // LoadedSuccessfully(false).
                DataState.LoadedSuccessfully(tags.any { EnumEntityTag.findByKey(it.key) == EnumEntityTag.TFAST })
            } else DataState.ErrorState(IllegalStateException("tags answered $statusCode"))
        }
    }
}
