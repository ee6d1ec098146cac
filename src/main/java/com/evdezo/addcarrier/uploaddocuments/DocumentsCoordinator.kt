/*
 * Decides, for each document slot on the register-documents screen, whether it is shown, and wires
 * its camera action. Each sealed subclass fixes one view from the binding, the qualification modes
 * and countries that allow it, and the document type it captures. attachHolders builds all seven,
 * runs coordinate on each so visibility follows the saved country and the fragment's current mode,
 * then keeps only the visible ones. Tapping a shown slot's camera control calls
 * fragment.openCamera with that slot's document type.
 */
package com.evdezo.addcarrier.uploaddocuments

import android.view.View
import com.evdezo.addcarrier.common.base.BaseQualificationFragment
import com.evdezo.addcarrier.databinding.ContentFragmentRegisterDocumentsBinding
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.design.components.document.DocumentViewHolder

sealed class DocumentsCoordinator(
    open val fragment: FragmentRegisterDocuments,
    val documentView: DocumentViewHolder,
    private val existingFeature: List<BaseQualificationFragment.QualificationMode>,
    private val countries: List<EnumCountry>,
    val documentType: EnumCarrierDocumentType
) {
    /**
     * Country and mode are read once, on the first coordinate call, and cached by lazy, so a later
     * change to either is not seen by this instance.
     */
    private val currentCountry: EnumCountry by lazy { fragment.savedPreferenceHelper().country }
    private val currentMode by lazy { fragment.currentMode }

    /**
     * Visibility is written before the camera delegate is set, and only shown slots get a delegate
     * here; hidden slots are left GONE with no delegate set by this call.
     */
    fun coordinate() {
        val shouldShowDocument = shouldShowDocument(currentCountry, currentMode)
        documentView.visibility = if (shouldShowDocument) View.VISIBLE else View.GONE
        if (shouldShowDocument) {
            documentView.openCameraDelegate {
                fragment.openCamera(documentType)
            }
        }
    }

    // The document is shown only for a supported country in a supported mode.
    private fun shouldShowDocument(
        country: EnumCountry,
        mode: BaseQualificationFragment.QualificationMode
    ): Boolean = countries.any { it == country } && existingFeature.any { it == mode }

    /**
     * The CNIC pair is Pakistan only, in both Registration and Profile; with Egypt saved,
     * countries.any is false and the view goes GONE.
     */
    data class CNICBack(
        override val fragment: FragmentRegisterDocuments,
        val binding: ContentFragmentRegisterDocumentsBinding
    ) : DocumentsCoordinator(
        fragment = fragment,
        documentView = binding.docCnicBack,
        existingFeature = listOf(
            BaseQualificationFragment.QualificationMode.Registration,
            BaseQualificationFragment.QualificationMode.Profile
        ),
        countries = listOf(
            EnumCountry.Pakistan
        ),
        documentType = EnumCarrierDocumentType.cnicBack
    )

    data class CNICFront(
        override val fragment: FragmentRegisterDocuments,
        val binding: ContentFragmentRegisterDocumentsBinding
    ) : DocumentsCoordinator(
        fragment = fragment,
        documentView = binding.docCnicFront,
        existingFeature = listOf(
            BaseQualificationFragment.QualificationMode.Registration,
            BaseQualificationFragment.QualificationMode.Profile
        ),
        countries = listOf(
            EnumCountry.Pakistan
        ),
        documentType = EnumCarrierDocumentType.cnicFront
    )

    /**
     * The licence is allowed in every country that getAllCountriesList returns, in both modes.
     */
    data class CarrierLicence(
        override val fragment: FragmentRegisterDocuments,
        val binding: ContentFragmentRegisterDocumentsBinding
    ) : DocumentsCoordinator(
        fragment = fragment,
        documentView = binding.docCarrierLicence,
        existingFeature = listOf(
            BaseQualificationFragment.QualificationMode.Registration,
            BaseQualificationFragment.QualificationMode.Profile
        ),
        countries = EnumCountry.getAllCountriesList(),
        documentType = EnumCarrierDocumentType.carrierLicence
    )

    /**
     * The ID card pair is Egypt only, in both Registration and Profile.
     */
    data class IDCardBack(
        override val fragment: FragmentRegisterDocuments,
        val binding: ContentFragmentRegisterDocumentsBinding
    ) : DocumentsCoordinator(
        fragment = fragment,
        documentView = binding.docIdCardBack,
        existingFeature = listOf(
            BaseQualificationFragment.QualificationMode.Registration,
            BaseQualificationFragment.QualificationMode.Profile
        ),
        countries = listOf(
            EnumCountry.Egypt
        ),
        documentType = EnumCarrierDocumentType.idCardBack
    )

    data class IDCardFront(
        override val fragment: FragmentRegisterDocuments,
        val binding: ContentFragmentRegisterDocumentsBinding
    ) : DocumentsCoordinator(
        fragment = fragment,
        documentView = binding.docIdCardFront,
        existingFeature = listOf(
            BaseQualificationFragment.QualificationMode.Registration,
            BaseQualificationFragment.QualificationMode.Profile
        ),
        countries = listOf(
            EnumCountry.Egypt
        ),
        documentType = EnumCarrierDocumentType.idCardFront
    )

    /**
     * Passport is Profile only: during Registration it is GONE even for Egypt or a GCC country,
     * since existingFeature holds just Profile.
     */
    data class Passport(
        override val fragment: FragmentRegisterDocuments,
        val binding: ContentFragmentRegisterDocumentsBinding
    ) : DocumentsCoordinator(
        fragment = fragment,
        documentView = binding.docPassportCopy,
        existingFeature = listOf(
            BaseQualificationFragment.QualificationMode.Profile
        ),
        countries = listOf(
            EnumCountry.Egypt
        ) + EnumCountry.getGCCCountriesList(),
        documentType = EnumCarrierDocumentType.passport
    )

    /**
     * The residency card covers the GCC list in both modes.
     */
    data class ResidencyCard(
        override val fragment: FragmentRegisterDocuments,
        val binding: ContentFragmentRegisterDocumentsBinding
    ) : DocumentsCoordinator(
        fragment = fragment,
        documentView = binding.docResidencyCard,
        existingFeature = listOf(
            BaseQualificationFragment.QualificationMode.Registration,
            BaseQualificationFragment.QualificationMode.Profile
        ),
        countries = EnumCountry.getGCCCountriesList(),
        documentType = EnumCarrierDocumentType.residencyCard
    )
}

/**
 * Every coordinator is created and coordinated before filtering, so each view's visibility is
 * settled first. The result keeps the order of adding: licence, ID front, ID back, passport,
 * residency, CNIC front, CNIC back. Example: Pakistan in Registration shows CNIC front and back
 * and hides both ID cards and the passport.
 */
fun FragmentRegisterDocuments.attachHolders(binding: ContentFragmentRegisterDocumentsBinding): List<DocumentsCoordinator> {
    val holders = ArrayList<DocumentsCoordinator>()
    holders.add(DocumentsCoordinator.CarrierLicence(this, binding).also { it.coordinate() })
    holders.add(DocumentsCoordinator.IDCardFront(this, binding).also { it.coordinate() })
    holders.add(DocumentsCoordinator.IDCardBack(this, binding).also { it.coordinate() })
    holders.add(DocumentsCoordinator.Passport(this, binding).also { it.coordinate() })
    holders.add(DocumentsCoordinator.ResidencyCard(this, binding).also { it.coordinate() })
    holders.add(DocumentsCoordinator.CNICFront(this, binding).also { it.coordinate() })
    holders.add(DocumentsCoordinator.CNICBack(this, binding).also { it.coordinate() })

    // This filter reads the visibility that coordinate just set, so the returned list holds only
    // slots shown for this country and mode.
    return holders.filter { it.documentView.visibility == View.VISIBLE }
}
