package com.elvinex.carrier.ui.activities.more.partner_personal_info

import com.evdezo.identity_module.model.PartnerPublicProfileModel

/** What the partner's personal info screen shows: loading, the loaded profile, or a failure. */
sealed class PersonalInfoViewState {

    object Loading : PersonalInfoViewState()

    class Success(val partnerModel: PartnerPublicProfileModel) : PersonalInfoViewState()

    class Error(val throwable: Throwable) : PersonalInfoViewState()
}
