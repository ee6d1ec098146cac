/*
 * Builds the carrier's More menu once, in a fixed order. The four constructor flags decide which
 * optional entries appear.
 */
package com.elvinex.carrier.injection.screen.home.more

import com.elvinex.carrier.model.MoreModel
import com.elvinex.carrier.ui.activities.more.MoreSelectionType

class CarrierMoreListItemFactory(
    private val canShowIntercomInbox: Boolean,
    private val canShowTFeatures: Boolean,
    private val canShowDataConsumption: Boolean,
    private val canShowScoring: Boolean,
) : MoreListItemFactory() {

    override fun getMoreList(): ArrayList<MoreModel> {
        // Fills the inherited list only while it is empty. Repeated calls therefore return the
        // same instance without duplicates. With every flag false the list holds 8 entries, and
        // with all true it holds 11.
        if (list.isEmpty()) {
            with(list) {
                add(getMoreModel(MoreSelectionType.PersonalProfile))
                add(getMoreModel(MoreSelectionType.TruckProfile))
                add(getMoreModel(MoreSelectionType.ChangePassword))
                if (canShowIntercomInbox) {
                    add(getMoreModel(MoreSelectionType.MessagesInbox()))
                }
                if (canShowTFeatures) {
                    add(getMoreModel(MoreSelectionType.TStore))
                }
                // Score and Dashboard exclude each other, so exactly one of them is always added.
                if (canShowScoring) {
                    add(getMoreModel(MoreSelectionType.Score))
                } else {
                    add(getMoreModel(MoreSelectionType.Dashboard))
                }
                add(getMoreModel(MoreSelectionType.Locale))
                if (canShowDataConsumption) {
                    add(getMoreModel(MoreSelectionType.DataConsumption))
                }
                add(getMoreModel(MoreSelectionType.OnBoarding))
                add(getMoreModel(MoreSelectionType.TermsAndConditions))
                add(getMoreModel(MoreSelectionType.Logout))
            }
        }
        return list
    }
}
