package com.evdezo.carrierlist.network

import com.evdezo.base_module.model.BaseModel
import com.evdezo.carrierlist.factories.CarriersListFilterType
import com.evdezo.transactions_api_module.enums.EnumCarrierStatus
import com.squareup.moshi.JsonClass

/**
 * Which of the partners' carriers to list: basicInfo matches a name or mobile number. filterType
 * (the carriers' tracking status) and realTrackEnabled stay in the app and go to the tracking call.
 */
@JsonClass(generateAdapter = true)
data class GetCarriersRequest(
    val area: BaseModel? = null,
    val basicInfo: String? = null,
    val city: BaseModel? = null,
    val createdByApps: List<String>? = null,
    var paging: Paging = Paging(),
    val plate: String? = null,
    val partnerKeys: List<String>? = null,
    val shipperEntities: List<BaseModel>? = null,
    val accountStates: EnumCarrierStatus? = null,
    val tags: List<String>? = null,
    val vehicleType: BaseModel? = null,
    var filterType: CarriersListFilterType = CarriersListFilterType.All,
    var realTrackEnabled: Boolean = false
) {
    /** The callers' names: the partners' keys as accountKey, accountKeys or filterKeys, the name or mobile number as name or search. */
    constructor(
        accountKey: List<String>? = null,
        accountKeys: List<String>? = null,
        filterKeys: List<String>? = null,
        name: String? = null,
        search: String? = null
    ) : this(basicInfo = name ?: search, partnerKeys = accountKey ?: accountKeys ?: filterKeys)
}
