/*
 * Drives the partner app's notification settings view model against the signed-in account and
 * checks what it emits and what it keeps. settings builds a new view model and records every state
 * it emits into the shared shown list, returning a getter for the latest one, and settled waits
 * until that state is Success or Error. The test refuses an empty load type list, saves a narrower
 * list and a disabled toggle, then builds a second view model to confirm a fresh instance reports
 * the saved values.
 */
package com.evdezo.transactions_api_module

import android.os.Looper
import com.evdezo.base_module.model.BaseAuthorization
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.model.filter_cache.LoadTypeFilter
import com.evdezo.transactions_api_module.ui.notification.presentation.NotificationSettingsViewModel
import com.evdezo.transactions_api_module.ui.notification.presentation.ToggleNewLoadNotificationSettingsAction
import com.evdezo.transactions_api_module.ui.notification.presentation.UpdateLoadTypePreferencesAction
import com.evdezo.transactions_api_module.ui.notification.presentation.model.NotificationSettingsUiState
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationSettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Both view models append to this one list, so the latest entry comes from whichever emitted
     * last.
     */
    private val shown = mutableListOf<NotificationSettingsUiState>()

    private fun settings(): Pair<NotificationSettingsViewModel, () -> NotificationSettingsUiState?> {
        val viewModel = NotificationSettingsViewModel.Factory().create(EnumAppName.Partner, app)
        // observeForever receives states without a lifecycle owner, and it is never removed during
        // the test.
        viewModel.uiState.observeForever { shown += it }
        return viewModel to { shown.lastOrNull() }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Loading and update states in between are skipped; only a final Success or Error ends the
     * wait.
     */
    private fun (() -> NotificationSettingsUiState?).settled() =
        waitFor { this() is NotificationSettingsUiState.Success || this() is NotificationSettingsUiState.Error }

    @Test
    fun settingsAreKeptPerAccountAndAnEnabledSettingNeedsALoadType() {
        val login = Request.Builder().url("https://accounts.freight-platform.example/api/accounts/login")
            .post("""{"mobile":"01000000003","password":"partner1"}""".toRequestBody("application/json".toMediaType())).build()
        val user = JsonParser.parseString(OkHttpClient().newCall(login).execute().body!!.string()).asJsonObject
        // The authorization is stored under the Partner app name, the same one the view model is
        // created with.
        BaseModelPreferenceHelper(app, EnumAppName.Partner)
            .putBaseAuthorization(BaseAuthorization(user["accountKey"].asString, user["token"].asString, user["secret"].asString))

        val (viewModel, state) = settings()
        state.settled()
        val first = (state() as NotificationSettingsUiState.Success).configs
        assertTrue(first.isEnabled)
        // A fresh account starts enabled with all four load types allowed.
        assertEquals(listOf("Domestic", "Import", "Export", "CrossBorder"), first.allowedLoadTypes.filtersList.map { it.key })

        // Refused: the error is shown, then the saved settings again.
        viewModel.updateSettings(UpdateLoadTypePreferencesAction(LoadTypeFilter(emptyList())))
        state.settled()
        // The entry before the last must be the Error, showing the refusal came before the saved
        // settings were shown again.
        assertTrue(shown[shown.size - 2] is NotificationSettingsUiState.Error)
        // The refused update left the saved list at its four load types.
        assertEquals(4, (state() as NotificationSettingsUiState.Success).configs.allowedLoadTypes.filtersList.size)

        viewModel.updateSettings(UpdateLoadTypePreferencesAction(LoadTypeFilter(listOf(BaseModel("Export", "Export")))))
        state.settled()
        // Switching the toggle off is allowed here because a load type, Export, stays selected.
        viewModel.updateSettings(ToggleNewLoadNotificationSettingsAction(false))
        state.settled()

        val (_, reopened) = settings()
        // The second view model loads the settings again on its own, so its states are what the
        // assertion checks.
        reopened.settled()
        val kept = (reopened() as NotificationSettingsUiState.Success).configs
        // Both changes were kept: notifications off, with only Export allowed.
        assertEquals(false to listOf("Export"), kept.isEnabled to kept.allowedLoadTypes.filtersList.map { it.key })
    }
}
