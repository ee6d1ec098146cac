/*
 * Holds required field names grouped by section and answers, through case-insensitive exact
 * matches, whether a given field is listed, looking personal fields up in personalInfo and vehicle
 * fields in vehicleAndDrivingInfo. Every default is empty or false, so an instance built without
 * arguments reports each field as absent. documents and paymentMethods are carried but not queried
 * here.
 */
package com.evdezo.addcarrier.models

data class EssentialFields(
    val personalInfo: List<String> = emptyList(),
    val vehicleAndDrivingInfo: List<String> = emptyList(),
    val documents: List<String> = emptyList(),
    val paymentMethods: Boolean = false
){
    fun containsName():Boolean{
            return personalInfo.any { it.equals("name", ignoreCase = true) }
    }
    fun containsCity():Boolean{
        return personalInfo.any { it.equals("city", ignoreCase = true) }
    }
    fun containsArea():Boolean{
        return personalInfo.any { it.equals("area", ignoreCase = true) }
    }
    fun containsNationality():Boolean{
        // Matches the plural "nationalities", so an entry "nationality" would not count.
        return personalInfo.any { it.equals("nationalities", ignoreCase = true) }
    }
    fun containsLanguages():Boolean{
        return personalInfo.any { it.equals("spokenLanguages", ignoreCase = true) }
    }
    fun containsDateOfBirth():Boolean{
        return personalInfo.any { it.equals("dateOfBirth", ignoreCase = true) }
    }
    fun containsAlternateMobile():Boolean{
        return personalInfo.any { it.equals("secondaryMobileNumbers", ignoreCase = true) }
    }
    fun containsVehiclePlate():Boolean{
        // Ignoring case means "vehicleplate" or "VEHICLEPLATE" also match, but partial names do
        // not.
        return vehicleAndDrivingInfo.any { it.equals("VehiclePlate", ignoreCase = true) }
    }
    fun containsVehicleType():Boolean{
        return vehicleAndDrivingInfo.any { it.equals("VehicleType", ignoreCase = true) }
    }
    fun containsVehicleAccessories():Boolean{
        return vehicleAndDrivingInfo.any { it.equals("accessories", ignoreCase = true) }
    }
}
