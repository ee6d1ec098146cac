/*
 * Loads carriers from the API and turns the raw records into Carrier objects in one of two ways.
 * For ScoreView, records are mapped locally and each one's vehicle type name and icon are filled
 * in from the injected vehicle list. For any other view type, the raw list goes to the location
 * repository together with the request and vehicles. getCarriersWithoutLocations maps records with
 * no vehicle lookup and no location step.
 */
package com.evdezo.carrierlist.repositories

import com.evdezo.base_module.model.VehicleModel
import com.evdezo.carrierlist.apis.CarriersApi
import com.evdezo.carrierlist.mappers.CarriersMapper
import com.evdezo.carrierlist.models.Carrier
import com.evdezo.carrierlist.models.EnumCarriersListViewType
import com.evdezo.carrierlist.models.RemoteBasicCarrierInfo
import com.evdezo.carrierlist.network.GetCarriersRequest

class CarriersListRepository(
    private val trackCarriersLocationRepositories: TrackCarriersLocationRepositories,
    private val carriersApi: CarriersApi,
    private val vehicles: List<VehicleModel>
) {
    suspend fun getCarriersList(
        getCarriersRequest: GetCarriersRequest,
        enumCarriersListViewType: EnumCarriersListViewType = EnumCarriersListViewType.FleetView
    ): List<Carrier> {
        val list = getCarriers(getCarriersRequest)
        // Only ScoreView skips location tracking; the FleetView default and every other type go
        // through trackCarriersLocationRepositories.
        return if (enumCarriersListViewType == EnumCarriersListViewType.ScoreView) {
            mapRemoteBasicCarrierInfoToListCarriers(list)
        } else {
            trackCarriersLocationRepositories.getCarriersLocation(list, getCarriersRequest, vehicles)
        }
    }

    private fun mapRemoteBasicCarrierInfoToListCarriers(carrierListRemote: List<RemoteBasicCarrierInfo>): List<Carrier> {
        // An empty response returns at once, before a mapper is created.
        if (carrierListRemote.isEmpty()) {
            return emptyList()
        }
        val mapper = CarriersMapper()
        val listCarriers = carrierListRemote.map { carrier ->
            val carriers = mapper.convert(carrier)
            carriers
        }

        // Fill in the vehicle type name and icon from the matching vehicle
        listCarriers.map { carrier ->
            vehicles.map { vehicle ->
                if (vehicle.key.equals(carrier.basicCarrierInfo.vehicleType.key, ignoreCase = true)) {
                    // Keys are compared ignoring case, so "Truck" matches "truck". If several
                    // vehicles match, the last one in the list sets the values.
                    carrier.basicCarrierInfo.vehicleType.name = vehicle.name
                    carrier.basicCarrierInfo.vehicleType.icon = vehicle.mapIcon
                }
            }
        }
        return listCarriers
    }

    suspend fun getCarriers(getCarriersRequest: GetCarriersRequest): List<RemoteBasicCarrierInfo> {
        return carriersApi.getCarriers(getCarriersRequest)
    }

    suspend fun getCarriersWithoutLocations(getCarriersRequest: GetCarriersRequest): List<Carrier> {
        // A new mapper is built per record here, and the vehicle type name and icon stay as the
        // mapper sets them.
        return carriersApi.getCarriers(getCarriersRequest).map { carrier -> CarriersMapper().convert(carrier) }
    }

}
