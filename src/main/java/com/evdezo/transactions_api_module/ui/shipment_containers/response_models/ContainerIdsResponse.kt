package com.evdezo.transactions_api_module.ui.shipment_containers.response_models

import com.squareup.moshi.JsonClass

/** The container ids of a shipment. */
@JsonClass(generateAdapter = true)
data class ContainerIdsResponse(val containerIds: List<String>)
