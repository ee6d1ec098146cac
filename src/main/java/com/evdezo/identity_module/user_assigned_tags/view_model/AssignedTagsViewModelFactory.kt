/*
 * Builds AssignedTagsViewModel with the app name and context it holds, whatever class is
 * requested; the unchecked cast holds only when AssignedTagsViewModel is asked for.
 */
package com.evdezo.identity_module.user_assigned_tags.view_model

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdezo.base_module.utilities.enums.EnumAppName

class AssignedTagsViewModelFactory(private val appName: EnumAppName, private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AssignedTagsViewModel(appName, context) as T
}
