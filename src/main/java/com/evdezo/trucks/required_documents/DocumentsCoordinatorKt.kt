/*
 * Builds all six document coordinators over one binding of the fragment's existing view, lets each
 * set its own visibility and camera action, then keeps those left visible.
 */
@file:JvmName("DocumentsCoordinatorKt")

package com.evdezo.trucks.required_documents

import android.view.View

import com.evdezo.trucks.databinding.FragmentTruckDocumentsBinding

/**
 * The result keeps creation order, and it is empty for a country that no coordinator lists.
 */
fun FragmentTruckDocuments.attachHolders(): List<DocumentsCoordinator> {
    // Throws if the fragment has no view yet or it was destroyed, so call only while the view
    // exists.
    val binding = FragmentTruckDocumentsBinding.bind(view!!)

    // Create every holder, coordinating each one right after it is created
    val holders = listOf(
        DocumentsCoordinator.VehicleLicenceFront(this, binding).apply { coordinate() },
        DocumentsCoordinator.VehicleLicenceBack(this, binding).apply { coordinate() },
        DocumentsCoordinator.TruckRegistration(this, binding).apply { coordinate() },
        DocumentsCoordinator.MinistryOfTransportMembershipCard(this, binding).apply { coordinate() },
        DocumentsCoordinator.CertificateOfTruckEvaluation(this, binding).apply { coordinate() },
        DocumentsCoordinator.InsuranceOfTruck(this, binding).apply { coordinate() }
    )

    // Return filtered visible holders
    return holders.filter { it.documentView.visibility == View.VISIBLE }
}
