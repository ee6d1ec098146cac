/*
 * Turns the gallery's documents into the list of image links that the adapter displays.
 */
package com.elvinex.carrier.ui.activities.gallery_view;

import android.app.Activity;

import com.elvinex.carrier.presenter.PresenterBase;
import com.evdezo.transactions_api_module.model.DocumentModel;

import java.util.ArrayList;

public class PresenterGallery extends PresenterBase {

    PresenterGallery(Activity activity) {
        super(activity);
    }

    /**
     * Keeps the input order, so item i of the result is document i and the POSITION index applies
     * to either list; an empty input gives an empty list.
     */
    ArrayList<String> getGalleryList(ArrayList<DocumentModel> documentModels) {
        ArrayList<String> imageList = new ArrayList<>();
        for (DocumentModel documentModel : documentModels)
            imageList.add(documentModel.getLink());

        return imageList;
    }

    @Override
    public void onSuccess(String message, int code) {

    }

}
