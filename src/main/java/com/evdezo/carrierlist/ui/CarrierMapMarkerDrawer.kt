/*
 * Builds a driver's map marker image: a label with the driver's name, coloured by tracking status,
 * turned into a BitmapDescriptor for Google Maps.
 */
package com.evdezo.carrierlist.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.evdezo.carrierlist.R
import com.evdezo.carrierlist.models.Carrier
import com.evdezo.transactions_api_module.enums.EnumCarrierStatus
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.ui.IconGenerator

/** A driver's map marker: the driver's name on a label in the colour of the tracking status. */
object CarrierMapMarkerDrawer {
    fun getMapMarkerConfig(context: Context, carrier: Carrier): BitmapDescriptor {
        // The when has no else, so any new EnumCarrierStatus value must be given a colour here
        // before this compiles.
        val color = when (carrier.carrierLocation.status) {
            EnumCarrierStatus.ACTIVE -> R.color.green
            EnumCarrierStatus.IN_PROGRESS -> R.color.orange
            EnumCarrierStatus.INACTIVE -> R.color.red
        }
        // A new IconGenerator is made for each marker; makeIcon renders the name into a bitmap
        // with the chosen background colour.
        return IconGenerator(context).run {
            setColor(ContextCompat.getColor(context, color))
            BitmapDescriptorFactory.fromBitmap(makeIcon(carrier.basicCarrierInfo.name))
        }
    }
}
