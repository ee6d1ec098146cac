/*
 * Gives typed access to the seven document slots of the register-documents layout, whose root is a
 * LinearLayout. inflate creates the layout without attaching it, adds it to the parent only when
 * asked, and hands the root to bind. bind looks up each slot by id beneath the root in a fixed
 * order and throws on the first one that is absent, so a binding either holds all seven or is
 * never built.
 */
package com.evdezo.addcarrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.addcarrier.R;
import com.evdezo.design.components.document.DocumentViewHolder;

/** Binding for R.layout.content_fragment_register_documents. */
public final class ContentFragmentRegisterDocumentsBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout; a layout whose root is another view type fails there with
   * a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DocumentViewHolder docCarrierLicence;

  @NonNull
  public final DocumentViewHolder docIdCardFront;

  @NonNull
  public final DocumentViewHolder docIdCardBack;

  @NonNull
  public final DocumentViewHolder docPassportCopy;

  @NonNull
  public final DocumentViewHolder docResidencyCard;

  @NonNull
  public final DocumentViewHolder docCnicFront;

  @NonNull
  public final DocumentViewHolder docCnicBack;

  /**
   * Private, so bind is the only way to build one, and every field is set to a view that bind
   * found.
   */
  private ContentFragmentRegisterDocumentsBinding(@NonNull LinearLayout rootView, @NonNull DocumentViewHolder docCarrierLicence, @NonNull DocumentViewHolder docIdCardFront, @NonNull DocumentViewHolder docIdCardBack, @NonNull DocumentViewHolder docPassportCopy, @NonNull DocumentViewHolder docResidencyCard, @NonNull DocumentViewHolder docCnicFront, @NonNull DocumentViewHolder docCnicBack) {
    this.rootView = rootView;
    this.docCarrierLicence = docCarrierLicence;
    this.docIdCardFront = docIdCardFront;
    this.docIdCardBack = docIdCardBack;
    this.docPassportCopy = docPassportCopy;
    this.docResidencyCard = docResidencyCard;
    this.docCnicFront = docCnicFront;
    this.docCnicBack = docCnicBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFragmentRegisterDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFragmentRegisterDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when a parent is given, so the parent still supplies layout
    // parameters; the view is then added by hand. Passing attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.content_fragment_register_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFragmentRegisterDocumentsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this block to the throw below; reaching the return means
    // all seven slots were found.
    missingId: {
      id = R.id.doc_carrier_licence;
      DocumentViewHolder docCarrierLicence = ViewBindings.findChildViewById(rootView, id);
      if (docCarrierLicence == null) {
        break missingId;
      }

      id = R.id.doc_id_card_front;
      DocumentViewHolder docIdCardFront = ViewBindings.findChildViewById(rootView, id);
      if (docIdCardFront == null) {
        break missingId;
      }

      id = R.id.doc_id_card_back;
      DocumentViewHolder docIdCardBack = ViewBindings.findChildViewById(rootView, id);
      if (docIdCardBack == null) {
        break missingId;
      }

      id = R.id.doc_passport_copy;
      DocumentViewHolder docPassportCopy = ViewBindings.findChildViewById(rootView, id);
      if (docPassportCopy == null) {
        break missingId;
      }

      id = R.id.doc_residency_card;
      DocumentViewHolder docResidencyCard = ViewBindings.findChildViewById(rootView, id);
      if (docResidencyCard == null) {
        break missingId;
      }

      id = R.id.doc_cnic_front;
      DocumentViewHolder docCnicFront = ViewBindings.findChildViewById(rootView, id);
      if (docCnicFront == null) {
        break missingId;
      }

      id = R.id.doc_cnic_back;
      DocumentViewHolder docCnicBack = ViewBindings.findChildViewById(rootView, id);
      if (docCnicBack == null) {
        break missingId;
      }

      return new ContentFragmentRegisterDocumentsBinding((LinearLayout) rootView, docCarrierLicence, docIdCardFront, docIdCardBack, docPassportCopy, docResidencyCard, docCnicFront, docCnicBack);
    }
    // getResourceName yields the full name (package, type and entry), which makes the message
    // point at the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
