/*
 * Shows the terms page in a web view and records the signed-in user's agreement through the
 * identity module, which calls this activity back with the result. The injected screen behavior is
 * set in preCreate and later used on success to move to the next screen. The view binding is
 * assigned only in getContentBindingView, so that must run before create reads it. On failure the
 * progress indicator is hidden and a generic error toast is shown, leaving the user on this
 * screen.
 */
package com.elvinex.carrier.ui.activities.terms_and_conditions

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.ActivityTermsAndConditionsBinding
import com.elvinex.carrier.injection.screen.terms.TermAndConditionScreenBehavior
import com.elvinex.carrier.ui.activities.base.ActivityBase
import com.elvinex.carrier.utilities.chaching.StaticValues
import com.elvinex.partner.ui.activities.base.BindingView
import com.evdezo.base_module.utilities.TermsAndConditions
import com.evdezo.base_module.utilities.disableUrlRedirection
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.identity_module.IdentityModuleController
import com.evdezo.identity_module.controllers.terms_and_condition.IUpdateTermsAndCondition

class TermsAndConditionActivity : ActivityBase(), BindingView, IUpdateTermsAndCondition {

    lateinit var behavior: TermAndConditionScreenBehavior

    /**
     * Built once, on first read in create, from this context, the carrier app name and the base
     * address.
     */
    private val url :String by lazy {
        TermsAndConditions.with(this, EnumAppName.Carrier, "https://blog.example/terms/").url
    }

    override fun preCreate() {
        // Must be assigned before the success callback arrives, since that callback navigates
        // through it.
        behavior = injector()
            .provideScreenInjector()
            .provideTermAndConditionScreenInjector()
            .provideBehavior()
    }

    override fun setToolbarTitle() {
        setTitle(R.string.title_activity_terms_condition)
    }

    lateinit var viewBinding: ActivityTermsAndConditionsBinding

    override fun getContentBindingView(): View {
        viewBinding = ActivityTermsAndConditionsBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun create(savedInstanceState: Bundle?) {
        viewBinding.apply {
            setSupportActionBar(toolbar)
            val wvTermsAndCondition: WebView = viewBinding.wvLayout.wvTermsAndCondition
            // Redirection is disabled before the first load so the page cannot navigate the view
            // elsewhere.
            wvTermsAndCondition.disableUrlRedirection()
            viewBinding.wvLayout.wvTermsAndCondition.loadUrl(url)
            // Without a signed-in user there is nothing to accept, so just close the screen
            btnAgreeTerms.setOnClickListener {
                // Inside apply the receiver is the user, so the activity is named explicitly as
                // context and callback.
                user?.apply {
                    showProgress(getString(R.string.loading_terms_and_condition))
                    IdentityModuleController.getInstance(
                        this@TermsAndConditionActivity, "Carrier"
                    )
                        .makeUpdateAgreeTermsRequest(this@TermsAndConditionActivity)
                } ?: finish()
            }
        }
    }

    override fun getContentView(): Int = R.layout.activity_terms_and_conditions

    override fun onSuccess(response: String?, apiCode: Int) {
    }

    override fun onUpdateTermsAndConditionSuccess(apiCode: Int) {
        // The display type is stored before navigation starts.
        StaticValues.setEnumDisplayTransactionsType(EnumDisplayTransactionsType.AvailableShipment)
        // Navigation is posted to the main thread because the callback's thread is not fixed here.
        runOnUiThread {
            behavior.navigateToNextScreen(navigationHelper)
        }
    }

    override fun onUpdateTermsAndConditionFailed(errorCode: Int) {
        hideProgress()
        Utilities.showToast(
            this@TermsAndConditionActivity,
            getString(R.string.something_went_wrong)
        )
    }

}
