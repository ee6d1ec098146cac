/*
 * Reads and writes one boolean preference, whether the return-load tutorial was shown, through
 * BaseModelPreferenceHelper. The top-level functions and the Extensions object use the same key,
 * so a value set through either one is read by the other.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.return_load

import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper

private const val HAS_SEEN_RETURN_LOAD_TUTORIAL = "has_seen_return_load_tutorial"

/** Whether the return-load tutorial was shown already, kept in the app's preferences. */
fun hasSeenReturnLoadTutorial(store: BaseModelPreferenceHelper) = store.getBooleanValue(HAS_SEEN_RETURN_LOAD_TUTORIAL)

fun setHasSeenReturnLoadTutorial(store: BaseModelPreferenceHelper, value: Boolean) =
    store.putKeyValuePairBoolean(HAS_SEEN_RETURN_LOAD_TUTORIAL, value)

object Extensions {
    fun hasSeenReturnLoadTutorial(store: BaseModelPreferenceHelper) = store.getBooleanValue(HAS_SEEN_RETURN_LOAD_TUTORIAL)

    fun setHasSeenReturnLoadTutorial(store: BaseModelPreferenceHelper, value: Boolean) =
        store.putKeyValuePairBoolean(HAS_SEEN_RETURN_LOAD_TUTORIAL, value)
}
