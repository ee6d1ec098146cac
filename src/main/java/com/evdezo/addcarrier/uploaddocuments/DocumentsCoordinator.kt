package com.evdezo.addcarrier.uploaddocuments

import android.view.View
import com.evdezo.addcarrier.databinding.ContentFragmentRegisterDocumentsBinding

fun FragmentRegisterDocuments.attachHolders(binding: ContentFragmentRegisterDocumentsBinding): List<DocumentsCoordinator> {
    val holders = ArrayList<DocumentsCoordinator>()
    holders.add(DocumentsCoordinator.CarrierLicence(this, binding).also { it.coordinate() })
    holders.add(DocumentsCoordinator.IDCardFront(this, binding).also { it.coordinate() })
    holders.add(DocumentsCoordinator.IDCardBack(this, binding).also { it.coordinate() })
    holders.add(DocumentsCoordinator.Passport(this, binding).also { it.coordinate() })
    holders.add(DocumentsCoordinator.ResidencyCard(this, binding).also { it.coordinate() })
    holders.add(DocumentsCoordinator.CNICFront(this, binding).also { it.coordinate() })
    holders.add(DocumentsCoordinator.CNICBack(this, binding).also { it.coordinate() })

    // Visibility is read only after all seven coordinate() calls have run. Only holders whose view
    // is then VISIBLE are returned, in the order added.
    return holders.filter { it.documentView.visibility == View.VISIBLE }
}
