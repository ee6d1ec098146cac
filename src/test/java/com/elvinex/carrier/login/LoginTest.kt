package com.elvinex.carrier.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.elvinex.carrier.R
import com.elvinex.carrier.TestApp
import com.elvinex.carrier.ui.activities.MainActivity
import com.elvinex.carrier.ui.activities.forget_password.ActivityForgetPassword
import com.elvinex.carrier.ui.activities.landing.ActivityLanding
import com.elvinex.carrier.ui.activities.login.ActivityLogin
import com.elvinex.carrier.ui.activities.login.ActivityLoginComponent
import com.elvinex.carrier.ui.activities.pending_approval.ActivityPendingApproval
import com.elvinex.carrier.ui.activities.terms_and_conditions.TermsAndConditionActivity
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.design.components.inputViews.TextInputView
import com.evdezo.identity_module.ui.deactivated_account.ActivityDeactivatedAccount
import com.evdezo.static_module.StaticModuleController
import com.evdezo.static_module.controllers.StaticMethodsViewModel
import `in`.aabhasjindal.otptextview.OtpTextView
import java.io.File
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A6..A13: a guest's way in, through the app's landing and login screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locale = Locale.getDefault()
    private val appLocale = EnumLocale.getCurrentLocale()

    /** The login screens keep the app's language in statics: the next tests get theirs back. */
    @After
    fun restoreLocale() {
        Locale.setDefault(locale)
        EnumLocale.setCurrentLocale(appLocale)
    }

    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The statics (countries with their mobile rules) the splash caches for a guest. */
    @Before
    fun cacheStatics() {
        // as a device's runtime has one (Mixpanel's handler ends the process when there is none)
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        StaticModuleController.getInstance(activity, "Carrier").getStatics()
        settle { ViewModelProvider(activity)[StaticMethodsViewModel::class.java].successResponseLiveData.value != null }
    }

    /** Waits for the app to start an activity of that class, and starts it. */
    private fun <T : Activity> next(type: Class<T>): T {
        var intent: Intent? = null
        settle {
            intent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
            intent != null
        }
        return Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()
    }

    /** The screens a test opened close with it, so their late answers don't reach the next test. */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun closeScreens() = opened.forEach { it.pause().stop().destroy() }

    /** A tap, and what it posts (ButterKnife re-enables its clicks with a post). */
    private fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun Activity.shown(id: Int): View? = findViewById<View>(id)?.takeIf { it.isShown }

    private fun sentSms(mobile: String): String =
        File("target/backend.log").readLines().last { it.contains("SMS to $mobile") }.substringAfterLast(' ')

    /** Mobile number, then the one-time password the backend sent, up to the password step. */
    private fun toPasswordStep(mobile: String): ActivityLoginComponent {
        val login = Robolectric.buildActivity(ActivityLoginComponent::class.java).setup().get()
        login.findViewById<TextInputView>(R.id.et_mobile).text = mobile
        login.tap(R.id.btn_login)
        // the countdown starts once the backend has answered that it sent the code
        settle { login.findViewById<TextView>(R.id.tv_remaining_time)?.text?.contains(login.getString(R.string.within_timer)) == true }
        login.findViewById<OtpTextView>(R.id.otp_view).setOTP(sentSms(mobile))
        settle { login.shown(R.id.input_password) != null }
        return login
    }

    private fun logIn(mobile: String, password: String): ActivityLoginComponent =
        toPasswordStep(mobile).also {
            it.findViewById<TextInputView>(R.id.input_password).text = password
            it.tap(R.id.button_login)
        }

    @Test
    fun a6_theGuestLandingOpensTheLogin() {
        val landing = Robolectric.buildActivity(ActivityLanding::class.java).setup().get()
        landing.tap(R.id.ll_register)
        next(ActivityLoginComponent::class.java)
    }

    @Test
    fun a7_a8_aKnownNumberIsVerifiedByOtp_thenAWrongPasswordIsRefusedAndTheRightOneOpensTheHome() {
        val login = logIn("01000000001", "wrong-password")
        settle { ShadowToast.getTextOfLatestToast() == app.getString(R.string.wrong_mobile_or_password) }
        login.findViewById<TextInputView>(R.id.input_password).text = "carrier1"
        login.tap(R.id.button_login)
        next(MainActivity::class.java)
    }

    @Test
    fun a9_theLegacyLoginSignsInWithMobileAndPassword() {
        val login = Robolectric.buildActivity(ActivityLogin::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_mobile).setText("01000000001")
        login.findViewById<EditText>(R.id.et_password).setText("carrier1")
        login.tap(R.id.btn_login)
        next(MainActivity::class.java)
    }

    @Test
    fun a10_aForgottenPasswordIsSentByText() {
        val login = Robolectric.buildActivity(ActivityLogin::class.java).setup().get()
        login.tap(R.id.tv_forget_password)
        val forget = next(ActivityForgetPassword::class.java)
        forget.findViewById<EditText>(R.id.et_mobile).setText("01000000002")
        forget.tap(R.id.btn_resend_password)
        settle { File("target/backend.log").readText().contains("SMS to 01000000002: your password is driver1") }
    }

    @Test
    fun a11_termsNotYetAcceptedShowAfterLoginAndAtALaterStart_andAcceptingThemOpensTheHome() {
        TestApp.launch() // a guest's first start, as on a device: it starts the preferences afresh
        cacheStatics()
        logIn("01000000005", "carrier5")
        next(TermsAndConditionActivity::class.java)
        TestApp.launch() // the first start passes over them
        val terms = TestApp.show(TestApp.launch(), TermsAndConditionActivity::class.java)
        terms.tap(R.id.btn_agree_terms)
        next(MainActivity::class.java)
    }

    @Test
    fun a12_aDeactivatedAccountIsToldSo() {
        logIn("01000000004", "closed1")
        val closed = next(ActivityDeactivatedAccount::class.java)
        closed.tap(R.id.btn_close)
        assertTrue(closed.isFinishing)
    }

    @Test
    fun a13_thePendingApprovalScreenShows() {
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NavigationHelper(from).navigateToPendingApproval()
        assertEquals(app.getString(R.string.app_name), next(ActivityPendingApproval::class.java).title)
    }
}
