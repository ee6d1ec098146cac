/*
 * Shows a list of BaseModel names, one item_filter row each, with the name in tv_filter. The list
 * passed in is kept as given and read on each bind and count. The filter activity gives each
 * category a new adapter instead of changing the list.
 */
package com.elvinex.carrier.ui.activities.filter_shipments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinex.carrier.R;
import com.evdezo.base_module.model.BaseModel;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<BaseModel> valuesArrayList;

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView filterTextView;

        MyViewHolder(View view) {
            super(view);
            filterTextView = view.findViewById(R.id.tv_filter);
        }
    }

    public FilterAdapter(Context context, ArrayList<BaseModel> valuesArrayList) {
        this.context = context;
        this.valuesArrayList = valuesArrayList;
    }

    @Override
    public FilterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter, parent, false);

        return new FilterAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final FilterAdapter.MyViewHolder holder, int position) {
        // The position always falls within the list's size at that moment, because getItemCount
        // reports that size.
        BaseModel baseModel = valuesArrayList.get(position);
        holder.filterTextView.setText(baseModel.getName());
    }

    @Override
    public int getItemCount() {
        return valuesArrayList.size();
    }

}
