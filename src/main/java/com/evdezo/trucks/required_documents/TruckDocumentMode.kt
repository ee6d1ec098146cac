/*
 * Three truck-document modes, made Parcelable so they can travel in a Bundle or Intent.
 */
package com.evdezo.trucks.required_documents

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class TruckDocumentMode : Parcelable{
    Creation, Profile, CarrierSignup;
}
