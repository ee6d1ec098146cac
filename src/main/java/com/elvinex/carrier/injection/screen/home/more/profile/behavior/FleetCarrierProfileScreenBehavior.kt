/*
 * Runs the driver profile screen for a fleet carrier passed in as carrierArg, and adds account
 * deactivation on top of the shared ProfileScreenBehavior. When the view is created, the carrier's
 * name and state are shown and its user model is saved to preferences, and only then does the base
 * setup run. The observers rebuild the profile list each time missing essential fields arrive.
 * They also turn ProfileViewModel states into a blocking spinner, an error message or a
 * deactivated view. Deactivation goes from the toolbar item to a confirm dialog and then to
 * deactivateAccount, and its result comes back through uiState.
 */
package com.elvinex.carrier.injection.screen.home.more.profile.behavior

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.elvinex.carrier.R
import com.elvinex.carrier.injection.screen.home.more.profile.ProfileScreenBehavior
import com.elvinex.carrier.ui.activities.more.FragmentProfile
import com.elvinex.carrier.ui.activities.more.ProfileListAdapter
import com.elvinex.carrier.ui.activities.more.partner_profile.ProfileUiState
import com.elvinex.carrier.ui.activities.more.partner_profile.ProfileViewModel
import com.elvinex.carrier.ui.activities.more.partner_profile.di.ProfileInjector
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.elvinex.carrier.utilities.showMessage
import com.evdezo.addcarrier.common.viewmodels.GetDriverInfoViewModelFactory
import com.evdezo.analytics.AnalyticsExt
import com.evdezo.analytics.model.eventOf
import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.base_module.utilities.setInvisible
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.carrierlist.models.Carrier
import com.evdezo.carrierlist.models.toUserModel
import com.evdezo.identity_module.enums.EnumAccountStates

class FleetCarrierProfileScreenBehavior(
    carrierArg: Carrier?,
    getDriverInfoViewModelFactory: GetDriverInfoViewModelFactory,
    fragmentProfile: FragmentProfile,
    moreViewModelFactory: ViewModelProvider.Factory,
    private val store: PreferenceHelper
) : ProfileScreenBehavior(
    getDriverInfoViewModelFactory,
    moreViewModelFactory,
    carrierArg,
    fragmentProfile
) {


    /**
     * Made by its factory on first use, not through a ViewModelProvider, so this behavior instance
     * holds it, and requireContext runs only once the fragment is attached.
     */
    private val profileViewModel by lazy {
        ProfileViewModel.Factory().create(
            ProfileInjector(
                EnumAppName.Carrier,
                getFragment().requireContext()
            )
        )
    }

    /**
     * A single non-cancelable spinner, made on the first Loading state and reused by every later
     * deactivation attempt.
     */
    private val deactivationProgressDialog by lazy {
        ProgressDialog(getFragment().requireContext()).apply {
            setCancelable(false)
            setTitle(getString(R.string.loading))
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
        }
    }

    override fun initializeVariables() {
        super.initializeVariables()

        // Runs after the base initialization; the answer is read from
        // getMissingEssentialFieldsLiveData in initializeObservers.
        getMissingEssentialFields()
    }

    override fun onViewCreated() {

        // The carrier is shown and stored before super.onViewCreated runs. When carrierArg is
        // null, both steps are skipped.
        carrierArg?.let {
            fillFleetCarrierInfo(it)
            storeFleetCarrieInfo(it)
        }
        super.onViewCreated()


    }

    override fun getNavigationExtras(): Bundle {
        // This is null when carrierArg is null, and bundleOf then stores a null value under
        // carrierKey.
        val carrierKey = carrierArg?.basicCarrierInfo?.key
        return bundleOf(
            "AppName" to EnumAppName.Carrier,
            "MIX_PANEL_TOKEN_KEY" to "YOUR_MIXPANEL_TOKEN",
            "carrierKey" to carrierKey,
            "Carrier" to carrierArg
        )
    }

    override fun initializeObservers() {
        super.initializeObservers()
        val fragment = getFragment()
        // Tied to viewLifecycleOwner, so dialog and message updates stop once the fragment's view
        // is destroyed.
        profileViewModel.uiState.observe(fragment.viewLifecycleOwner) {
            renderDeactivationState(it)
        }
        getDriverInfoViewModel.getMissingEssentialFieldsLiveData()
            .observe(fragment.viewLifecycleOwner) {
                setMissingFieldsIndicator(it)
                // The adapter is rebuilt on every emission, after the indicator is set, so
                // profileList reflects the latest missing fields.
                binding.recyclerView.adapter = ProfileListAdapter(
                    fragment.requireContext(),
                    profileList
                ) {
                    moreViewModel.setSelectedProfileItemModel(it)
                }
            }
    }

    override fun shouldShowToolbarActions(): Boolean {
        // Only the Deactivated state hides the actions. A null carrier gives a null state, which
        // is not Deactivated, so the actions still show.
        val accountState = carrierArg?.basicCarrierInfo?.enumAccountStates
        return accountState != EnumAccountStates.Deactivated
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handles only the deactivate item. Returning false leaves every other item to other
        // handlers.
        return if (item.itemId == R.id.action_deactivate) {
            onDeactivateAccountClick()
            true
        } else {
            false
        }
    }

    /**
     * Used both when the view is created and after a successful deactivation, so the header shows
     * the current state.
     */
    private fun fillFleetCarrierInfo(carrier: Carrier) {
        fillUserInfo(carrier.basicCarrierInfo.name, carrier.basicCarrierInfo.enumAccountStates)
        binding.groupCarrierFPDetails.setInvisible()
    }

    private fun storeFleetCarrieInfo(carrier: Carrier) {
        // Turns the carrier into its user model, serializes that with a new Gson, and writes the
        // JSON through putCarrierUser.
        store.putCarrierUser(Gson().toJson(carrier.toUserModel()))
    }

    private fun renderDeactivationState(uiState: ProfileUiState) {
        val fragment = getFragment()
        when (uiState) {
            is ProfileUiState.Loading -> {
                deactivationProgressDialog.show()
            }
            is ProfileUiState.Error -> {
                // dismiss() detaches the window; the lazy instance can be shown again on a later attempt.
                deactivationProgressDialog.dismiss()
                fragment.showMessage(fragment.getString(R.string.something_went_wrong))
            }
            is ProfileUiState.Success -> {
                deactivationProgressDialog.dismiss()
                // Clearing the activity toolbar menu removes the deactivate item so it can't be
                // picked again on this screen.
                fragment.activity?.findViewById<Toolbar>(R.id.toolbar)?.menu?.clear()
                carrierArg?.let {
                    // Changes carrierArg in place, so shouldShowToolbarActions and the analytics
                    // parameters read Deactivated from here on.
                    it.basicCarrierInfo.enumAccountStates = EnumAccountStates.Deactivated
                    fillFleetCarrierInfo(it)
                }

                fragment.showMessage(fragment.getString(R.string.driver_deactivated_successfully))
                AnalyticsExt.trackEvent(eventOf("Deactivated driver"))
            }
        }
    }

    private fun onDeactivateAccountClick() {
        val fragment = getFragment()
        // Confirm asks for deactivation by the carrier key. If carrierArg is null it shows the
        // generic error instead, and the dialog closes either way.
        AlertDialog.Builder(fragment.requireContext(), R.style.AlertMaterialDialog)
            .setCancelable(true)
            .setTitle(R.string.title_deactivate_driver_dialog)
            .setMessage(R.string.body_deactivate_driver_dialog)
            .setPositiveButton(R.string.confirm) { di, _ ->
                carrierArg?.let {
                    profileViewModel.deactivateAccount(it.basicCarrierInfo.key)
                } ?: kotlin.run {
                    fragment.showMessage(fragment.getString(R.string.something_went_wrong))
                }
                di?.dismiss()
            }
            .setNegativeButton(R.string.cancel) { di, _ ->
                di?.dismiss()
            }
            .create().show()
    }

    override fun getScreenViewEventParams(): List<Pair<String, String>> {
        val carrier = carrierArg
        // With a carrier, this gives three pairs, with an empty string for a missing name or
        // mobile. Without one, it gives an empty list.
        carrier?.let {
            return arrayListOf<Pair<String, String>>().apply {
                add(
                    "Driver state" to it.basicCarrierInfo.enumAccountStates.name as String
                )
                add("Driver name" to it.basicCarrierInfo.name.orEmpty())
                add("Carrier mobile number" to it.basicCarrierInfo.mobile.orEmpty())

            }
        } ?: run {
            return listOf()
        }

    }

    override fun getScreenTimerEventParams(): ArrayList<MixPanelEventRequest> {
        // Always adds three requests, even without a carrier. In that case each value is null
        // rather than the request being left out.
        return arrayListOf<MixPanelEventRequest>().apply {
            add(
                MixPanelEventRequest(
                    "Driver state",
                    carrierArg?.basicCarrierInfo?.enumAccountStates?.name
                )
            )
            add(MixPanelEventRequest("Driver name", carrierArg?.basicCarrierInfo?.name))
            add(
                MixPanelEventRequest(
                    "Carrier mobile number",
                    carrierArg?.basicCarrierInfo?.mobile
                )
            )
        }
    }

    /**
     * These fixed names identify this screen in screen-view and time-on-screen events.
     */
    override fun getScreenNameForLogging() = "View driver profile"
    override fun getScreenTimerEvent() = "time on driver profile"
}
