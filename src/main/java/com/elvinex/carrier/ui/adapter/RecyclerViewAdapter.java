/*
 * Keeps its own item list and one selected position. onBindViewHolder passes each item, and
 * whether its position is the selected one, to the holder's draw. Subclasses supply
 * onCreateViewHolder and the concrete holder.
 */
package com.elvinex.carrier.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items of one type, each drawn by its ViewHolder, with at most one item selected.
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder<T>> {
    /**
     * setItems copies into this list, so later changes to the caller's list do not reach the
     * adapter.
     */
    private final List<T> items = new ArrayList<>();
    private int selectedPosition = RecyclerView.NO_POSITION;

    /**
     * A null list empties the adapter, and every row is redrawn.
     */
    public void setItems(List<T> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * With row 2 selected, selecting row 5 rebinds only rows 2 and 5. NO_POSITION clears the
     * selection and rebinds just the old row.
     */
    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous);
        if (position != RecyclerView.NO_POSITION) notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<T> holder, int position) {
        holder.draw(items.get(position), position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Draws one item; selected tells whether it is the adapter's selected item.
     */
    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {
        protected final Context context;
        protected final View view;

        public ViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            this.view = itemView;
        }

        public abstract void draw(T item, boolean selected);
    }
}
