/*
 * Holds one profile row's icon, label, target section and missing-field flag.
 */
package com.elvinex.carrier.ui.activities.more

class ProfileItemModel(
    val iconResource: Int,
    val textResource: Int,
    val enumProfile: EnumProfile,
    var hasMissingEssentialFields: Boolean = false
)
