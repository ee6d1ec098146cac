package com.evdezo.scoring.scoring_dashboard.data.remote.model

import com.squareup.moshi.JsonClass

/** One component's scores of an account: score maps each day ("2025-06-01") to its percentage. */
@JsonClass(generateAdapter = true)
data class GetCarrierScoreComponentsResponseModel(
    val accountKey: String,
    val scoreComponentsValue: Int = 0,
    val score: Any
)
