/*
 * Ties each truck-document view in the fragment's binding to a document type and to the countries
 * where that document applies. Subclasses only pass constructor arguments; all behaviour sits in
 * the base class. When coordinate() runs, it reads the saved country once and hides the view if
 * the country is not in the list. Otherwise it wires the view's camera action to open the camera
 * for that document type.
 */
package com.evdezo.trucks.required_documents

import android.view.View

import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.design.components.document.DocumentViewHolder
import com.evdezo.trucks.databinding.FragmentTruckDocumentsBinding

sealed class DocumentsCoordinator(
    open val fragment: FragmentTruckDocuments,
    val documentView: DocumentViewHolder,
    private val countries: List<EnumCountry>,
    val documentType: EnumTruckDocumentType,
) {
    /**
     * Lazy, so preferences are read on the first coordinate() call and cached for this instance; a
     * later change of saved country is not seen by the same coordinator.
     */
    private val currentCountry: EnumCountry by lazy {
        fragment.savedPreferenceHelper().getCountry()
    }

    fun coordinate() {
        val shouldShowDocument = shouldShowDocument(currentCountry)

        // Visibility is the only record of the decision; attachHolders filters coordinators by it
        // afterward, so the two must stay in step.
        documentView.visibility = if (shouldShowDocument) View.VISIBLE else View.GONE
        if (shouldShowDocument) {
            // Hidden views get no camera callback at all.
            documentView.openCameraDelegate {
                fragment.openCamera(documentType)
            }
        }
    }

    /**
     * Equality match against the constructor list; an empty list would keep the document hidden
     * for every country.
     */
    private fun shouldShowDocument(country: EnumCountry): Boolean {
        return countries.any {
            it == country
        }
    }

    data class CertificateOfTruckEvaluation(
        override val fragment: FragmentTruckDocuments,
        val binding: FragmentTruckDocumentsBinding
    ) : DocumentsCoordinator(
        fragment = fragment,
        documentView = binding.docCertificateOfTruckEvaluation,
        countries = EnumCountry.getGCCCountriesList(),
        documentType = EnumTruckDocumentType.certificateOfTruckEvaluation
    )

    data class InsuranceOfTruck(
        override val fragment: FragmentTruckDocuments,
        val binding: FragmentTruckDocumentsBinding
    ) : DocumentsCoordinator(
        fragment = fragment,
        documentView = binding.docInsuranceOfTruck,
        countries = EnumCountry.getGCCCountriesList(),
        documentType = EnumTruckDocumentType.insuranceOfTruck
    )

    data class MinistryOfTransportMembershipCard(
        override val fragment: FragmentTruckDocuments,
        val binding: FragmentTruckDocumentsBinding
    ) : DocumentsCoordinator(
        fragment = fragment,
        documentView = binding.docMinistryOfTransportMembershipCard,
        countries = EnumCountry.getGCCCountriesList(),
        documentType = EnumTruckDocumentType.ministryOfTransportMembershipCard
    )

    /**
     * The only list combining two sources: a Pakistan user sees this view, while the three
     * GCC-only documents stay hidden for them.
     */
    data class TruckRegistration(
        override val fragment: FragmentTruckDocuments,
        val binding: FragmentTruckDocumentsBinding
    ) : DocumentsCoordinator(
        fragment = fragment,
        documentView = binding.docTruckRegistration,
        countries = listOf(EnumCountry.Pakistan) + EnumCountry.getGCCCountriesList(),
        documentType = EnumTruckDocumentType.truckRegistration
    )

    /**
     * This and VehicleLicenceFront share the Egypt-only list, so they are shown or hidden
     * together.
     */
    data class VehicleLicenceBack(
        override val fragment: FragmentTruckDocuments,
        val binding: FragmentTruckDocumentsBinding
    ) : DocumentsCoordinator(
        fragment = fragment,
        documentView = binding.docVehicleLicenceBack,
        countries = listOf(EnumCountry.Egypt),
        documentType = EnumTruckDocumentType.vehicleLicenceBack
    )

    data class VehicleLicenceFront(
        override val fragment: FragmentTruckDocuments,
        val binding: FragmentTruckDocumentsBinding
    ) : DocumentsCoordinator(
        fragment = fragment,
        documentView = binding.docVehicleLicenceFront,
        countries = listOf(EnumCountry.Egypt),
        documentType = EnumTruckDocumentType.vehicleLicenceFront
    )
}
