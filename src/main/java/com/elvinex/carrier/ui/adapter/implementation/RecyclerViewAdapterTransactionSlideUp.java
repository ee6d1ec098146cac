/*
 * Supplies row views for a list of LocationModel items. Each new row inflates
 * item_transaction_slide_up and is wrapped in a ViewHolderTransactionSlideUp. Every holder gets
 * the interaction listener passed to the adapter's constructor, so row events reach whoever
 * created the adapter.
 */
package com.elvinex.carrier.ui.adapter.implementation;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elvinex.carrier.R;
import com.elvinex.carrier.ui.adapter.RecyclerViewAdapter;
import com.elvinex.carrier.ui.viewHolders.ViewHolderTransactionSlideUp;
import com.evdezo.base_module.model.LocationModel;

public class RecyclerViewAdapterTransactionSlideUp extends RecyclerViewAdapter<LocationModel> {
    // Interface
    private ViewHolderTransactionSlideUp.OnTransactionSlideUpInteraction onTransactionSlideUpInteraction;

    // Constructor
    public RecyclerViewAdapterTransactionSlideUp(ViewHolderTransactionSlideUp.OnTransactionSlideUpInteraction onTransactionSlideUpInteraction) {
        this.onTransactionSlideUpInteraction = onTransactionSlideUpInteraction;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView.
        return new ViewHolderTransactionSlideUp(
                parent.getContext(),
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_transaction_slide_up, parent, false),
                onTransactionSlideUpInteraction
        );
    }
}
