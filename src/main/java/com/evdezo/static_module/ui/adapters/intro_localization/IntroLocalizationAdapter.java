/*
 * RecyclerView adapter that lists countries, each with a flag, a name and a radio button, and
 * keeps a single selected position. Binding the selected row, or tapping any row, publishes that
 * country's EnumCountry to a LocalizationViewModel obtained from the hosting activity's
 * ViewModelProvider. Observers in the same activity therefore receive the choice. After a tap, the
 * adapter stores the new index and calls notifyDataSetChanged, so every visible row rebinds and
 * only the selected one stays checked.
 */
package com.evdezo.static_module.ui.adapters.intro_localization;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.evdezo.base_module.model.BaseModel;
import com.evdezo.base_module.model.CountryModel;
import com.evdezo.base_module.utilities.enums.EnumCountry;
import com.evdezo.static_module.R;
import com.evdezo.static_module.R2;

import java.util.ArrayList;

public class IntroLocalizationAdapter extends RecyclerView.Adapter<IntroLocalizationAdapter.MyViewHolder> {
    private ArrayList<CountryModel> countriesList;
    /**
     * Position of the checked row; a value outside the list range leaves every row unchecked.
     */
    private int selectedIndex;
    private Activity activity;
    private LocalizationViewModel localizationViewModel;

    public IntroLocalizationAdapter(Activity activity, ArrayList<CountryModel> countries, int selectedPosition) {
        this.activity = activity;
        this.countriesList = countries;
        this.selectedIndex = selectedPosition;
        // The activity must be a FragmentActivity, or this cast throws. Scoping the ViewModel to
        // the activity gives every caller of the same activity the same instance.
        this.localizationViewModel = new ViewModelProvider((FragmentActivity) activity).get(LocalizationViewModel.class);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_intro_countries, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final BaseModel country = countriesList.get(position);
        if (selectedIndex == position) {
            holder.indicatorRadioButton.setChecked(true);
            // Runs on every bind of the selected row, so the country is published again each time
            // that row is rebound, including after the refresh a tap triggers.
            localizationViewModel.setCountryMutableLiveData(EnumCountry.findByValue(country.getKey()));
        } else {
            holder.indicatorRadioButton.setChecked(false);
        }

        holder.countryTextView.setText(country.getName());
        Glide.with(activity).load(country.getIcon()).into(holder.flagImageView);
        // The listener captures the position from this bind; the full refresh after each tap
        // rebinds every row, which replaces the listeners.
        holder.rootView.setOnClickListener(
                view -> {
                    // Example: with row 0 selected, tapping row 2 sets the index to 2 and checks
                    // row 2, and the refresh then unchecks row 0.
                    selectedIndex = position;
                    holder.indicatorRadioButton.setChecked(true);
                    localizationViewModel.setCountryMutableLiveData(EnumCountry.findByValue(country.getKey()));
                    // A full refresh is needed because the previously checked row keeps its own
                    // RadioButton state until it is rebound.
                    notifyDataSetChanged();
                }
        );
    }


    @Override
    public int getItemCount() {
        return countriesList.size();
    }


    /**
     * ButterKnife fills the annotated fields from the item view when the holder is constructed.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_country_flag)
        ImageView flagImageView;

        @BindView(R2.id.tv_item_country)
        TextView countryTextView;
        @BindView(R2.id.ib_indicator)
        RadioButton indicatorRadioButton;
        /**
         * The child with id view, not itemView, carries the click listener set in
         * onBindViewHolder.
         */
        @BindView(R2.id.view)
        View rootView;
        Unbinder unbinder;

        MyViewHolder(View view) {
            super(view);
            unbinder = ButterKnife.bind(this, view);
        }

    }


}
