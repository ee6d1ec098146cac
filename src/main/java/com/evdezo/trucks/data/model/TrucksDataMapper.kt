package com.evdezo.trucks.data.model

import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.format
import com.evdezo.base_module.utilities.parseDate
import com.evdezo.trucks.store.remote.model.TruckRemoteModel

/**
 * TrucksDataMapper
 */
object TrucksDataMapper {

    /**
     * map truck remote model and truck info to truck local model
     * @param remoteModel TruckRemoteModel
     * @param truckInfo BaseModel
     * @return Truck
     */
    fun combine(
        remoteModel: TruckRemoteModel,
        truckInfo: BaseModel,
        accessories: List<BaseModel>,
    ): Truck = Truck(
        key = remoteModel.key,
        plate = remoteModel.plate,
        info = truckInfo,
        licenseExpiryDate = remoteModel.licenseExpiryDate?.parseDate("yyyy-MM-dd"),
        accessories = accessories,
        sequenceNumber = remoteModel.sequenceNumber,
        isVerifiedByGov = remoteModel.isVerifiedByGov,
        modelYear = remoteModel.modelYear
    )

    /**
     * map truck remote model and truck info to truck local model
     * @param remoteModel TruckRemoteModel
     * @param localModel Truck
     * @return Truck
     */
    fun combine(remoteModel: TruckRemoteModel, localModel: Truck): Truck {
        // Server-owned fields come from remoteModel. Info and accessories keep the local objects,
        // because the remote model holds only their keys. A null expiry date stays null. The
        // pattern "yyyy-MM-dd" must match the one in mapToRemoteModel, or saved dates will not
        // read back. Changing either pattern alone breaks this.
        return Truck(
            key = remoteModel.key,
            plate = remoteModel.plate,
            info = localModel.info,
            licenseExpiryDate = remoteModel.licenseExpiryDate?.parseDate("yyyy-MM-dd"),
            accessories = localModel.accessories,
            sequenceNumber = remoteModel.sequenceNumber,
            isVerifiedByGov = remoteModel.isVerifiedByGov,
            modelYear = remoteModel.modelYear
        )
    }

    /**
     * map truck local model to remote model
     * @param truck Truck
     * @return TruckRemoteModel
     */
    fun mapToRemoteModel(truck: Truck): TruckRemoteModel = TruckRemoteModel(
        key = truck.key,
        truckInfo = truck.info.key,
        plate = truck.plate,
        licenseExpiryDate = truck.licenseExpiryDate?.format("yyyy-MM-dd"),
        accessories = truck.accessories.map { it.key },
        sequenceNumber = truck.sequenceNumber,
        isVerifiedByGov = truck.isVerifiedByGov,
        modelYear = truck.modelYear
    )
}
