/*
 * Maps the shipment-documents layout onto typed fields: two text views, two LinearLayout sections
 * and a RecyclerView. inflate creates the tree from the layout resource and hands its root to
 * bind. bind checks the five children in order and builds the binding only if all exist; otherwise
 * it throws with the first missing ID.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

public final class FragmentShipmentDetailsDocumentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faAddDocument;

  @NonNull
  public final TextView faDocument;

  @NonNull
  public final LinearLayout llAddDocument;

  @NonNull
  public final LinearLayout llNoDocuments;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentShipmentDetailsDocumentsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView faAddDocument, @NonNull TextView faDocument,
      @NonNull LinearLayout llAddDocument, @NonNull LinearLayout llNoDocuments,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.faAddDocument = faAddDocument;
    this.faDocument = faDocument;
    this.llAddDocument = llAddDocument;
    this.llNoDocuments = llNoDocuments;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShipmentDetailsDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShipmentDetailsDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true, the explicit addView call
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shipment_details_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShipmentDetailsDocumentsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single exit for all five lookups. A null result breaks out with id
    // still set to the ID just searched.
    missingId: {
      id = R.id.fa_add_document;
      TextView faAddDocument = ViewBindings.findChildViewById(rootView, id);
      if (faAddDocument == null) {
        break missingId;
      }

      id = R.id.fa_document;
      TextView faDocument = ViewBindings.findChildViewById(rootView, id);
      if (faDocument == null) {
        break missingId;
      }

      id = R.id.ll_add_document;
      LinearLayout llAddDocument = ViewBindings.findChildViewById(rootView, id);
      if (llAddDocument == null) {
        break missingId;
      }

      id = R.id.ll_no_documents;
      LinearLayout llNoDocuments = ViewBindings.findChildViewById(rootView, id);
      if (llNoDocuments == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The RecyclerView is only located here. It has no adapter or layout manager until a caller
      // supplies them.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Unlike the comments binding, no field here is the root. The root is cast only to be stored
      // for getRoot(), and a root that is not a LinearLayout throws ClassCastException.
      return new FragmentShipmentDetailsDocumentsBinding((LinearLayout) rootView, faAddDocument,
          faDocument, llAddDocument, llNoDocuments, recyclerView);
    }
    // Because lookups stop at the first null, a layout missing both ll_add_document and
    // recycler_view reports only ll_add_document.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
