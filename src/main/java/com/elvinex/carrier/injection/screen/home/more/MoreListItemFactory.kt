/*
 * Gives subclasses a shared list of More entries and a helper that maps each selection type to its
 * icon and title string resources.
 */
package com.elvinex.carrier.injection.screen.home.more

import com.elvinex.carrier.R
import com.elvinex.carrier.model.MoreModel
import com.elvinex.carrier.ui.activities.more.MoreSelectionType

abstract class MoreListItemFactory {
    /**
     * Owned by the factory and kept across getMoreList calls. Subclasses decide when to fill it.
     */
    protected val list = ArrayList<MoreModel>()

    protected fun getMoreModel(moreSelectionType: MoreSelectionType) : MoreModel {
        // Uses is checks, so MessagesInbox matches any instance of that type. Dashboard and Score
        // share one icon. Any type not listed here gets a pair of nulls.
        val (iconResource, textResource) = when {
            moreSelectionType is MoreSelectionType.Dashboard -> Pair(R.string.fa_dashboard, R.string.title_activity_dashboard)
            moreSelectionType is MoreSelectionType.Score -> Pair(R.string.fa_dashboard, R.string.title_activity_score_dashboard)
            moreSelectionType is MoreSelectionType.PersonalProfile -> Pair(R.string.fa_profile, R.string.profile)
            moreSelectionType is MoreSelectionType.TruckProfile -> Pair(R.string.fa_vehicle_type, R.string.truck_profile)
            moreSelectionType is MoreSelectionType.TCash -> Pair(R.string.fa_hands_usd, R.string.loans)
            moreSelectionType is MoreSelectionType.MessagesInbox -> Pair(R.string.fa_freshchat_messages, R.string.inbox)
            moreSelectionType is MoreSelectionType.ChangePassword -> Pair(R.string.fa_lock, R.string.change_password)
            moreSelectionType is MoreSelectionType.Locale -> Pair(R.string.fa_locale, R.string.language)
            moreSelectionType is MoreSelectionType.DataConsumption -> Pair(R.string.fa_sort_alt, R.string.data_consumption)
            moreSelectionType is MoreSelectionType.OnBoarding -> Pair(R.string.fa_circle_question, R.string.how_to_use_app)
            moreSelectionType is MoreSelectionType.TermsAndConditions -> Pair(R.string.fa_file, R.string.privacy_policy)
            moreSelectionType is MoreSelectionType.Logout -> Pair(R.string.fa_logout, R.string.logout)
            moreSelectionType is MoreSelectionType.TStore -> Pair(R.string.fa_cart, R.string.evdezo_store)
            else -> Pair(null,null)
        }
        // A null from the else branch becomes 0 for both icon and text. Since 0 is never a valid
        // Android resource ID, such entries carry no usable resources.
        return MoreModel().apply {
            this.iconResource = iconResource ?: 0
            this.textResource = textResource ?: 0
            this.moreSelectionType = moreSelectionType
        }
    }

    abstract fun getMoreList(): ArrayList<MoreModel>
}
