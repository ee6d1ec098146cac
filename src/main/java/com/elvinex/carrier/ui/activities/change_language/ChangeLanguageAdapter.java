/*
 * Recycler adapter that shows one radio button per locale model. A click clears every selection
 * flag, selects the clicked model, tells the listener and redraws all rows, so after a click
 * exactly one row is checked. It works on the caller's list itself, so the selection flags it
 * changes are seen by whoever passed that list.
 */
package com.elvinex.carrier.ui.activities.change_language;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvinex.carrier.R;
import com.evdezo.base_module.model.ChooseLocaleModel;

import java.util.ArrayList;

public class ChangeLanguageAdapter extends RecyclerView.Adapter<ChangeLanguageAdapter.MyViewHolder> {
    private Context context;
    /**
     * Kept by reference, not copied; selection flags are changed in place in this list.
     */
    private ArrayList<ChooseLocaleModel> localeModelsList;
    private IChooseLocale iChooseLocale;

    public ChangeLanguageAdapter(Context context, ArrayList<ChooseLocaleModel> localeModelsList
            , IChooseLocale iChooseLocale) {
        this.context = context;
        this.localeModelsList = localeModelsList;
        this.iChooseLocale = iChooseLocale;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_change_language, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ChooseLocaleModel localeModel = localeModelsList.get(position);
        holder.languageRadioButton.setText(localeModel.getText());
        // Check state is always taken from the model, since recycled holders may still show a
        // previous row's state.
        holder.languageRadioButton.setChecked(localeModel.isSelected());

        // The lambda captures this position's model; rebinding a reused holder replaces the
        // listener, so clicks always act on the current row.
        holder.languageRadioButton.setOnClickListener(view -> {
            unSelectAllLanguages();
            localeModel.setSelected(true);
            iChooseLocale.languageChanged(localeModel);
            // A full refresh is needed because the previously checked row may be elsewhere in the
            // list and must be redrawn unchecked.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return localeModelsList.size();
    }

    private void unSelectAllLanguages() {
        for (ChooseLocaleModel localeModel : localeModelsList) {
            localeModel.setSelected(false);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rb_language)
        RadioButton languageRadioButton;
        Unbinder unbinder;

        MyViewHolder(View view) {
            super(view);
            unbinder = ButterKnife.bind(this, view);
        }
    }
}
