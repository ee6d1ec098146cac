/*
 * Holds the account's marketplace new-load notification setting and edits it through
 * NotificationSettingsRemoteDataSource. On creation it fetches the setting. Each user change
 * arrives as a NotificationSettingsAction, which rewrites one part of the stored configuration
 * before it is sent as an update. Every request goes through run, which shows Loading, executes
 * under a Mutex so that only one request runs at a time, stores the service's answer in saved and
 * publishes it as Success. Updates are ignored until a fetch has succeeded.
 */
package com.evdezo.transactions_api_module.ui.notification.presentation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdezo.apibasemodule.base.retrofit.RetrofitFactory
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.transactions_api_module.model.filter_cache.BaseModelFilter
import com.evdezo.transactions_api_module.model.filter_cache.LoadTypeFilter
import com.evdezo.transactions_api_module.model.filter_cache.VehicleTypeFilter
import com.evdezo.transactions_api_module.ui.notification.data.remote.NotificationSettingsRemoteDataSource
import com.evdezo.transactions_api_module.ui.notification.data.remote.model.GetNotificationSettingsRequest
import com.evdezo.transactions_api_module.ui.notification.data.remote.model.MARKETPLACE_SETTINGS
import com.evdezo.transactions_api_module.ui.notification.data.remote.model.NotificationConfigurationsRemoteModel
import com.evdezo.transactions_api_module.ui.notification.data.remote.model.NotificationSettingsRemoteModel
import com.evdezo.transactions_api_module.ui.notification.data.remote.model.UpdateNotificationSettingsRequest
import com.evdezo.transactions_api_module.ui.notification.presentation.model.NotificationSettingsUiModel
import com.evdezo.transactions_api_module.ui.notification.presentation.model.NotificationSettingsUiState
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** A change the user makes to the new-load notification settings. */
sealed class NotificationSettingsAction {
    /**
     * Each implementation returns a copy with one field replaced and all other fields kept as
     * given.
     */
    abstract fun applyTo(configs: NotificationConfigurationsRemoteModel): NotificationConfigurationsRemoteModel
}

class ToggleNewLoadNotificationSettingsAction(private val isEnabled: Boolean) : NotificationSettingsAction() {
    override fun applyTo(configs: NotificationConfigurationsRemoteModel) = configs.copy(isEnabled = isEnabled)
}

/**
 * Sends only the keys of the chosen filters; toUiModel later rebuilds the filter from those keys
 * alone.
 */
class UpdateLoadTypePreferencesAction(private val loadTypes: BaseModelFilter) : NotificationSettingsAction() {
    override fun applyTo(configs: NotificationConfigurationsRemoteModel) =
        configs.copy(allowedLoadTypes = loadTypes.filtersList.map { it.key })
}

class UpdateTruckTypePreferencesAction(private val truckTypes: BaseModelFilter) : NotificationSettingsAction() {
    override fun applyTo(configs: NotificationConfigurationsRemoteModel) =
        configs.copy(allowedTruckTypes = truckTypes.filtersList.map { it.key })
}

/**
 * Loads the account's marketplace notification settings and saves each change; a change the
 * service refuses leaves the last saved settings shown.
 */
class NotificationSettingsViewModel(private val remote: NotificationSettingsRemoteDataSource) : ViewModel() {
    private val state = MutableLiveData<NotificationSettingsUiState>()
    val uiState: LiveData<NotificationSettingsUiState> = state
    /**
     * The last setting the service returned. It is null until the first fetch succeeds and is kept
     * when a later request fails.
     */
    private var saved: NotificationSettingsRemoteModel? = null
    /**
     * Serialises requests, so an update never overlaps the fetch or another update.
     */
    private val requestLock = Mutex()

    init {
        // first() takes the first marketplace setting. An empty list throws, and run turns that
        // into Error.
        run { remote.getSettings(GetNotificationSettingsRequest(listOf(MARKETPLACE_SETTINGS))).marketplaceSettings.first() }
    }

    fun updateSettings(action: NotificationSettingsAction) {
        // Drops the change when nothing has been loaded yet, for example while the first fetch is
        // still running or after it failed.
        val current = saved ?: return
        run {
            // Read inside the lock, so an action queued behind another update applies to that
            // update's result rather than to the setting seen when it was queued.
            val latest = saved ?: current
            remote.updateSettings(UpdateNotificationSettingsRequest(latest.identifier, action.applyTo(latest.configurations)))
        }
    }

    private fun run(request: suspend () -> NotificationSettingsRemoteModel) {
        // Set synchronously, so the screen shows Loading as soon as a request is made.
        state.value = NotificationSettingsUiState.Loading
        viewModelScope.launch {
            try {
                // saved changes only on success; a request that throws leaves it as it was.
                requestLock.withLock { saved = request() }
            } catch (e: Exception) {
                state.value = NotificationSettingsUiState.Error(e)
            }
            // Also runs after a failure. If an earlier setting exists, it replaces the Error state
            // at once, so Error stays only when nothing was ever saved.
            saved?.let { state.value = NotificationSettingsUiState.Success(it.toUiModel()) }
        }
    }

    /**
     * Builds each BaseModel from the key alone, passing it as both arguments. A null key list
     * becomes an empty filter.
     */
    private fun NotificationSettingsRemoteModel.toUiModel() = NotificationSettingsUiModel(
        identifier,
        configurations.isEnabled,
        LoadTypeFilter(configurations.allowedLoadTypes.orEmpty().map { BaseModel(it, it) }),
        VehicleTypeFilter(configurations.allowedTruckTypes.orEmpty().map { BaseModel(it, it) })
    )

    /**
     * Builds the view model on a Retrofit service for the accounts API, using the app name and
     * context the caller gives.
     */
    class Factory {
        fun create(appName: EnumAppName, context: Context) = NotificationSettingsViewModel(
            RetrofitFactory.create(context, appName, "https://accounts.logistics.example/api/")
                .create(NotificationSettingsRemoteDataSource::class.java)
        )
    }
}
