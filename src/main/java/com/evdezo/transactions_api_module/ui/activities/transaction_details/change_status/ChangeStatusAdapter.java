/*
 * Shows one row per status in the given list, each labelled through
 * EnumShipmentStatus.getStatusValue, and reports taps through OnInteraction. The list, the current
 * status and the callback are fixed at construction. Nothing here changes them or notifies the
 * view of changes.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.change_status;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdezo.base_module.utilities.enums.EnumShipmentStatus;
import com.evdezo.transactions_api_module.R;

import java.util.List;

/**
 * The statuses a load can be moved to, the current one in bold; a tap picks a new status.
 */
public class ChangeStatusAdapter extends RecyclerView.Adapter<ChangeStatusAdapter.StatusViewHolder> {

    public interface OnInteraction {
        /**
         * Receives the status of the tapped row, which may be the current one.
         */
        void onNewStatusClicked(EnumShipmentStatus currentEnumShipmentStatus);
    }

    private final EnumShipmentStatus currentStatus;
    /**
     * Held as passed in; getItemCount and onBindViewHolder read it directly.
     */
    private final List<EnumShipmentStatus> statuses;
    private final OnInteraction onInteraction;

    public ChangeStatusAdapter(EnumShipmentStatus currentStatus, List<EnumShipmentStatus> statuses, OnInteraction onInteraction) {
        this.currentStatus = currentStatus;
        this.statuses = statuses;
        this.onInteraction = onInteraction;
    }

    @NonNull
    @Override
    public StatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_status, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StatusViewHolder holder, int position) {
        EnumShipmentStatus status = statuses.get(position);
        holder.statusTextView.setText(EnumShipmentStatus.getStatusValue(holder.itemView.getContext(), status));
        // Both styles are set on every bind, so a recycled row that was bold does not stay bold.
        holder.statusTextView.setTypeface(null, status == currentStatus ? Typeface.BOLD : Typeface.NORMAL);
        // A fresh listener on each bind captures this row's status, so a reused holder reports the
        // row it now shows.
        holder.itemView.setOnClickListener(v -> onInteraction.onNewStatusClicked(status));
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    static class StatusViewHolder extends RecyclerView.ViewHolder {
        final TextView statusTextView;

        StatusViewHolder(View view) {
            super(view);
            // Looked up once per holder and reused across binds.
            statusTextView = view.findViewById(R.id.tv_status);
        }
    }
}
