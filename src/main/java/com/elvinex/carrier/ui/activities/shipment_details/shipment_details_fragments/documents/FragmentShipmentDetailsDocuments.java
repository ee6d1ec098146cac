/*
 * Lists a shipment's documents in a horizontal row and lets the user capture and upload a new one.
 * createView reads the shipment key and optional transaction type, builds a DocumentsViewModel for
 * that key, attaches observers and then requests the documents. The list observer replaces
 * documentsList and rebuilds the adapter; the image picker result compresses the first chosen
 * image and uploads it with the picked document type, and each new document link is appended to
 * the list. Upload success hides the progress dialog and sends analytics events that use the
 * document type and crop flag saved from the picker result.
 */
package com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.documents;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.FacebookSdk;
import com.elvinex.carrier.CarrierApplication;
import com.elvinex.carrier.R;
import com.elvinex.carrier.analytics.Events;
import com.elvinex.carrier.ui.fragments.FragmentBase;
import com.elvinex.carrier.utilities.Utilities;
import com.elvinex.carrier.utilities.helper.LogHelper;
import com.evdezo.base_module.model.MixPanelEventRequest;
import com.evdezo.base_module.utilities.enums.EnumAppName;
import com.evdezo.base_module.utilities.enums.EnumDocType;
import com.evdezo.base_module.utilities.enums.EnumTransactionType;
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper;
import com.evdezo.design.components.document.UtilitiesImages;
import com.evdezo.design.fontAwesome.EnumFontType;
import com.evdezo.design.fontAwesome.UtilitiesText;
import com.evdezo.transactions_api_module.model.DocumentModel;
import com.evdezo.transactions_api_module.ui.documents.DocumentsAdapter;
import com.evdezo.transactions_api_module.ui.documents.DocumentsViewModel;
import com.evdezo.transactions_api_module.ui.documents.DocumentsViewModelFactory;

import java.io.File;
import java.util.ArrayList;

public class FragmentShipmentDetailsDocuments extends FragmentBase {

    @BindView(R.id.fa_document)
    TextView awesomeDocumentTextView;

    @BindView(R.id.fa_add_document)
    TextView awesomeAddDocumentTextView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.ll_no_documents)
    View noDocumentsView;

    private LinearLayoutManager mLayoutManager;
    private DocumentsViewModel documentsViewModel;
    private DocumentsAdapter documentsAdapter;
    private String shipmentKey;
    Unbinder unbinder;
    /**
     * The file of the first picked image, kept from the latest picker result.
     */
    private File imageFile;
    /**
     * Set from the picker result and read when building analytics properties after a successful
     * upload.
     */
    private Boolean isDocumentCropped;
    /**
     * The document type from the latest picker result, used both for appended documents and for
     * analytics.
     */
    private EnumDocType docType;
    /**
     * Replaced wholesale by the list observer and grown in place by appendDocument.
     */
    private ArrayList<DocumentModel> documentsList;
    /**
     * Stays null when the one-argument newInstance was used, and analytics then omit the trip
     * type.
     */
    private EnumTransactionType enumTransactionType;

    public static FragmentShipmentDetailsDocuments newInstance(String key) {
        Bundle args = new Bundle();
        FragmentShipmentDetailsDocuments fragment = new FragmentShipmentDetailsDocuments();
        args.putString("SHIPMENT_KEY", key);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The transaction type is stored as a Serializable under "ENUM_TRANSACTION_TYPE", which
     * createView reads only when that key is present.
     */
    public static FragmentShipmentDetailsDocuments newInstance(String key, EnumTransactionType type){
        Bundle args = new Bundle();
        FragmentShipmentDetailsDocuments fragment = new FragmentShipmentDetailsDocuments();
        args.putString("SHIPMENT_KEY", key);
        args.putSerializable("ENUM_TRANSACTION_TYPE", type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void createView(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);

        if (getArguments() != null) {
            shipmentKey = getArguments().getString("SHIPMENT_KEY");
            if(getArguments().containsKey("ENUM_TRANSACTION_TYPE"))
                enumTransactionType = (EnumTransactionType) getArguments().getSerializable("ENUM_TRANSACTION_TYPE");
        }

        // initializeValues must run first, because the observers and the request use the view
        // model, and the adapter setup uses the layout manager it creates.
        initializeValues();
        setFontAwesome();
        initializeObservers();
        documentsViewModel.getDocuments();
    }

    @OnClick({R.id.ll_add_document})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_add_document:
                openCamera();
                // Tracked with the "Load Details" label after the picker has been launched.
                Events.trackAttemptToUploadDocument("Load Details", shipmentKey, enumTransactionType);
                break;
        }
    }

    private void openCamera() {
        // Request code 3 is the one onActivityResult matches to handle the picked image.
        navigationHelper.navigateToActivityImagePicker(this, 3, true, EnumAppName.Carrier, shipmentKey, enumTransactionType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results are handled; any other request code is ignored.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> imagePaths = data.getStringArrayListExtra("selectedImage");
                docType = data.getParcelableExtra("ImageDocType");
                isDocumentCropped = data.getBooleanExtra("isDocumentCropped",false);
                // Only the first path is uploaded: with two selected images, the second is
                // ignored.
                if (imagePaths != null && imagePaths.size() != 0) {
                    imageFile = new File(imagePaths.get(0));
                    // The image is compressed before upload, and the progress dialog stays until
                    // the list or success observer hides it.
                    Bitmap compressedBitmap = UtilitiesImages.compressImage(requireActivity(), imageFile);
                    showProgress(getString(R.string.loading_upload_image));
                    documentsViewModel.uploadDocument(compressedBitmap, docType.getKey());
                    // Capture checks and retake counts are tracked only for the partner persona
                    // after a successful pick, while a cancellation tracks them for every user.
                    if (injector().isPartnerPersona()) {
                        Events.trackCheckCapturedImage();
                        if (data != null && data.hasExtra("retakeClickCount")) {
                            Events.trackRetakeCapturedImage(data.getIntExtra("retakeClickCount", 0));
                        }
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Events.trackCancelCapturedImage();
                if (data != null && data.hasExtra("retakeClickCount")) {
                    Events.trackRetakeCapturedImage(data.getIntExtra("retakeClickCount", 0));
                }
            }
        }
    }

    private void setFontAwesome() {
        UtilitiesText.useFontAwesome(CarrierApplication.getAppContext(), awesomeDocumentTextView, EnumFontType.Solid);
        UtilitiesText.useFontAwesome(CarrierApplication.getAppContext(), awesomeAddDocumentTextView, EnumFontType.Solid);
    }

    private void initializeValues() {
        DocumentsViewModelFactory documentsViewModelFactory = new DocumentsViewModelFactory(requireActivity(), EnumAppName.Carrier);
        documentsViewModel = ViewModelProviders.of(this, documentsViewModelFactory).get(DocumentsViewModel.class);
        documentsViewModel.setShipmentKey(shipmentKey);

        documentsList = new ArrayList<>();
        // A horizontal, non-reversed layout, so new documents appear at the end of the row.
        mLayoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(documentsAdapter);
    }

    private void initializeDocumentsAdapter() {
        // A new adapter is built over the current documentsList, and a click opens the gallery at
        // that position within the same list.
        documentsAdapter = new DocumentsAdapter(getActivity(), documentsList, position -> navigationHelper.goToGalleryView(documentsList, position));
        recyclerView.setAdapter(documentsAdapter);
        // Scrolls toward the end of the row, using the list size as the target position.
        mLayoutManager.smoothScrollToPosition(recyclerView, null, documentsList.size());
    }

    private void initializeObservers() {
        // Observing with the view lifecycle owner removes these observers when the view is
        // destroyed, so a recreated view does not register duplicates.
        documentsViewModel.getNewDocumentUrl().observe(getViewLifecycleOwner(), this::appendDocument);
        documentsViewModel.getDocumentsList().observe(getViewLifecycleOwner(), documentsList -> {
            this.documentsList = documentsList;
            // Ends the progress dialog shown during an upload, since a refreshed list follows it.
            hideProgress();
            controlView();
            initializeDocumentsAdapter();
        });
        documentsViewModel.getSuccessResponseLiveData().observe(getViewLifecycleOwner(), integer -> {
            hideProgress();
            LogHelper.fabricAndFacebookEvents(getActivity(), "Upload Shipment Document");
            Utilities.showToast(getActivity(), getString(R.string.success_upload_photo));
            MixPanelLogHelper.mixPanelEvents(mixPanel, "Upload Shipment Document", getMixPanelProps());
        });
    }

    private void controlView() {
        // An empty list shows the placeholder and removes the row; otherwise the placeholder
        // becomes invisible but still keeps its space.
        if (documentsList.size() == 0) {
            noDocumentsView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDocumentsView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds the uploaded link with the last picked document type, shows the row, creates the
     * adapter if no list has been loaded yet, and refreshes it.
     */
    void appendDocument(String link) {
        DocumentModel documentModel = new DocumentModel();
        documentModel.setLink(link);
        documentModel.setEnumDocType(docType);
        documentsList.add(documentModel);
        recyclerView.setVisibility(View.VISIBLE);
        noDocumentsView.setVisibility(View.INVISIBLE);
        if (documentsAdapter == null)
            initializeDocumentsAdapter();
        documentsAdapter.notifyDataSetChanged();
    }

    /**
     * Starts from the default properties for the user's mobile number, then adds transaction,
     * document type and crop flag, plus trip type only when it is known.
     */
    private ArrayList<MixPanelEventRequest> getMixPanelProps() {
        ArrayList<MixPanelEventRequest> mixPanelEventRequests = MixPanelLogHelper.getDefaultMixPanelEvents(user.getMobileNumber());
        mixPanelEventRequests.add(new MixPanelEventRequest("Transaction Number", shipmentKey));
        mixPanelEventRequests.add(new MixPanelEventRequest("Document type", docType.name()));
        mixPanelEventRequests.add(new MixPanelEventRequest("Cropped", isDocumentCropped.toString()));
        if(enumTransactionType != null)
            mixPanelEventRequests.add(new MixPanelEventRequest("Trip type", enumTransactionType.name()));
        return mixPanelEventRequests;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_shipment_details_documents;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings so the fragment keeps no references to destroyed views.
        unbinder.unbind();
    }

    @Override
    public void onSuccess(String response, int requestCode) {
    }
}
