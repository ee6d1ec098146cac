/*
 * Builds the partner profile menu: personal info, then payment methods only when the constructor
 * flag is true, then account deletion.
 */
package com.elvinex.carrier.injection.screen.home.more.profile

import com.elvinex.carrier.ui.activities.more.EnumProfile
import com.elvinex.carrier.ui.activities.more.ProfileItemModel

import java.util.ArrayList

class PartnerProfileListItemFactory(private val canShowPaymentMethods: Boolean) : ProfileListItemFactory() {
    override fun getProfileList(): ArrayList<ProfileItemModel> {
        // The list is filled once: with canShowPaymentMethods false it holds two entries,
        // otherwise three, and each later call returns that same list.
        if (list.isEmpty()) {
            list.add(getProfileItemModel(EnumProfile.PersonalInfo))
            if (canShowPaymentMethods) {
                list.add(getProfileItemModel(EnumProfile.PaymentMethods))
            }
            list.add(getProfileItemModel(EnumProfile.DeleteAccount))
        }
        return list
    }
}
