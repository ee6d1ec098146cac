package com.elvinex.carrier.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.app.AlertDialog
import com.elvinex.carrier.ui.component.PartnerAppRedirectionDialog
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.elvinex.carrier.R
import com.elvinex.carrier.TestApp
import com.elvinex.carrier.ui.activities.MainActivity
import com.elvinex.carrier.ui.activities.PartnerMainActivity
import com.elvinex.carrier.ui.activities.signup.partner.ActivityPartnerSignup
import com.elvinex.carrier.ui.activities.signup.partner.PartnerSignupViewModel
import com.evdezo.addcarrier.RegisterProcessActivity
import com.evdezo.base_module.components.inputViews.DropDownInputView
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.NavHostFragment
import android.os.Parcelable
import com.evdezo.addcarrier.loadpreferences.FragmentSelectLoadsPreferences
import com.evdezo.addcarrier.uploaddocuments.FragmentRegisterDocuments
import com.evdezo.trucks.required_documents.FragmentTruckDocuments
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.elvinex.carrier.ui.activities.forget_password.ActivityForgetPassword
import com.elvinex.carrier.ui.activities.landing.ActivityLanding
import com.elvinex.carrier.ui.activities.login.ActivityLogin
import com.elvinex.carrier.ui.activities.login.ActivityLoginComponent
import com.elvinex.carrier.ui.activities.pending_approval.ActivityPendingApproval
import com.elvinex.carrier.ui.activities.terms_and_conditions.TermsAndConditionActivity
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.design.components.inputViews.TextInputView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.evdezo.identity_module.ui.deactivated_account.ActivityDeactivatedAccount
import com.evdezo.static_module.StaticModuleController
import com.evdezo.static_module.controllers.StaticMethodsViewModel
import `in`.aabhasjindal.otptextview.OtpTextView
import kotlinx.coroutines.job
import java.io.File
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** A guest's way in, through the app's landing and login screens, against the backend stand-in. */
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

    /** Waits for the app to start an activity of that class, and gives its intent. */
    private fun started(type: Class<*>): Intent {
        var intent: Intent? = null
        settle {
            intent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
            intent != null
        }
        return intent!!
    }

    /** Waits for the app to start an activity of that class, and starts it. */
    private fun <T : Activity> next(type: Class<T>): T = Robolectric.buildActivity(type, started(type)).setup().also { opened += it }.get()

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
        enterOtp(login, mobile)
        settle { login.shown(R.id.input_password) != null }
        return login
    }

    private fun enterOtp(login: Activity, mobile: String) {
        // the countdown starts once the backend has answered that it sent the code
        settle { login.findViewById<TextView>(R.id.tv_remaining_time)?.text?.contains(login.getString(R.string.within_timer)) == true }
        login.findViewById<OtpTextView>(R.id.otp_view).setOTP(sentSms(mobile))
    }

    /** A new number: the question whether it is a carrier's or a partner's (the persona's row), then the one-time password. */
    private fun signUp(mobile: String, persona: Int) {
        val login = Robolectric.buildActivity(ActivityLoginComponent::class.java).setup().get()
        login.findViewById<TextInputView>(R.id.et_mobile).text = mobile
        login.tap(R.id.btn_login)
        settle { login.shown(R.id.rv_persona_questions) != null }
        login.findViewById<RecyclerView>(R.id.rv_persona_questions).findViewHolderForAdapterPosition(persona)!!.itemView.performClick()
        settle { login.findViewById<View>(R.id.btn_next).isEnabled }
        login.tap(R.id.btn_next)
        enterOtp(login, mobile)
    }

    @Test
    fun aNewNumberChoosesPartner_andSignsUpAsAPartner() {
        signUp("01000000061", 1)
        val signup = next(ActivityPartnerSignup::class.java)
        // typed one at a time, as a user does: each field's checks end before the next, so a slow early
        // check (on a loaded machine) can't land after the last one and leave Next disabled
        val checks = ViewModelProvider(signup)[PartnerSignupViewModel::class.java].viewModelScope.coroutineContext.job
        mapOf(R.id.et_name to "Nabil Hassan", R.id.et_company to "Hassan Transport", R.id.et_password to "partner61").forEach { (id, text) ->
            signup.findViewById<TextInputView>(id).text = text
            settle { checks.children.none() }
        }
        assertTrue(signup.findViewById<View>(R.id.btn_next).isEnabled)
        signup.tap(R.id.btn_next)
        started(PartnerMainActivity::class.java)
    }

    @Test
    fun aNewNumberChoosesCarrier_andRegistersThroughTheWizard() {
        signUp("01000000062", 0)
        val wizard = next(RegisterProcessActivity::class.java)
        wizard.findViewById<TextInputView>(R.id.et_name).text = "Samy Adel"
        wizard.findViewById<TextInputView>(R.id.et_password).text = "carrier62"
        wizard.findViewById<DropDownInputView>(R.id.sp_cities).selection = 0
        wizard.tap(R.id.btn_next)
        settle { wizard.shown(R.id.tv_plate_number) != null }
        // the truck type comes back from the types list
        step(wizard).onActivityResult(1, Activity.RESULT_OK, Intent().putExtra("vehicle_model", BaseModelPreferenceHelper(app, EnumAppName.Carrier).vehicles[0] as Parcelable))
        wizard.findViewById<TextInputView>(R.id.tv_plate_number).text = "456-ج د"
        wizard.tap(R.id.btn_next)
        // the carrier is signed up: its truck's documents, its own (both can wait), then the loads it wants
        settle { step(wizard) is FragmentTruckDocuments }
        assertEquals("01000000062", PreferenceHelper(app).user.mobileNumber)
        wizard.tap(R.id.btn_next)
        settle { step(wizard) is FragmentRegisterDocuments }
        wizard.tap(R.id.btn_next)
        settle { step(wizard) is FragmentSelectLoadsPreferences }
        wizard.tap(R.id.view_outline_domestic)
        wizard.tap(R.id.btn_next)
        assertEquals("/MP", started(MainActivity::class.java).getStringExtra("Destination"))
    }

    private fun step(wizard: RegisterProcessActivity) =
        (wizard.supportFragmentManager.findFragmentById(R.id.register_process_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    private fun logIn(mobile: String, password: String): ActivityLoginComponent =
        toPasswordStep(mobile).also {
            it.findViewById<TextInputView>(R.id.input_password).text = password
            it.tap(R.id.button_login)
        }

    @Test
    fun theGuestLandingOpensTheLogin() {
        val landing = Robolectric.buildActivity(ActivityLanding::class.java).setup().get()
        landing.tap(R.id.ll_register)
        next(ActivityLoginComponent::class.java)
    }

    @Test
    fun aKnownNumberIsVerifiedByOtp_thenAWrongPasswordIsRefusedAndTheRightOneOpensTheHome() {
        val login = logIn("01000000001", "wrong-password")
        settle { ShadowToast.getTextOfLatestToast() == app.getString(R.string.wrong_mobile_or_password) }
        login.findViewById<TextInputView>(R.id.input_password).text = "carrier1"
        login.tap(R.id.button_login)
        next(MainActivity::class.java)
    }

    @Test
    fun aPartnerLogsIn_andLandsOnTheMarketplace() {
        logIn("01000000003", "partner1")
        val home = next(PartnerMainActivity::class.java)
        assertEquals(R.id.partner_marketplace_navigation, home.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
    }

    @Test
    fun theCodeStepNamesItsResend_withoutSupportWhenNotOffered_andThePasswordStepItsTitle() {
        val login = Robolectric.buildActivity(ActivityLoginComponent::class.java).setup().get()
        login.findViewById<TextInputView>(R.id.et_mobile).text = "01000000001"
        login.tap(R.id.btn_login)
        settle { login.findViewById<TextView>(R.id.tv_remaining_time)?.text?.contains(login.getString(R.string.within_timer)) == true }
        assertEquals("Resend code", login.findViewById<TextView>(R.id.tv_resend_otp).text.toString())
        assertNull(login.shown(R.id.tv_call_customer_support)) // a short wait offers no support call
        login.findViewById<OtpTextView>(R.id.otp_view).setOTP(sentSms("01000000001"))
        settle { login.shown(R.id.input_password) != null }
        assertEquals(listOf("Enter your password", "Enter the password of your account to log in"),
            listOf(R.id.title_mobile, R.id.text_mobile_desc).map { login.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun thePasswordStepShowsNoClockWarning_andBackGoesBackToTheNumber() {
        val login = toPasswordStep("01000000001")
        assertNull(login.shown(R.id.layout_clock_settings))
        login.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // as long as the code's countdown would tick
        assertTrue(login.shown(R.id.et_mobile) != null)
    }

    @Test
    fun theLegacyLoginSignsInWithMobileAndPassword() {
        val login = Robolectric.buildActivity(ActivityLogin::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_mobile).setText("01000000001")
        login.findViewById<EditText>(R.id.et_password).setText("carrier1")
        login.tap(R.id.btn_login)
        next(MainActivity::class.java)
    }

    @Test
    fun aForgottenPasswordIsSentByText() {
        val login = Robolectric.buildActivity(ActivityLogin::class.java).setup().get()
        login.tap(R.id.tv_forget_password)
        val forget = next(ActivityForgetPassword::class.java)
        forget.findViewById<EditText>(R.id.et_mobile).setText("01000000002")
        forget.tap(R.id.btn_resend_password)
        settle { File("target/backend.log").readText().contains("SMS to 01000000002: your password is driver1") }
    }

    @Test
    fun termsNotYetAcceptedShowAfterLoginAndAtALaterStart_andAcceptingThemOpensTheHome() {
        TestApp.launch() // a guest's first start, as on a device: it starts the preferences afresh
        cacheStatics()
        logIn("01000000115", "carrier115") // like carrier 5, whose terms IdentityModuleTest accepts
        next(TermsAndConditionActivity::class.java)
        TestApp.launch() // the first start passes over them
        val terms = TestApp.show(TestApp.launch(), TermsAndConditionActivity::class.java)
        terms.tap(R.id.btn_agree_terms)
        next(MainActivity::class.java)
    }

    /** Nothing opens it (a different role is told by a toast); its Close goes back to the landing. */
    @Test
    fun thePartnerAppDialogClosesToTheLanding() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PartnerAppRedirectionDialog.newInstance("Partner account", "Use the partner app", R.drawable.ic_restricted_error_circle_18)
            .show(host.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started(ActivityLanding::class.java).flags)
    }

    @Test
    fun aDeactivatedAccountIsToldSo() {
        logIn("01000000004", "closed1")
        val closed = next(ActivityDeactivatedAccount::class.java)
        closed.tap(R.id.btn_close)
        assertTrue(closed.isFinishing)
    }

    @Test
    fun thePendingApprovalScreenShows() {
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NavigationHelper(from).navigateToPendingApproval()
        assertEquals(app.getString(R.string.app_name), next(ActivityPendingApproval::class.java).title)
    }
}
