/*
 * Builds one CarrierListExtras from the stored account, device token, locale, country and vehicle
 * models each time the view is created. Those extras are handed to the map fragment on the first
 * tab, and the second tab always gets a new trucks fragment. The tab strip takes its labels from
 * the same list of titles that sets the page count.
 */
package com.elvinex.carrier.ui.activities.fleet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.FragmentFleetBinding
import com.elvinex.carrier.ui.activities.fleet.trucks.ui.FragmentTrucks
import com.elvinex.carrier.injection.ApplicationLevelInjectorImpl
import com.elvinex.carrier.ui.activities.login.ActivityLoginComponent
import com.evdezo.base_module.model.CarrierListExtras
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.carrierlist.ui.CarriersMapFragment

/**
 * The fleet partner's fleet: its drivers (map and list) and its trucks, one tab each.
 */
class FragmentFleet : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentFleetBinding.inflate(inflater, container, false)
        val preferences = BaseModelPreferenceHelper(requireContext(), EnumAppName.Carrier)
        // A missing device token or country becomes an empty string.
        val extras = CarrierListExtras(
            preferences.baseAuthorization.accountKey, preferences.deviceToken.orEmpty(), preferences.locale,
            preferences.country?.value.orEmpty(), preferences.detailedVehicleModels, EnumAppName.Carrier,
            ApplicationLevelInjectorImpl.MIXPANEL_TOKEN, ActivityLoginComponent.TERMS_URL
        )
        val titles = listOf(R.string.carriers_list, R.string.truck_profile)
        // The pages are child fragments of this one. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
        // only the page on screen is moved to resumed.
        binding.container.adapter = object :
            FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = titles.size
            // Every position other than 0 gives the trucks page.
            override fun getItem(position: Int): Fragment =
                if (position == 0) CarriersMapFragment.newInstance(extras) else FragmentTrucks()
            override fun getPageTitle(position: Int): CharSequence = getString(titles[position])
        }
        // Creates one tab per page, labelled with getPageTitle, and keeps tabs and pages in step.
        binding.tabs.setupWithViewPager(binding.container)
        return binding.root
    }
}
