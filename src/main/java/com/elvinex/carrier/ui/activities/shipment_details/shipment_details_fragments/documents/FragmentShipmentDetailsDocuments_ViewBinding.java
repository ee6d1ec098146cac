/*
 * Connects the documents fragment's annotated fields and its add-document click handler to views
 * found in a root layout, and disconnects them again. The constructor looks up each required view
 * by id, typing the icons and list as their classes, and puts a debouncing listener on the
 * add-document view that forwards to the fragment's onClick. unbind clears the target first, then
 * nulls every field and removes the listener.
 */
package com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.documents;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvinex.carrier.R;

public class FragmentShipmentDetailsDocuments_ViewBinding implements Unbinder {
    private FragmentShipmentDetailsDocuments target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View addDocumentView;

    public FragmentShipmentDetailsDocuments_ViewBinding(final FragmentShipmentDetailsDocuments target, View source) {
        this.target = target;

        target.awesomeDocumentTextView = Utils.findRequiredViewAsType(source, R.id.fa_document, "field 'awesomeDocumentTextView'", TextView.class);
        target.awesomeAddDocumentTextView = Utils.findRequiredViewAsType(source, R.id.fa_add_document, "field 'awesomeAddDocumentTextView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The placeholder is bound as a plain View because the fragment only toggles its
        // visibility.
        target.noDocumentsView = Utils.findRequiredView(source, R.id.ll_no_documents, "field 'noDocumentsView'");

        View view;
        view = Utils.findRequiredView(source, R.id.ll_add_document, "method 'onClick'");
        addDocumentView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // double tap launches the picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        FragmentShipmentDetailsDocuments target = this.target;
        // A second unbind throws here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.awesomeDocumentTextView = null;
        target.awesomeAddDocumentTextView = null;
        target.recyclerView = null;
        target.noDocumentsView = null;

        addDocumentView.setOnClickListener(null);
        addDocumentView = null;
    }
}
