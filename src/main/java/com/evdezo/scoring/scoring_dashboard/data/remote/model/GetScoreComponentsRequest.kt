package com.evdezo.scoring.scoring_dashboard.data.remote.model

import com.squareup.moshi.JsonClass

/** The daily scores of an account's components (their keys) between two backend dates. */
@JsonClass(generateAdapter = true)
data class GetScoreComponentsRequest(
    val accountKey: String,
    val scoreComponentsList: List<Int>,
    val from: String,
    val to: String
) {
    /** The mapper's names for the same fields (the list first, so that the two constructors differ). */
    constructor(scoreComponentsEnumKeyList: List<Int>, companyManagerAccountKey: String, fromDate: String, toDate: String) :
        this(companyManagerAccountKey, scoreComponentsEnumKeyList, fromDate, toDate)
}
