/*
 * Retrofit interface for the account's notification settings. Both calls are suspending POSTs with
 * a JSON body, resolved against the base URL of the Retrofit instance that creates the interface.
 */
package com.evdezo.transactions_api_module.ui.notification.data.remote

import com.evdezo.transactions_api_module.ui.notification.data.remote.model.GetNotificationSettingsRequest
import com.evdezo.transactions_api_module.ui.notification.data.remote.model.NotificationSettingsRemoteModel
import com.evdezo.transactions_api_module.ui.notification.data.remote.model.NotificationSettingsResponse
import com.evdezo.transactions_api_module.ui.notification.data.remote.model.UpdateNotificationSettingsRequest
import retrofit2.http.Body
import retrofit2.http.POST

/** The signed-in account's settings on the accounts service. */
interface NotificationSettingsRemoteDataSource {
    /**
     * Returns the settings of each requested type; the view model asks only for
     * MARKETPLACE_SETTINGS and uses the first result.
     */
    @POST("settings/GetAccountSettings")
    suspend fun getSettings(@Body request: GetNotificationSettingsRequest): NotificationSettingsResponse

    /**
     * Answers with the saved setting, which the view model keeps as its new state.
     */
    @POST("settings/UpdateAccountSetting")
    suspend fun updateSettings(@Body request: UpdateNotificationSettingsRequest): NotificationSettingsRemoteModel
}
