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
)
