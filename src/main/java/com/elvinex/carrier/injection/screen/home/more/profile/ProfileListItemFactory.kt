/*
 * Gives subclasses a shared list that fills on first use and a mapping from each EnumProfile value
 * to an icon and title resource pair wrapped in a ProfileItemModel. Subclasses choose which
 * entries go in the list and in what order. This class decides which resources each entry uses.
 */
package com.elvinex.carrier.injection.screen.home.more.profile

import com.elvinex.carrier.R
import com.elvinex.carrier.ui.activities.more.EnumProfile
import com.elvinex.carrier.ui.activities.more.ProfileItemModel

import java.util.ArrayList

abstract class ProfileListItemFactory {
    /**
     * Each factory instance holds its own list, and subclasses return it directly. A caller that
     * changes the returned list therefore changes what later calls return, and the list is not
     * rebuilt unless it is emptied.
     */
    protected val list = ArrayList<ProfileItemModel>()

    abstract fun getProfileList(): ArrayList<ProfileItemModel>

    fun getProfileItemModel(enumProfile: EnumProfile): ProfileItemModel {
        val icon: Int
        val title: Int

        when (enumProfile) {
            EnumProfile.PersonalInfo -> {
                icon = R.string.fa_address_book
                title = R.string.profile_personal_info
            }
            EnumProfile.VehicleInfo -> {
                icon = R.string.fa_vehicle_type
                title = R.string.truck_info_title
            }
            EnumProfile.Documents -> {
                icon = R.string.fa_file
                title = R.string.profile_update_documents
            }
            EnumProfile.LoadPreferences -> {
                icon = R.string.fa_truck_loading
                title = R.string.profile_update_preferred_loads
            }
            EnumProfile.PaymentMethods -> {
                icon = R.string.fa_payment_history
                title = R.string.payment_methods
            }
            EnumProfile.DeleteAccount -> {
                icon = R.string.fa_trash_xmark
                title = R.string.delete_account
            }
            else -> {
                icon = 0
                title = 0
            }
        }

        return ProfileItemModel(icon, title, enumProfile, false)
    }
}
