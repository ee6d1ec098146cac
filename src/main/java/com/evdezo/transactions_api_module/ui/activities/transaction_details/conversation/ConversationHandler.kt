package com.evdezo.transactions_api_module.ui.activities.transaction_details.conversation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper

/**
 * Remembers, in the app's preferences, the loads the user has already asked support about, so a
 * second inquiry opens the existing chat instead of sending the inquiry message again.
 */
class ConversationHandler(private val preferenceHelper: BaseModelPreferenceHelper) {
    /** Whether a conversation about the load was opened before; from now on there is one. */
    fun openConversationFor(loadId: String): Boolean {
        val key = "load_inquiry_$loadId"
        val found = preferenceHelper.getBooleanValue(key)
        preferenceHelper.putKeyValuePairBoolean(key, true)
        return found
    }
}

object ConversationHandlerFactory {
    @JvmStatic
    fun create(context: Context, enumAppName: EnumAppName) =
        ConversationHandler(BaseModelPreferenceHelper(context, enumAppName))
}

class ConversationHandlerViewModelFactory(private val handler: ConversationHandler) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ConversationHandlerViewModel(handler) as T
}
