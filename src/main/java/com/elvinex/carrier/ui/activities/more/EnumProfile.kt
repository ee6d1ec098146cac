/*
 * Names the six profile sections a ProfileItemModel can point to.
 */
package com.elvinex.carrier.ui.activities.more

enum class EnumProfile {
    PersonalInfo, Documents, VehicleInfo, LoadPreferences, PaymentMethods, DeleteAccount
}
