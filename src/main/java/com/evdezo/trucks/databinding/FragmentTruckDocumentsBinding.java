/*
 * Holds typed references to the views of the truck documents layout: six document holders, the
 * terms row and its text, and the next and done buttons. Both inflate paths build the view tree
 * and pass its root to bind. bind looks up each view by id in a fixed order and builds the binding
 * only when every one is found; otherwise it throws, naming the first id it could not find.
 */
package com.evdezo.trucks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.design.components.document.DocumentViewHolder;
import com.evdezo.trucks.R;

/** Binding for R.layout.fragment_truck_documents. */
public final class FragmentTruckDocumentsBinding implements ViewBinding {
  /**
   * bind casts whatever view it is given to ScrollView, so the layout's top view must be one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DocumentViewHolder docVehicleLicenceFront;

  @NonNull
  public final DocumentViewHolder docVehicleLicenceBack;

  @NonNull
  public final DocumentViewHolder docTruckRegistration;

  @NonNull
  public final DocumentViewHolder docMinistryOfTransportMembershipCard;

  @NonNull
  public final DocumentViewHolder docCertificateOfTruckEvaluation;

  @NonNull
  public final DocumentViewHolder docInsuranceOfTruck;

  @NonNull
  public final LinearLayout llTermsAndConditions;

  @NonNull
  public final TextView tvTermsAndConditions;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnDone;

  /**
   * Only bind calls this, and only after every lookup succeeded, which is why each field can be
   * non-null.
   */
  private FragmentTruckDocumentsBinding(@NonNull ScrollView rootView, @NonNull DocumentViewHolder docVehicleLicenceFront, @NonNull DocumentViewHolder docVehicleLicenceBack, @NonNull DocumentViewHolder docTruckRegistration, @NonNull DocumentViewHolder docMinistryOfTransportMembershipCard, @NonNull DocumentViewHolder docCertificateOfTruckEvaluation, @NonNull DocumentViewHolder docInsuranceOfTruck, @NonNull LinearLayout llTermsAndConditions, @NonNull TextView tvTermsAndConditions, @NonNull Button btnNext, @NonNull Button btnDone) {
    this.rootView = rootView;
    this.docVehicleLicenceFront = docVehicleLicenceFront;
    this.docVehicleLicenceBack = docVehicleLicenceBack;
    this.docTruckRegistration = docTruckRegistration;
    this.docMinistryOfTransportMembershipCard = docMinistryOfTransportMembershipCard;
    this.docCertificateOfTruckEvaluation = docCertificateOfTruckEvaluation;
    this.docInsuranceOfTruck = docInsuranceOfTruck;
    this.llTermsAndConditions = llTermsAndConditions;
    this.tvTermsAndConditions = tvTermsAndConditions;
    this.btnNext = btnNext;
    this.btnDone = btnDone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTruckDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against one and the view is
    // left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTruckDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // what bind needs. The view is then added by hand when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_truck_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTruckDocumentsBinding bind(@NonNull View rootView) {
    // Always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Labeled block: the first lookup that returns null breaks out, skipping the constructor and
    // falling through to the throw below.
    missingId: {
      id = R.id.doc_vehicle_licence_front;
      // Searches the root's children for the id; null means the inflated layout has no view with
      // it.
      DocumentViewHolder docVehicleLicenceFront = ViewBindings.findChildViewById(rootView, id);
      if (docVehicleLicenceFront == null) {
        break missingId;
      }

      id = R.id.doc_vehicle_licence_back;
      DocumentViewHolder docVehicleLicenceBack = ViewBindings.findChildViewById(rootView, id);
      if (docVehicleLicenceBack == null) {
        break missingId;
      }

      id = R.id.doc_truck_registration;
      DocumentViewHolder docTruckRegistration = ViewBindings.findChildViewById(rootView, id);
      if (docTruckRegistration == null) {
        break missingId;
      }

      id = R.id.doc_ministry_of_transport_membership_card;
      DocumentViewHolder docMinistryOfTransportMembershipCard = ViewBindings.findChildViewById(rootView, id);
      if (docMinistryOfTransportMembershipCard == null) {
        break missingId;
      }

      id = R.id.doc_certificate_of_truck_evaluation;
      DocumentViewHolder docCertificateOfTruckEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (docCertificateOfTruckEvaluation == null) {
        break missingId;
      }

      id = R.id.doc_insurance_of_truck;
      DocumentViewHolder docInsuranceOfTruck = ViewBindings.findChildViewById(rootView, id);
      if (docInsuranceOfTruck == null) {
        break missingId;
      }

      id = R.id.ll_terms_and_conditions;
      LinearLayout llTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (llTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.tv_terms_and_conditions;
      TextView tvTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the cast throws ClassCastException if the root
      // is not a ScrollView.
      return new FragmentTruckDocumentsBinding((ScrollView) rootView, docVehicleLicenceFront, docVehicleLicenceBack, docTruckRegistration, docMinistryOfTransportMembershipCard, docCertificateOfTruckEvaluation, docInsuranceOfTruck, llTermsAndConditions, tvTermsAndConditions, btnNext, btnDone);
    }
    // Gives the full resource name of the missing id rather than its bare number, so the message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
