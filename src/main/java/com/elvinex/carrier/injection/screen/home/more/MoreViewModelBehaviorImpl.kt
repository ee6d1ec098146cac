/*
 * Passes each view-model request straight to one of the two injected factories, adding no
 * filtering or caching of its own. Whatever list a factory returns, including one it fills once
 * and then reuses on later calls, reaches the caller as the same instance.
 */
package com.elvinex.carrier.injection.screen.home.more

import com.elvinex.carrier.injection.screen.home.more.profile.ProfileListItemFactory
import com.elvinex.carrier.model.MoreModel
import com.elvinex.carrier.ui.activities.more.EnumProfile
import com.elvinex.carrier.ui.activities.more.ProfileItemModel

/**
 * Provides implementation a view model for a 'MoreScreen".
 */
class MoreViewModelBehaviorImpl(
    moreListItemFactory: MoreListItemFactory,
    profileListItemFactory: ProfileListItemFactory
) : MoreViewModelBehavior(moreListItemFactory, profileListItemFactory) {

    override fun getMoreList(): ArrayList<MoreModel> = moreListItemFactory.getMoreList()

    override fun getProfileList(): ArrayList<ProfileItemModel> = profileListItemFactory.getProfileList()

    /**
     * A null from the profile factory is passed to the caller unchanged.
     */
    override fun getProfileItemModel(enumProfile: EnumProfile): ProfileItemModel? =
        profileListItemFactory.getProfileItemModel(enumProfile)
}
