package com.evdezo.addcarrier.models

/** The fleet partner a driver works under. */
class PartnerModel {
    var key: String = ""
    var name: String = ""
    var entityName: String = ""
    var mobileNumber: String = ""
}
