package com.elvinex.carrier.injection.screen.home.more.profile.behavior

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.elvinex.carrier.injection.screen.home.more.profile.ProfileScreenBehavior
import com.elvinex.carrier.R
import com.elvinex.carrier.ui.activities.more.EnumProfile
import com.elvinex.carrier.ui.activities.more.FragmentProfile
import com.elvinex.carrier.ui.activities.more.ProfileItemModel
import com.evdezo.addcarrier.common.viewmodels.GetDriverInfoViewModelFactory
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.google.gson.Gson
import com.evdezo.identity_module.model.User

/**
 * The signed-in carrier's own profile: the header shows the carrier, and the profile's screens
 * open for the carrier's account. showPayment says whether the list offers payment methods
 * (the profile list is built with the same flag).
 */
class CarrierProfileScreenBehavior(
    private val user: User,
    val showPayment: Boolean,
    driverInfoViewModelFactory: GetDriverInfoViewModelFactory,
    moreViewModelFactory: ViewModelProvider.Factory,
    fragmentProfile: FragmentProfile
) : ProfileScreenBehavior(
    driverInfoViewModelFactory,
    moreViewModelFactory,
    null,
    fragmentProfile
) {

    override fun onViewCreated() {
        // The profile's screens read the carrier they edit from the stored carrier user.
        BaseModelPreferenceHelper(getFragment().requireContext(), EnumAppName.Carrier).putCarrierUser(Gson().toJson(user))
        super.onViewCreated()
        fillUserInfo(user.fullName, user.enumAccountStates)
        showQualificationBanner(user.enumAccountStates)
        // A deep link opens the profile with the screen it names under "target" (MainActivity), once.
        val target = getFragment().arguments?.run { getString("target").also { remove("target") } }
        mapOf(
            R.string.deep_link_profile_payment_methods to EnumProfile.PaymentMethods,
            R.string.deep_link_profile_update_documents to EnumProfile.Documents,
            R.string.deep_link_profile_load_preferences to EnumProfile.LoadPreferences
        ).entries.firstOrNull { getString(it.key) == target }
            ?.let { binding.root.post { controlSettingsSelected(ProfileItemModel(0, 0, it.value)) } }
    }

    override fun initializeVariables() {
        super.initializeVariables()
        getMissingEssentialFields()
    }

    override fun initializeObservers() {
        super.initializeObservers()
        getDriverInfoViewModel.getMissingEssentialFieldsLiveData().observe(getFragment().viewLifecycleOwner) {
            setMissingFieldsIndicator(it)
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun getNavigationExtras(): Bundle {
        return bundleOf(
            "AppName" to EnumAppName.Carrier,
            "MIX_PANEL_TOKEN_KEY" to "YOUR_MIXPANEL_TOKEN",
            "carrierKey" to user.accountKey
        )
    }

    /**
     * The carrier deletes its account from the list, so the toolbar has no actions.
     */
    override fun shouldShowToolbarActions(): Boolean = false
}
