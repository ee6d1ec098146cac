/*
 * Binds one LocationModel to a history-details row: area and city on one line, the date-time text
 * below, and an up arrow for a pickup address or a down arrow otherwise. The views are looked up
 * once in the constructor and reused on every draw, and the selected flag is ignored.
 */
package com.elvinex.carrier.ui.viewHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinex.carrier.R;
import com.elvinex.carrier.ui.adapter.RecyclerViewAdapter;
import com.evdezo.base_module.model.LocationModel;
import com.evdezo.base_module.utilities.enums.EnumAddressType;

public class ViewHolderHistoryDetails extends RecyclerViewAdapter.ViewHolder<LocationModel> {

    ImageView addressTypeImageView;
    TextView addressTextView;
    TextView dateTextView;

    public ViewHolderHistoryDetails(Context context, View itemView) {
        super(context, itemView);

        addressTypeImageView = itemView.findViewById(R.id.iv_address_type);
        addressTextView = itemView.findViewById(R.id.tv_address);
        dateTextView = itemView.findViewById(R.id.tv_date);
    }

    @Override
    public void draw(LocationModel location, boolean selected) {
        // Area and city are joined by an Arabic comma and a space, so area X and city Y show as
        // "X، Y".
        addressTextView.setText(location.getArea() + "، " + location.getCity());
        dateTextView.setText(location.getDateTime());

        // Any other address type, including null, gets the down arrow.
        if (location.getEnumAddressType() == EnumAddressType.Pickup) {
            addressTypeImageView.setImageResource(R.drawable.arrow_up);
        } else {
            addressTypeImageView.setImageResource(R.drawable.arrow_down);
        }
    }
}
