package com.elvinex.carrier.ui.activities.login

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.elvinex.carrier.R
import com.elvinex.carrier.injection.screen.registeration.OnCarrierRegisteredListenerImpl
import com.elvinex.carrier.ui.activities.base.ActivityBase
import com.elvinex.carrier.ui.activities.login.mobilenumber.FragmentMobileNumberDirections
import com.elvinex.carrier.ui.activities.login.persona.presentation.PersonaIdentifierFragmentDirections
import com.elvinex.carrier.ui.activities.signup.partner.ActivityPartnerSignup
import com.elvinex.carrier.ui.activities.signup.partner.injector.PartnerSignupInjectorImpl
import com.evdezo.base_module.navigation.Target
import com.evdezo.base_module.navigation.assistedNavigation
import com.evdezo.base_module.utilities.enums.EnumAppName

/**
 * Hosts the login steps (login_navigation: mobile number, persona, OTP, password) and moves
 * between them as LoginComponentViewModel says; a sign-up leaves for the persona's registration.
 */
class ActivityLoginComponent : ActivityBase() {

    private val loginComponentViewModel: LoginComponentViewModel by viewModels()

    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).navController

    override fun getContentView(): Int = R.layout.activity_login_component

    override fun create(savedInstanceState: Bundle?) {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        loginComponentViewModel.step.observe(this) { step ->
            if (step != null) {
                loginComponentViewModel.stepTaken()
                show(step)
            }
        }
    }

    override fun setToolbarTitle() {
        setTitle(R.string.title_activity_login)
    }

    override fun onSuccess(response: String?, apiCode: Int) {}

    private fun show(step: LoginComponentViewModel.Step) {
        when (step) {
            is LoginComponentViewModel.Step.IdentifyPersona -> navController.navigate(
                FragmentMobileNumberDirections.actionMobileNumberFragmentToPersonaIdentifierFragment(step.mobile, step.country)
            )
            is LoginComponentViewModel.Step.VerifyOtp ->
                if (navController.currentDestination?.id == R.id.personaIdentifierFragment) {
                    navController.navigate(
                        PersonaIdentifierFragmentDirections.actionPersonaIdentifierFragmentToOTPFragment(step.mobile, step.personaType)
                    )
                } else {
                    navController.navigate(
                        FragmentMobileNumberDirections.actionMobileNumberFragmentToOTPFragment(step.mobile, step.personaType)
                    )
                }
            is LoginComponentViewModel.Step.EnterPassword -> navController.navigate(
                R.id.action_OTPFragment_to_loginPasswordFragment,
                bundleOf("mobile_number" to step.mobile, "OTP" to step.otp)
            )
            is LoginComponentViewModel.Step.RegisterPartner ->
                startActivity(ActivityPartnerSignup.getIntent(this, PartnerSignupInjectorImpl(step.mobile)))
            is LoginComponentViewModel.Step.RegisterCarrier -> assistedNavigation(
                Target.SignupFlow(
                    EnumAppName.Carrier,
                    MIXPANEL_TOKEN,
                    step.mobile,
                    step.otp,
                    TERMS_URL,
                    step.injector,
                    OnCarrierRegisteredListenerImpl()
                )
            )
        }
    }

    companion object {
        const val MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN"
        const val TERMS_URL = "https://blog.example/terms/"
    }
}
