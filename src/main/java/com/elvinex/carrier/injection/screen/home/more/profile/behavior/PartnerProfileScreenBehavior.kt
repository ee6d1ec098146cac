/*
 * Runs the profile screen for a partner user, so the base behavior gets a null carrier. After the
 * base onViewCreated, it logs a view event and fills the header from partnerUser, hiding the
 * carrier detail group. Choosing PersonalInfo opens the partner info screen with extras for the
 * Partner app, and every other item goes to the base handler. Toolbar actions are never shown.
 */
package com.elvinex.carrier.injection.screen.home.more.profile.behavior

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.elvinex.carrier.R
import com.elvinex.carrier.injection.screen.home.more.profile.ProfileScreenBehavior
import com.elvinex.carrier.ui.activities.more.EnumProfile
import com.elvinex.carrier.ui.activities.more.FragmentProfile
import com.elvinex.carrier.ui.activities.more.ProfileItemModel
import com.evdezo.addcarrier.common.viewmodels.GetDriverInfoViewModelFactory
import com.evdezo.analytics.AnalyticsExt
import com.evdezo.analytics.model.eventOf
import com.evdezo.base_module.utilities.setInvisible
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.identity_module.model.User

class PartnerProfileScreenBehavior(
    private val partnerUser: User,
    getDriverInfoViewModelFactory: GetDriverInfoViewModelFactory,
    moreViewModelFactory: ViewModelProvider.Factory,
    fragmentProfile: FragmentProfile
) : ProfileScreenBehavior(
    getDriverInfoViewModelFactory,
    moreViewModelFactory,
    null,
    fragmentProfile
) {

    override fun onViewCreated() {
        super.onViewCreated()
        // Logged after the base setup has finished and before the header is filled.
        AnalyticsExt.trackEvent(eventOf("Viewed Profile "))
        updateUi()
    }

    /**
     * Only the app name and token key are sent, with no carrier key or Carrier object, because
     * there is no carrier.
     */
    override fun getNavigationExtras(): Bundle {
        return bundleOf(
            "AppName" to EnumAppName.Partner,
            "MIX_PANEL_TOKEN_KEY" to "YOUR_MIXPANEL_TOKEN"
        )
    }

    override fun controlSettingsSelected(profileItemModel: ProfileItemModel) {
        val fragment = getFragment()
        val extras = getNavigationExtras()
        // Only PersonalInfo is changed here; every other enumProfile value keeps the base
        // behavior.
        when (profileItemModel.enumProfile) {
            EnumProfile.PersonalInfo -> {
                fragment.findNavController()
                    .navigate(R.id.action_profileFragment_to_partnerInfoFragment, extras)
            }
            else -> {
                super.controlSettingsSelected(profileItemModel)
            }
        }
    }

    private fun updateUi() {
        val fragment = getFragment()
        // The name and account state come from partnerUser, since carrierArg is always null here.
        fillUserInfo(partnerUser.fullName, partnerUser.enumAccountStates)
        binding.groupCarrierFPDetails.setInvisible()
    }

    override fun shouldShowToolbarActions(): Boolean {
        // Always false, so no toolbar actions, deactivation included, are offered to a partner.
        return false
    }
}
