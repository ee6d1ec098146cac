package com.evdezo.carrierlist.repositories

import com.evdezo.base_module.model.VehicleModel
import com.evdezo.carrierlist.apis.TrackingApi
import com.evdezo.carrierlist.mappers.CarriersMapper
import com.evdezo.carrierlist.models.Carrier
import com.evdezo.carrierlist.models.CarrierLocation
import com.evdezo.carrierlist.models.Location
import com.evdezo.carrierlist.models.RemoteBasicCarrierInfo
import com.evdezo.carrierlist.models.RemoteCarrierLocation
import com.evdezo.carrierlist.network.GetCarriersRequest
import com.evdezo.carrierlist.network.GetLocationRequest
import com.evdezo.transactions_api_module.enums.EnumCarrierStatus

/**
 * Places carriers on the map: asks the tracking service for their last positions, in the tracking
 * status of the request's filter.
 */
class TrackCarriersLocationRepositories(private val trackingApi: TrackingApi) {

    /**
     * The carriers with their vehicle type's name and map icon, each with its position. Under a
     * status filter only the carriers in that status are kept.
     */
    suspend fun getCarriersLocation(
        list: List<RemoteBasicCarrierInfo>,
        getCarriersRequest: GetCarriersRequest,
        vehicles: List<VehicleModel>
    ): List<Carrier> {
        val mapper = CarriersMapper()
        val carriers = list.map { remote ->
            mapper.convert(remote).apply {
                vehicles.lastOrNull { it.key.equals(basicCarrierInfo.vehicleType.key, ignoreCase = true) }?.let {
                    basicCarrierInfo.vehicleType.name = it.name
                    basicCarrierInfo.vehicleType.icon = it.mapIcon
                }
            }
        }
        val located = trackCarriersLocation(carriers, getCarriersRequest)
        return if (getCarriersRequest.filterType.status == null) located
        else located.filter { it.carrierLocation.status == getCarriersRequest.filterType.status }
    }

    /**
     * The same carriers, each with its latest position (none for a carrier never seen); under a
     * status filter only those the answer holds.
     */
    suspend fun trackCarriersLocation(carrierList: List<Carrier>, getCarriersRequest: GetCarriersRequest): List<Carrier> {
        if (carrierList.isEmpty()) return emptyList()
        val locations = trackingApi.getCarriersLocations(
            GetLocationRequest(
                AccountKeys = carrierList.map { it.basicCarrierInfo.key },
                filterType = getCarriersRequest.filterType.status?.value
            )
        ).associateBy { it.key }
        return carrierList.mapNotNull { carrier ->
            locations[carrier.basicCarrierInfo.key]?.let { remote ->
                carrier.copy(carrierLocation = remote.toCarrierLocation()).also {
                    it.isExpended = carrier.isExpended
                    it.isDeleted = carrier.isDeleted
                }
            } ?: carrier.takeIf { getCarriersRequest.filterType.status == null }
        }
    }

    private fun RemoteCarrierLocation.toCarrierLocation() = CarrierLocation(
        status = status ?: EnumCarrierStatus.INACTIVE,
        location = Location(remoteLocation?.lat ?: 0.0, remoteLocation?.long ?: 0.0),
        locationTime = createdOn.orEmpty(),
        transactionKey = transactionKey.orEmpty(),
        bearing = bearing ?: 0f,
        speed = speed ?: 0f,
        provider = provider
    )
}
