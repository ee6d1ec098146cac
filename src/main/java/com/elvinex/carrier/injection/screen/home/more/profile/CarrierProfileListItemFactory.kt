/*
 * Builds the carrier profile menu in this order: personal info, documents, payment methods only
 * when the constructor flag is true, and then account deletion.
 */
package com.elvinex.carrier.injection.screen.home.more.profile

import com.elvinex.carrier.ui.activities.more.EnumProfile
import com.elvinex.carrier.ui.activities.more.ProfileItemModel

import java.util.ArrayList

class CarrierProfileListItemFactory(private val hasPaymentMethodsEnabledInProfile: Boolean) : ProfileListItemFactory() {
    override fun getProfileList(): ArrayList<ProfileItemModel> {
        // Entries are added only while the list is empty, so repeated calls return the same list
        // without duplicates, holding three or four entries.
        if (list.isEmpty()) {
            list.add(getProfileItemModel(EnumProfile.PersonalInfo))
            list.add(getProfileItemModel(EnumProfile.Documents))
            if (hasPaymentMethodsEnabledInProfile) {
                list.add(getProfileItemModel(EnumProfile.PaymentMethods))
            }
            list.add(getProfileItemModel(EnumProfile.DeleteAccount))
        }
        return list
    }
}
