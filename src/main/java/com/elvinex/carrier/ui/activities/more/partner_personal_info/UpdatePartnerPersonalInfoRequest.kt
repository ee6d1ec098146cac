package com.elvinex.carrier.ui.activities.more.partner_personal_info

/** The partner's edited name and company profile, sent to partner/EditPartner. */
data class UpdatePartnerPersonalInfoRequest(
    val accountKey: String,
    val name: String?,
    val entityName: String?,
    val nationalId: String?,
    val birthDate: String?,
    val cityKey: String?,
    val areaKey: String?
)
