/*
 * Base fragment for qualification screens that run either as a registration step or as a
 * standalone profile editor. onCreate picks the mode from the hosting activity. onCreateView
 * either wraps the subclass's content in a shared frame with next, skip and terms controls, or
 * returns the content alone. onViewCreated then wires either those controls or a save menu with a
 * back-press guard. setSaveButtonEnabled sets isDataChanging, which both the save item and the
 * discard dialog read. onResume logs a screen view and starts a Mixpanel timer that onStop stops.
 */
package com.evdezo.addcarrier.common.base

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.evdezo.addcarrier.R
import com.evdezo.addcarrier.RegisterProcessActivity
import com.evdezo.addcarrier.common.Analytics
import com.evdezo.addcarrier.common.carrierUserModel
import com.evdezo.addcarrier.common.viewmodels.GetDriverInfoViewModel
import com.evdezo.addcarrier.common.viewmodels.GetDriverInfoViewModelFactory
import com.evdezo.addcarrier.databinding.FragmentBaseQualificationBinding
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.base_module.base.BaseFragment
import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.base_module.utilities.showDiscardChangesDialog
import com.evdezo.base_module.utilities.TermsAndConditions
import com.evdezo.base_module.utilities.enums.CarrierType
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.identity_module.model.User
import com.evdezo.transactions_api_module.register.RegisterProcessViewModel
import com.evdezo.transactions_api_module.register.RegisterProcessViewModelFactory
import java.util.ArrayList

abstract class BaseQualificationFragment : BaseFragment() {
    /**
     * In registration mode, true shows the skip label and hides the next button; false does the
     * reverse.
     */
    protected abstract fun isSkip(): Boolean
    protected abstract fun submitAction()
    protected abstract fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): ViewBinding

    protected lateinit var bindingBaseQualifications: FragmentBaseQualificationBinding
    /**
     * Enables the save item and decides whether a back press asks before discarding; change it
     * through setSaveButtonEnabled so the menu is refreshed.
     */
    var isDataChanging: Boolean = false
    /**
     * Assigned only when the host is RegisterProcessActivity, so it stays null in profile mode.
     */
    var registerProcessViewModel: RegisterProcessViewModel? = null
    var user: User? = null
    /**
     * Holds Registration only until onCreate replaces it, which happens before onCreateView and
     * onViewCreated read it.
     */
    var currentMode: QualificationMode = QualificationMode.Registration
    protected var partnerKey: String = ""
    protected var carrierType: CarrierType = CarrierType.UNKNOWN

    sealed class QualificationMode {
        object Registration : QualificationMode()
        object Profile : QualificationMode()

    }


    /**
     * Scoped to this fragment, so each fragment gets its own instance, unlike
     * getDriverInfoViewModel below, which is scoped to the activity and shared by every fragment
     * in it.
     */
    val getDriverViewModelScoped: GetDriverInfoViewModel by lazy {
        ViewModelProvider(
            this, GetDriverInfoViewModelFactory(
                preferenceHelper, APIHelper(
                    requireActivity(), enumAppName.name
                ), BaseModelParseHelper()
            )
        )[GetDriverInfoViewModel::class.java]
    }

    val getDriverInfoViewModel: GetDriverInfoViewModel by lazy {
        ViewModelProvider(
            requireActivity(), GetDriverInfoViewModelFactory(
                preferenceHelper, APIHelper(
                    requireActivity(), enumAppName.name
                ), BaseModelParseHelper()
            )
        )[GetDriverInfoViewModel::class.java]
    }


    val enumAppName: EnumAppName by lazy {
        // Read once from the arguments; the non-null assertion throws on first access if "AppName"
        // was not supplied.
        arguments?.getParcelable<EnumAppName>("AppName")!!
    }

    val mixpanelToken: String by lazy {
        arguments?.getString("MIX_PANEL_TOKEN_KEY")!!
    }


    /**
     * Created on first use with the token from the arguments, so analytics calls need that
     * argument present.
     */
    val mixPanel: MixpanelAPI by lazy {
        MixpanelAPI.getInstance(requireContext(), mixpanelToken)
    }

    val preferenceHelper: BaseModelPreferenceHelper by lazy {
        BaseModelPreferenceHelper(
            requireContext(), enumAppName
        )
    }

    /**
     * Resolved lazily, so the "TERMS_CONDITIONS_URL" argument is only read when the terms text is
     * tapped.
     */
    private val termsAndConditionsUrl: String by lazy {
        TermsAndConditions.with(
            preferenceHelper,
            arguments?.getString("TERMS_CONDITIONS_URL")!!
        ).url
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        bindingBaseQualifications = FragmentBaseQualificationBinding.inflate(
            inflater, container, false
        )// inflate your layout file
        // user stays null when no carrier user is stored in preferences.
        if (preferenceHelper.carrierUser != null) {
            user = preferenceHelper.carrierUserModel
        }

        // The subclass inflates its content here and the binding is not attached to the container
        // (the shared frame adds the view itself).
        val rootView = onCreateViewBinding(inflater, container).root
        return when (currentMode) {
            QualificationMode.Registration -> {
                bindingBaseQualifications.flContainerQualification.addView(rootView)
                bindingBaseQualifications.root // return the root view from inflated layout file
            }
            // Profile mode calls onCreateViewBinding a second time and returns that root without
            // the shared frame; the rootView from above is left unattached.
            QualificationMode.Profile -> {
                onCreateViewBinding(inflater, container).root
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The mode depends only on the activity type. The registration view model comes from the
        // activity scope, so every step hosted there shares one instance.
        currentMode = when (activity) {
            is RegisterProcessActivity -> {
                registerProcessViewModel =
                    ViewModelProvider(
                        requireActivity(), RegisterProcessViewModelFactory(
                            enumAppName
                        )
                    )[RegisterProcessViewModel::class.java]

                QualificationMode.Registration
            }

            else -> {
                QualificationMode.Profile
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (currentMode) {
            QualificationMode.Registration -> {
                renderRegistrationMode()
            }
            QualificationMode.Profile -> {
                renderProfileMode()
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true marks the save tap as consumed; other items fall through to the
            // superclass.
            R.id.item_save -> {
                submitAction()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun setSaveButtonEnabled(isEnabled: Boolean) {
        isDataChanging = isEnabled
        // Invalidating the menu makes onPrepareOptionsMenu run again and read the new flag.
        requireActivity().invalidateOptionsMenu()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val inflater: MenuInflater = requireActivity().menuInflater
        // The menu is inflated only if the save item is absent, so repeated invalidations do not
        // add duplicate items.
        if (menu.findItem(R.id.item_save) == null) {
            inflater.inflate(R.menu.save, menu)
        }
        menu.findItem(R.id.item_save).isEnabled = isDataChanging
        super.onPrepareOptionsMenu(menu)
    }

    protected open fun handleBackPressed() {
        // The runtime subclass name, so the analytics events identify the concrete screen rather
        // than this base class.
        val origin: String = javaClass.simpleName
        if (isDataChanging) {
            // The first listener saves through submitAction and the second leaves the screen and
            // records the discard. The trailing lambda records that the dialog was shown. With no
            // unsaved changes, the screen closes directly.
            showDiscardChangesDialog(object :
                DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    submitAction()
                }
            }, object :
                DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    findNavController().popBackStack()
                    Analytics.trackDiscardAbandonmentDialog(origin)
                }
            }) {
                Analytics.trackShowAbandonmentDialog(origin)
            }
        } else {
            findNavController().popBackStack()
        }
    }

    private fun renderProfileMode() {
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed. It
        // is created enabled, so it intercepts every back press while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPressed()
                }
            }
        )
        // The save menu exists only in profile mode; registration mode uses the next button
        // instead.
        setHasOptionsMenu(true)
    }

    private fun renderRegistrationMode() {
        setHasOptionsMenu(false)
        // The skip label and the next button are mutually exclusive: exactly one of them is
        // visible.
        bindingBaseQualifications.tvSkip.visibility = if (isSkip()) View.VISIBLE else View.GONE
        bindingBaseQualifications.btnNext.visibility = if (!isSkip()) View.VISIBLE else View.GONE
        bindingBaseQualifications.btnNext.setOnClickListener {
            submitAction()
        }
        bindingBaseQualifications.llTermsAndConditions.visibility =
            if (!shouldShowTermsAndConditions()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // Opens the terms URL in whatever app handles ACTION_VIEW for it.
        bindingBaseQualifications.tvTermsAndConditions.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(termsAndConditionsUrl)
                )
            )
        }
    }

    /**
     * Subclasses decide whether the terms row appears in registration mode.
     */
    abstract fun shouldShowTermsAndConditions(): Boolean
    override fun onResume() {
        super.onResume()
        // This call runs on every resume, so a screen re-entered from the background logs a new
        // view and starts a new timer; onStop closes the timer.
        logScreenViewEventToAnalytics()
        startScreenTimerEvent()
    }

    private fun logScreenViewEventToAnalytics() {
        // Nothing is logged unless the subclass overrides getScreenNameForLogging with a non-null
        // name.
        getScreenNameForLogging()?.let { screenName ->
            Analytics.trackScreenView(screenName, getScreenViewEventParams())
        }
    }

    private fun startScreenTimerEvent() {
        getScreenTimerEvent()?.let { event ->
            MixPanelLogHelper.startEventTimer(mixPanel, event)
        }
    }

    private fun stopScreenTimerEvent() {
        getScreenTimerEvent()?.let { event ->
            MixPanelLogHelper.stopEventTimer(
                mixPanel, event, getScreenTimerEventParams()
            )
        }
    }

    override fun onStop() {
        super.onStop()
        stopScreenTimerEvent()
    }

    /**
     * The null default disables both starting and stopping the timer, so subclasses opt in by
     * returning an event name.
     */
    protected open fun getScreenTimerEvent(): String? {
        return null
    }


    protected open fun getScreenTimerEventParams(): ArrayList<MixPanelEventRequest>? {
        // The default is an empty list, so a stopped timer sends no extra properties.
        return arrayListOf()
    }

    /**
     * Passed along with the screen name; the null default means no extra parameters.
     */
    protected open fun getScreenViewEventParams(): List<kotlin.Pair<String, Any>>? {
        return null
    }

    open fun getScreenNameForLogging(): String? {
        return null
    }
}
