/*
 * Defines the contract for a More-screen view model. Subclasses get a menu-list factory and a
 * profile-list factory, and must supply the menu list, the profile list and a lookup of one
 * profile entry by its EnumProfile.
 */
package com.elvinex.carrier.injection.screen.home.more

import com.elvinex.carrier.injection.screen.home.more.profile.ProfileListItemFactory
import com.elvinex.carrier.model.MoreModel
import com.elvinex.carrier.ui.activities.more.EnumProfile
import com.elvinex.carrier.ui.activities.more.ProfileItemModel

/**
 * Provides an interface for the implementation of a view model for a 'MoreScreen".
 */
abstract class MoreViewModelBehavior(
    protected val moreListItemFactory: MoreListItemFactory,
    protected val profileListItemFactory: ProfileListItemFactory
) {
    abstract fun getMoreList(): ArrayList<MoreModel>
    abstract fun getProfileList(): ArrayList<ProfileItemModel>
    abstract fun getProfileItemModel(enumProfile: EnumProfile): ProfileItemModel?
}
