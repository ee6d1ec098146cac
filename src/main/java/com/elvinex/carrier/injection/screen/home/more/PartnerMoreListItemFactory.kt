package com.elvinex.carrier.injection.screen.home.more

import com.elvinex.carrier.model.MoreModel
import com.elvinex.carrier.ui.activities.more.MoreSelectionType

/**
 * Implementation for 'MoreListItemFactory' that provides the list of items for all
 * allowed features of a partner's 'More' screen.
 */
class PartnerMoreListItemFactory(
    private val canShowIntercomInbox: Boolean,
    private val canShowTStore: Boolean,        // Only Egypt.
    private val canShowScoring: Boolean
) :
    MoreListItemFactory() {
    override fun getMoreList(): ArrayList<MoreModel> {
        // The list is filled only while list is empty. Later calls return it unchanged, so
        // the flags count on the first fill only.
        return if (list.isEmpty()) {
            list.also { list ->
                list.add(getMoreModel(MoreSelectionType.PersonalProfile))
                // Show the 'Score' page instead of the 'Dashboard' when scoring is available.
                if (canShowScoring) {
                    list.add(getMoreModel(MoreSelectionType.Score))
                } else list.add(getMoreModel(MoreSelectionType.Dashboard))
                // Items are added in display order: profile, score or dashboard, optional inbox
                // and store, locale, then logout last.
                if (canShowIntercomInbox) list.add(getMoreModel(MoreSelectionType.MessagesInbox()))
                if (canShowTStore) list.add(getMoreModel(MoreSelectionType.TStore))
                list.add(getMoreModel(MoreSelectionType.Locale))
                list.add(getMoreModel(MoreSelectionType.Logout))
            }
        } else {
             list
        }
    }
}
