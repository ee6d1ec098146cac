/*
 * Exercises two partner view models against the backend after signing a partner in. The
 * personal-info view model saves company details, and a save with an unknown area key ends in an
 * error. A reload then confirms the earlier save is still there, and the seeded profile is written
 * back. The profile view model deactivates one account and fails on another, after which the test
 * sets the first account back to active through the injector's use case. Each step waits on the
 * view model's uiState through one polling helper.
 */
package com.elvinex.carrier.ui.activities.more

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.elvinex.carrier.TestApp.signIn
import com.elvinex.carrier.ui.activities.more.partner_personal_info.PartnerPersonalInfoViewModel
import com.elvinex.carrier.ui.activities.more.partner_personal_info.PersonalInfoViewState
import com.elvinex.carrier.ui.activities.more.partner_personal_info.UpdatePartnerPersonalInfoRequest
import com.elvinex.carrier.ui.activities.more.partner_profile.ProfileUiState
import com.elvinex.carrier.ui.activities.more.partner_profile.ProfileViewModel
import com.elvinex.carrier.ui.activities.more.partner_profile.di.ProfileInjector
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.identity_module.enums.EnumAccountStates
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A partner editing its company info, and a partner deactivating its fleet driver. */
@RunWith(RobolectricTestRunner::class)
class PartnerProfileTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Returns the first non-null value that done accepts, idling the main looper and sleeping 20
     * ms between checks; a null value counts as not done, and the test fails after ten seconds.
     * The value is read once more on return, so it must not change between the last check and that
     * read.
     */
    private fun <T> waitFor(value: () -> T?, done: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 10_000
        while (value()?.let(done) != true) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return value()!!
    }

    /**
     * Account key and name are fixed. The birth date is sent only when a national id is, so a null
     * national id sends null for both.
     */
    private fun request(entityName: String, cityKey: String?, areaKey: String?, nationalId: String? = "29001011234567") =
        UpdatePartnerPersonalInfoRequest("acc10c0a03", "Nile Fleet", entityName, nationalId, nationalId?.let { "1985-03-01" }, cityKey, areaKey)

    @Test
    fun aPartnerSavesItsCompanyInfoAndSeesItBack_anAreaOutsideTheCityIsRefused() {
        signIn("01000000003", "partner1")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = PartnerPersonalInfoViewModel.Factory().create(activity)
        val state = { viewModel.uiState.value }
        viewModel.updatePartnerProfile(request("Delta Haulage", "cty01", "ara01"))
        // Waits past Loading rather than for Success, so an Error here fails on the cast instead
        // of timing out.
        val saved = waitFor(state) { it !is PersonalInfoViewState.Loading } as PersonalInfoViewState.Success
        assertEquals("Delta Haulage", saved.partnerModel.entityName)
        assertEquals("cty01", saved.partnerModel.cityKey)
        assertEquals("ara01", saved.partnerModel.areaKey)

        viewModel.updatePartnerProfile(request("Other Co", "cty01", "no-such-area"))
        // Only the Error state is required; its message is not checked.
        waitFor(state) { it is PersonalInfoViewState.Error }
        // Reloading replaces the Error state, so the following wait sees the stored profile rather
        // than the rejected input.
        viewModel.getPartnerProfile("acc10c0a03")
        assertEquals("Delta Haulage", (waitFor(state) { it is PersonalInfoViewState.Success } as PersonalInfoViewState.Success).partnerModel.entityName)
        viewModel.updatePartnerProfile(request("Nile Fleet Co.", null, null, nationalId = null)) // the seeded profile again
        // The name check is needed because uiState may still hold the earlier Success when this
        // wait starts.
        waitFor(state) { it is PersonalInfoViewState.Success && it.partnerModel.entityName == "Nile Fleet Co." }
    }

    @Test
    fun aPartnerDeactivatesItsDriver_notSomeoneOutsideItsFleet() {
        signIn("01000000003", "partner1")
        val viewModel = ProfileViewModel.Factory().create(ProfileInjector(EnumAppName.Carrier, app))
        viewModel.deactivateAccount("acc10c0a02")
        // Waiting for anything but Loading and then comparing with Success makes an Error fail at
        // once with a readable assertion, not a timeout.
        assertEquals(ProfileUiState.Success, waitFor({ viewModel.uiState.value }) { it != ProfileUiState.Loading })

        // This call must end in Error; the test does not check why.
        viewModel.deactivateAccount("acc10c0a01")
        waitFor({ viewModel.uiState.value }) { it is ProfileUiState.Error }
        // Sets the first account back to Active directly through the use case so the backend is as
        // before. It runs after the assertions, so a failed assertion skips it.
        runBlocking { ProfileInjector(EnumAppName.Carrier, app).provideUpdateAccountUseCase()("acc10c0a02", EnumAccountStates.Active) }
    }
}
