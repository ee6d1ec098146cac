package com.evdezo.qa.models

import com.evdezo.qa.utils.enums.Country
import com.evdezo.qa.utils.enums.Language

/** The portal user the QA helpers act as, read by Gson from an asset file. */
data class QaPortalUser(
    val country: Country,
    val language: Language,
    val accountKey: String,
    val token: String
)
