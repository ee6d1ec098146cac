/*
 * Shows pending transaction locations as RecyclerView rows, one per LocationModel. Each bind takes
 * the icon glyph, font style and colour from the address type, builds the place line according to
 * the transaction type, and fills in the date with a fallback text. It also hides parts of the row
 * for cross-border addresses or for locations without contacts. Taps on a row's navigation and
 * call areas go to the IAddressesInteraction together with that row's location.
 */
package com.elvinex.carrier.ui.activities.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvinex.carrier.R;
import com.elvinex.carrier.ui.activities.home.interfaces.IAddressesInteraction;
import com.evdezo.base_module.model.LocationModel;
import com.evdezo.base_module.utilities.enums.EnumAddressType;
import com.evdezo.base_module.utilities.enums.EnumLocale;
import com.evdezo.base_module.utilities.enums.EnumTransactionType;
import com.evdezo.design.fontAwesome.EnumFontType;
import com.evdezo.design.fontAwesome.UtilitiesText;

import java.util.ArrayList;

public class PendingTransactionAddressesAdapter extends RecyclerView.Adapter<PendingTransactionAddressesAdapter.MyViewHolder> {
    private Activity activity;
    /**
     * The list is held by reference. Item count and positions read it directly, so any change to
     * it needs a RecyclerView notify call to keep the rows in step.
     */
    private ArrayList<LocationModel> locationsArrayList;
    /**
     * Chooses the place line format. CrossBorder shows city and country, and any other value shows
     * area and city.
     */
    private EnumTransactionType enumTransactionType;
    private EnumLocale enumLocale;
    private IAddressesInteraction iAddressesInteraction;


    public PendingTransactionAddressesAdapter(Activity activity,
                                              ArrayList<LocationModel> locationsArrayList,
                                              EnumTransactionType enumTransactionType,
                                              EnumLocale enumLocale,
                                              IAddressesInteraction iAddressesInteraction) {
        this.activity = activity;
        this.locationsArrayList = locationsArrayList;
        this.enumTransactionType = enumTransactionType;
        this.enumLocale = enumLocale;
        this.iAddressesInteraction = iAddressesInteraction;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        Unbinder unbinder;
        @BindView(R.id.fa_address_type)
        TextView awesomeAddressType;
        @BindView(R.id.tv_address_type)
        TextView addressTypeTextView;
        @BindView(R.id.tv_time)
        TextView timeTextView;
        @BindView(R.id.tv_address)
        TextView addressTextView;
        @BindView(R.id.tv_area_city)
        TextView areaCityTextView;
        @BindView(R.id.fl_navigation)
        View navigationView;
        @BindView(R.id.fa_navigation)
        TextView awesomeNavigationTextView;
        @BindView(R.id.fl_call)
        View callView;
        @BindView(R.id.fa_call)
        TextView awesomeCallTextView;
        public MyViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the annotated fields from the row view and returns the
            // Unbinder kept above.
            unbinder = ButterKnife.bind(this, view);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pending_transaction_addresses, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LocationModel locationModel = locationsArrayList.get(position);

        // Row views are recycled, so every visual property below is set on each bind, in both
        // branches, and no value is left over from another location.
        setFontAwesome(holder, locationModel.getEnumAddressType());
        setBold(holder);

        holder.awesomeAddressType.setText(activity.getString(EnumAddressType.getAddressTypeIcon(locationModel.getEnumAddressType())));
        holder.awesomeAddressType.setTextColor(ContextCompat.getColor(activity, EnumAddressType.getAddrressTypeIconColor(locationModel.getEnumAddressType())));
        holder.addressTypeTextView.setText(activity.getString(EnumAddressType.getAddressTypeNameResource(locationModel.getEnumAddressType())));
        String time = locationModel.getAddressDate(enumLocale);
        if (time == null || time.length() == 0)
            time = activity.getString(R.string.no_date_available);

        // The two parts are joined with an Arabic comma and a space. For example, area "A" and
        // city "B" give "A، B".
        if (enumTransactionType == EnumTransactionType.CrossBorder) {
            holder.areaCityTextView.setText(locationModel.getCity() + "، " + locationModel.getCountry());
        } else {
            holder.areaCityTextView.setText(locationModel.getArea() + "، " + locationModel.getCity());
        }

        // Only a CrossBorders address type hides the date and place lines, using GONE so the row
        // shrinks. Their texts are still set below.
        switch (locationModel.getEnumAddressType()) {
            case CrossBorders: {
                holder.timeTextView.setVisibility(View.GONE);
                holder.areaCityTextView.setVisibility(View.GONE);
            }
            break;

            default: {
                holder.timeTextView.setVisibility(View.VISIBLE);
                holder.areaCityTextView.setVisibility(View.VISIBLE);
            }
            break;
        }

        holder.timeTextView.setText(time);
        holder.addressTextView.setText(locationModel.getName());
        // INVISIBLE keeps the call area's space, so the row layout stays the same with or without
        // contacts. A null contact list counts as empty.
        if (locationModel.getContactsArrayList() == null || locationModel.getContactsArrayList().size() == 0) {
            holder.callView.setVisibility(View.INVISIBLE);
        } else {
            holder.callView.setVisibility(View.VISIBLE);

        }
        // The listeners are replaced on each bind so that the lambdas capture this row's current
        // LocationModel, not one from an earlier use of the recycled holder.
        holder.navigationView.setOnClickListener(view -> iAddressesInteraction.onNavigate(locationModel));
        holder.callView.setOnClickListener(view -> iAddressesInteraction.onCall(locationModel));
    }

    /**
     * For the address type icon, CrossBorders gets the Lite style and every other type gets Solid.
     * The navigation and call icons always use Solid.
     */
    private void setFontAwesome(MyViewHolder holder, EnumAddressType enumAddressType) {
        switch (enumAddressType) {
            case CrossBorders: {
                UtilitiesText.useFontAwesome(activity, holder.awesomeAddressType, EnumFontType.Lite);
            }
            break;

            default: {
                UtilitiesText.useFontAwesome(activity, holder.awesomeAddressType, EnumFontType.Solid);
            }
            break;
        }

        UtilitiesText.useFontAwesome(activity, holder.awesomeNavigationTextView, EnumFontType.Solid);
        UtilitiesText.useFontAwesome(activity, holder.awesomeCallTextView, EnumFontType.Solid);
    }

    /**
     * This UtilitiesText comes from the base module and is a different class from the imported
     * design one, so it is written fully qualified.
     */
    private void setBold(MyViewHolder holder) {
        com.evdezo.base_module.utilities.utilities_helper.UtilitiesText.makeBold(activity, holder.addressTypeTextView);
    }

    @Override
    public int getItemCount() {
        return locationsArrayList.size();
    }
}
