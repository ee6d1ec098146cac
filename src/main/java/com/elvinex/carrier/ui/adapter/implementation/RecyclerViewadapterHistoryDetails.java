/*
 * Creates row views for LocationModel items in a history details list: each holder gets the
 * parent's context and an inflated item_history_details view, and no listener is passed.
 */
package com.elvinex.carrier.ui.adapter.implementation;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elvinex.carrier.R;
import com.elvinex.carrier.ui.adapter.RecyclerViewAdapter;
import com.elvinex.carrier.ui.viewHolders.ViewHolderHistoryDetails;
import com.evdezo.base_module.model.LocationModel;

public class RecyclerViewadapterHistoryDetails extends RecyclerViewAdapter<LocationModel> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderHistoryDetails(
                parent.getContext(),
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_history_details, parent, false)
        );
    }
}
