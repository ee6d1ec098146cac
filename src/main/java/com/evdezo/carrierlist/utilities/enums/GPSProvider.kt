package com.evdezo.carrierlist.utilities.enums

/** Where a carrier's position came from: the driver's phone or a GPS device in the truck. */
enum class GPSProvider {
    MobilePhone,
    GPS
}
