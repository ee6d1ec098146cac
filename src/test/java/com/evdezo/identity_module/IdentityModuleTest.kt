/*
 * Runs the identity controllers' request flows against the backend and checks both their callbacks
 * and what IdentityModulePreferenceHelper ends up storing. Callback-style controllers put their
 * outcome on one blocking queue that result() takes from. LiveData-style ones are polled by
 * value(), which idles the main looper between tries; both give up after about ten seconds. Within
 * a test, call order matters: a login stores the session that later token, terms, password and
 * logout calls use, and logout clears it. Sent one-time and forgotten passwords are read from the
 * backend's log file, not from any response.
 */
package com.evdezo.identity_module

import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.base_module.model.AddCarrierRequestModel
import com.evdezo.base_module.model.EnumAuthTypes
import com.evdezo.base_module.model.EnumOTPStatus
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.identity_module.controllers.add_carrier.AddCarrierIdentityModuleViewModel
import com.evdezo.identity_module.controllers.forget_password.IForgetPassword
import com.evdezo.identity_module.controllers.generate_otp.GenerateOTPViewModel
import com.evdezo.identity_module.controllers.gos_entities.GetGOSEntitiesViewModel
import com.evdezo.identity_module.controllers.login.ILoginModule
import com.evdezo.identity_module.controllers.logout.ILogout
import com.evdezo.identity_module.controllers.partner_profile.PublicProfileDataModelMapper
import com.evdezo.identity_module.controllers.partner_profile.PublicProfileRepository
import com.evdezo.identity_module.controllers.secrets.domain.GetIntercomSecretUseCase
import com.evdezo.identity_module.controllers.secrets.domain.InvalidateAppSecretsUseCase
import com.evdezo.identity_module.controllers.terms_and_condition.IUpdateTermsAndCondition
import com.evdezo.identity_module.controllers.update_password.IUpdatePassword
import com.evdezo.identity_module.controllers.validate_otp.ValidateOTPViewModel
import com.evdezo.identity_module.controllers.validate_token.IValidateToken
import com.evdezo.identity_module.enums.EnumAccountStates
import com.evdezo.identity_module.helpers.IdentityModulePreferenceHelper
import com.evdezo.identity_module.model.DataState
import com.evdezo.identity_module.model.LoginRequestModel
import com.evdezo.identity_module.model.User
import com.evdezo.identity_module.ui.deactivated_account.ActivityDeactivatedAccount
import com.evdezo.identity_module.user_assigned_tags.view_model.AssignedTagsViewModel
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The identity module's controllers against the backend stand-in, as the app's presenters call
 * them (IdentityModuleController.getInstance(activity, "Carrier")).
 */
@RunWith(RobolectricTestRunner::class)
class IdentityModuleTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * The controller, the preferences helper and the login all use the Carrier app name, so the
     * session a login stores is the one these helpers read.
     */
    private val controller = IdentityModuleController.getInstance(activity, "Carrier")
    private val preferences = IdentityModulePreferenceHelper(activity, "Carrier")
    /**
     * Each callback puts exactly one item and result() takes one, so answers match calls only
     * while each call is awaited before the next.
     */
    private val results = LinkedBlockingQueue<Any>()

    /**
     * Waits up to 10 s for the next answer. poll gives null on timeout, which becomes an
     * AssertionError.
     */
    private fun result(): Any = results.poll(10, TimeUnit.SECONDS) ?: fail("no answer")

    /**
     * Tries up to 500 times, idling the main looper and sleeping 20 ms between reads, so a value
     * posted from another thread is seen within about 10 s. A null value counts as not yet set.
     */
    private fun <T> value(liveData: LiveData<T>): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            liveData.value?.let { return it }
            Thread.sleep(20)
        }
        fail("no value")
    }

    /**
     * Returning Nothing lets fail stand in any typed position, as after the elvis in result() and
     * at the end of value().
     */
    private fun fail(message: String): Nothing = throw AssertionError(message)

    /** The user and whether it agreed to the terms; "other role"; or the failure's status. */
    private fun login(mobile: String, password: String, roles: List<String> = listOf("rl29823", "rl23879")): Any {
        val request = LoginRequestModel().apply { this.mobile = mobile; this.password = password }
        // Only the given role keys may sign in. A valid user without one of them gets
        // onDifferentRole instead of success.
        controller.makeLoginRequest(request, ArrayList(roles), null, object : ILoginModule {
            override fun onLoginSuccess(user: User, isTermsAgreed: Boolean) = results.put(user to isTermsAgreed)
            override fun onDifferentRole(user: User) = results.put("other role")
            override fun onLoginFail(code: Int) = results.put(code)
            override fun goToNextActivity(hasInProgressTransaction: Boolean) = Unit
        })
        return result()
    }

    /** true (terms agreed), false, or the failure's status. */
    private fun validateToken(): Any {
        // Sends the token of the stored user, so it uses whatever the last login or putUser left.
        // A success carrying null throws on the !!.
        controller.makeValidateTokenRequest(preferences.user?.token, null, object : IValidateToken {
            override fun onValidateTokenSuccess(userToken: Boolean?) = results.put(userToken!!)
            override fun onValidateTokenFailed(error: Int) = results.put(error)
        })
        return result()
    }

    @Test
    fun loginChecksThePasswordAndTheRolesAndKeepsTheSession() {
        // Neither the wrong password nor the wrong-role login stores a user, as the null check
        // after both shows.
        assertEquals(401, login("01000000001", "wrong"))
        assertEquals("other role", login("01000000003", "partner1", listOf("rl29823")))
        assertNull(preferences.user)

        // A full success returns the user together with its terms flag and saves it, so the stored
        // account key is readable straight away.
        val (user, termsAgreed) = login("01000000001", "carrier1") as Pair<*, *>
        assertEquals(true, termsAgreed)
        user as User
        assertEquals("acc10c0a01", preferences.user!!.accountKey)
        assertEquals(EnumAccountStates.Active, user.enumAccountStates)
        assertEquals("enteee3d57d82c7a013", user.rolesArrayList[0].entityKey)

        // what the signed-in carrier reads next: shippers, its T-Fast tag, its app secrets
        controller.makeGOSEntitiesRequest()
        val gos = ViewModelProvider(activity)[GetGOSEntitiesViewModel::class.java]
        assertEquals(listOf("Delta Shipping", "Red Sea Lines"), value(gos.gosEntitiesMutableLiveData).map { it.name })
        val tags = AssignedTagsViewModel(EnumAppName.Carrier, activity)
        tags.isTfastTagAssignedToUser(user.accountKey)
        // Each round idles and sleeps only while the state is not yet LoadedSuccessfully. Once it
        // loads, the remaining rounds return at once.
        repeat(500) { if (tags.isTfastTagAssignedState.value is DataState.LoadedSuccessfully) return@repeat; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(true, (tags.isTfastTagAssignedState.value as DataState.LoadedSuccessfully).dataItem)
        runBlocking {
            // Inside runBlocking the account's secrets are invalidated first, and then the
            // Intercom secret that is read must equal the expected value.
            InvalidateAppSecretsUseCase.execute(activity, EnumAppName.Carrier, user.accountKey)
            assertEquals("3f98eb7158d13371", GetIntercomSecretUseCase.execute(activity, EnumAppName.Carrier).value)
        }
    }

    @Test
    fun onlyTheOneTimePasswordSentValidates() {
        val generate = GenerateOTPViewModel()
        // generateOTP reports only whether a code was generated. The code itself is taken from the
        // last matching SMS line in the backend log.
        controller.generateOTP("01000000002", generate)
        assertTrue(value(generate.otpMutableLiveData).generated)
        val sent = Regex("SMS to 01000000002: your one-time password is (\\d{4})").findAll(File("target/backend.log").readText()).last().groupValues[1]

        val wrong = ValidateOTPViewModel()
        // Adding 1 modulo 10 000 and padding to four digits always gives a different four-digit
        // code: 0420 becomes 0421, and 9999 wraps to 0000.
        controller.validateOTP("01000000002", ((sent.toInt() + 1) % 10_000).toString().padStart(4, '0'), wrong)
        assertEquals(EnumOTPStatus.Invalid, value(wrong.validateOTPLiveData).enumOTPStatus)
        val right = ValidateOTPViewModel()
        controller.validateOTP("01000000002", sent, right)
        // The sent code validates, and the same LiveData reports that the code was for a login.
        assertEquals(EnumOTPStatus.Success, value(right.validateOTPLiveData).enumOTPStatus)
        assertEquals(EnumAuthTypes.Login, value(right.validateOTPLiveData).enumAuthTypes)
    }

    @Test
    fun aTokenStopsValidatingAfterLogout() {
        // Destructuring keeps the User from the success pair for reuse after logout.
        val (user) = login("01000000002", "driver1") as Pair<*, *>
        assertEquals(true, validateToken())
        controller.makeLogoutRequest(object : ILogout {
            override fun onLogoutSuccess() = results.put("logged out")
            override fun onLogoutFail(errorCode: Int) = results.put(errorCode)
        })
        assertEquals("logged out", result())
        // Logout clears both the stored user and the base authorization.
        assertNull(preferences.user)
        assertNull(preferences.baseAuthorization)

        // Putting the old user back resupplies its token, and the backend now refuses that token
        // with 401.
        preferences.putUser(user as User)
        assertEquals(401, validateToken())
    }

    @Test
    fun termsAcceptanceAndPasswordChangesTakeEffect() {
        // This account starts without agreed terms, so token validation answers false until the
        // terms update succeeds.
        login("01000000005", "carrier5")
        assertEquals(false, validateToken())
        controller.makeUpdateAgreeTermsRequest(object : IUpdateTermsAndCondition {
            override fun onUpdateTermsAndConditionSuccess(apiCode: Int) = results.put("agreed")
            override fun onUpdateTermsAndConditionFailed(errorCode: Int) = results.put(errorCode)
        })
        assertEquals("agreed", result())
        assertEquals(true, validateToken())

        val updatePassword = object : IUpdatePassword {
            override fun onUpdatePasswordSuccess() = results.put("changed")
            override fun onUpdatePasswordFailed(errorCode: Int) = results.put(errorCode)
        }
        // The change needs the current password: a wrong one gets 401, and the right one succeeds.
        // After that only the new password logs in.
        controller.makeUpdatePasswordRequest("wrong", "carrier55", updatePassword)
        assertEquals(401, result())
        controller.makeUpdatePasswordRequest("carrier5", "carrier55", updatePassword)
        assertEquals("changed", result())
        assertEquals(401, login("01000000005", "carrier5"))
        assertTrue(login("01000000005", "carrier55") is Pair<*, *>)

        // a forgotten password is sent by SMS, only to a known number
        val forgetPassword = object : IForgetPassword {
            override fun forgetPasswordSuccess() = results.put("sent")
            override fun forgetPasswordFailed(errorCode: Int) = results.put(errorCode)
        }
        // For a known number the request succeeds, and the backend log shows the password sent by
        // SMS.
        controller.makeForgetPasswordRequest("01000000005", forgetPassword)
        assertEquals("sent", result())
        assertTrue(File("target/backend.log").readText().contains("SMS to 01000000005: your password is carrier55"))
        // An unknown number gets 404.
        controller.makeForgetPasswordRequest("01999999999", forgetPassword)
        assertEquals(404, result())
    }

    @Test
    fun aDeactivatedAccountIsShownTheDeactivatedScreen() {
        val (user) = login("01000000004", "closed1") as Pair<*, *>
        // as FragmentLoginPassword.goToNextActivity decides
        assertTrue((user as User).enumAccountStates.checkForDeactivatedAccount(activity, ActivityDeactivatedAccount.Modes.LOGGED_OUT))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityDeactivatedAccount::class.java.name, intent.component!!.className)

        // The started intent is replayed into a real activity, and its close button finishes it.
        val screen = Robolectric.buildActivity(ActivityDeactivatedAccount::class.java, intent).setup().get()
        screen.findViewById<Button>(com.evdezo.identity_module.R.id.btn_close).performClick()
        assertTrue(screen.isFinishing)
        // An active account is not treated as deactivated, and the call returns false.
        assertFalse(EnumAccountStates.Active.checkForDeactivatedAccount(activity, ActivityDeactivatedAccount.Modes.SIGNED_IN))
    }

    @Test
    fun aPartnerAddsACarrierOnceAndItsPublicProfileReadsBack() {
        // Signs in as the partner, so the add request runs under its session.
        login("01000000003", "partner1")
        val request = AddCarrierRequestModel().apply { name = "Tamer Said"; mobile = "01000000031"; password = "driver31" }
        val added = ViewModelProvider(activity)[AddCarrierIdentityModuleViewModel::class.java]
        // On success the view model holds the new carrier, and the separate key LiveData matches
        // that carrier's account key.
        controller.addCarrier("acc10c0a03", request, EnumAppName.Partner)
        assertEquals("01000000031", value(added.carrierMutableLiveData).mobileNumber)
        assertEquals(value(added.carrierMutableLiveData).accountKey, value(added.carrierKeyMutableLiveData))
        // Repeating the same request is refused, with 409 posted on failResponseErrorCode.
        controller.addCarrier("acc10c0a03", request, EnumAppName.Partner)
        assertEquals(409, value(added.failResponseErrorCode))
        assertEquals(401, login("01000000031", "wrong"))

        // The repository is built by hand from an APIHelper for the Carrier app, the IO dispatcher
        // and a Moshi-based mapper. runBlocking waits for the suspending call, and the !! fails
        // the test on a null profile.
        val profile = runBlocking {
            PublicProfileRepository(APIHelper(activity, "Carrier"), Dispatchers.IO, PublicProfileDataModelMapper(Moshi.Builder().build()))
                .getPartnerPublicProfile("acc10c0a03")!!
        }
        // The partner's public profile reads back its entity name and mobile number.
        assertEquals("Nile Fleet Co." to "01000000003", profile.entityName to profile.mobileNumber)
    }
}
