/*
 * Builds the fleet carrier profile menu from personal info, vehicle info and documents, with no
 * payment or deletion entries.
 */
package com.elvinex.carrier.injection.screen.home.more.profile

import com.elvinex.carrier.ui.activities.more.EnumProfile
import com.elvinex.carrier.ui.activities.more.ProfileItemModel

import java.util.ArrayList

class FleetCarrierProfileListItemFactory : ProfileListItemFactory() {
    override fun getProfileList(): ArrayList<ProfileItemModel> {
        // The empty-list guard stops the three entries from being appended again on later calls.
        if (list.isEmpty()) {
            list.add(getProfileItemModel(EnumProfile.PersonalInfo))
            list.add(getProfileItemModel(EnumProfile.VehicleInfo))
            list.add(getProfileItemModel(EnumProfile.Documents))
        }
        return list
    }
}
