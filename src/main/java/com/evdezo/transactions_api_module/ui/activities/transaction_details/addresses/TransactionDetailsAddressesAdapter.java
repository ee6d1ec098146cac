/*
 * Binds each LocationModel of a transaction to one row: an address-type icon and label, a date, an
 * area/city line and the address name. Which parts appear depends on three values given once to
 * the constructor: the screen's display type, the transaction type and the locale used to format
 * dates. onBindViewHolder passes the row's address type to a helper that picks the icon font, then
 * fills and shows or hides the texts. MyViewHolder binds the row's views once with ButterKnife.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.addresses;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdezo.base_module.model.LocationModel;
import com.evdezo.base_module.utilities.enums.EnumAddressType;
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType;
import com.evdezo.base_module.utilities.enums.EnumLocale;
import com.evdezo.base_module.utilities.enums.EnumTransactionType;
import com.evdezo.design.fontAwesome.EnumFontType;
import com.evdezo.design.fontAwesome.UtilitiesText;
import com.evdezo.transactions_api_module.R;
import com.evdezo.transactions_api_module.R2;

import java.util.ArrayList;

public class TransactionDetailsAddressesAdapter extends RecyclerView.Adapter<TransactionDetailsAddressesAdapter.MyViewHolder> {


    private Activity activity;
    private ArrayList<LocationModel> locationsArrayList;
    private EnumDisplayTransactionsType enumDisplayTransactionsType;
    private EnumTransactionType enumTransactionType;
    private EnumLocale enumLocale;



    /**
     * The list is kept by reference and not copied, so its size must match what the adapter was
     * last told about.
     */
    public TransactionDetailsAddressesAdapter(Activity activity, ArrayList<LocationModel> locationsArrayList,
                                              EnumDisplayTransactionsType enumDisplayTransactionsType,
                                              EnumTransactionType enumTransactionType,
                                              EnumLocale enumLocale) {
        this.activity = activity;
        this.locationsArrayList = locationsArrayList;
        this.enumDisplayTransactionsType = enumDisplayTransactionsType;
        this.enumTransactionType = enumTransactionType;
        this.enumLocale = enumLocale;

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transaction_details_addresses, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        LocationModel locationModel = locationsArrayList.get(position);

        setFontAwesome(holder,locationModel.getEnumAddressType());
        setBold(holder);
        // EnumAddressType uses the row's address type to choose the icon glyph, the icon colour
        // and the label, each from a string or colour resource.
        holder.awesomeAddressType.setText(activity.getString(EnumAddressType.getAddressTypeIcon(locationModel.getEnumAddressType())));

        holder.awesomeAddressType.setTextColor(ContextCompat.getColor(activity, EnumAddressType.getAddrressTypeIconColor(locationModel.getEnumAddressType())));

        holder.addressTypeTextView.setText(activity.getString(EnumAddressType.getAddressTypeNameResource(locationModel.getEnumAddressType())));

        //set time

        String time = locationModel.getAddressDate(enumLocale);
        // A null or empty date is replaced by the no-date text, so the time view never shows a
        // blank value.
        if (time == null || time.length() == 0){
            time = activity.getString(R.string.no_date_available);
        }

        //set area , city
        if(enumTransactionType == EnumTransactionType.CrossBorder){
            holder.areaCityTextView.setText(locationModel.getCity() + "،" + " "+locationModel.getCountry());
        }else {
            holder.areaCityTextView.setText(locationModel.getArea() + "،" + " "+locationModel.getCity());
        }

        // Both branches set visibility explicitly because rows are recycled. A row hidden for a
        // CrossBorders address would otherwise stay hidden when it is reused for another type.
        switch (locationModel.getEnumAddressType()) {

            case CrossBorders:
                holder.timeTextView.setVisibility(View.GONE);
                holder.areaCityTextView.setVisibility(View.GONE);
                break;
            default:
                holder.timeTextView.setVisibility(View.VISIBLE);
                holder.areaCityTextView.setVisibility(View.VISIBLE);
                break;

        }
        holder.timeTextView.setText(time);

        holder.addressTextView.setText(locationModel.getName());

        // On the two available-shipment display types, the address name is hidden for every
        // address except CrossBorders ones; any other display type always shows it. For example,
        // an AvailableShipment row whose type is not CrossBorders shows no name.
        if((enumDisplayTransactionsType == EnumDisplayTransactionsType.AvailableShipment
                || enumDisplayTransactionsType == EnumDisplayTransactionsType.FilteredAvailableShipment)
                && locationModel.getEnumAddressType() != EnumAddressType.CrossBorders){
            holder.addressTextView.setVisibility(View.GONE);
        } else {
            holder.addressTextView.setVisibility(View.VISIBLE);
        }

    }

    private void setFontAwesome(MyViewHolder holder , EnumAddressType enumAddressType) {

        // CrossBorders addresses use the Lite icon font, and every other type uses Solid.
        switch (enumAddressType){

            case CrossBorders:
                UtilitiesText.useFontAwesome(activity,holder.awesomeAddressType,EnumFontType.Lite);
                break;
            default:
                UtilitiesText.useFontAwesome(activity,holder.awesomeAddressType,EnumFontType.Solid);

        }
    }
    private void setBold(MyViewHolder holder) {
        // Uses the base module's UtilitiesText, written out in full because the design module's
        // class of the same name is imported.
        com.evdezo.base_module.utilities.utilities_helper.UtilitiesText.makeBold(activity,holder.addressTypeTextView);
    }

    @Override
    public int getItemCount() {
        // The constructor must receive a non-null list, since the count is read from it directly.
        return locationsArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        Unbinder unbinder;
        @BindView(R2.id.awesome_address_type)
        TextView awesomeAddressType;

        @BindView(R2.id.tv_address_type)
        TextView addressTypeTextView;

        @BindView(R2.id.tv_time)
        TextView timeTextView;

        @BindView(R2.id.tv_area_city)
        TextView areaCityTextView;

        @BindView(R2.id.tv_address_name)
        TextView addressTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Binds the five annotated fields from the row view once, when the holder is created,
            // so each later bind only reads fields.
            unbinder = ButterKnife.bind(this, itemView);
        }
    }
}
