/*
 * Binds a LocationModel to a row of the slide-up transaction list, with the same address, date and
 * pickup or drop-off arrow as the history row. Taps on the row are forwarded with the bound
 * location to a listener given at construction. That listener may be null, in which case taps do
 * nothing.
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

public class ViewHolderTransactionSlideUp extends RecyclerViewAdapter.ViewHolder<LocationModel> {

    private OnTransactionSlideUpInteraction onTransactionSlideUpInteraction;

    private ImageView addressTypeImageView;
    private TextView addressTextView;
    private TextView dateTextView;

    public ViewHolderTransactionSlideUp(
            Context context,
            View itemView,
            OnTransactionSlideUpInteraction onTransactionSlideUpInteraction) {
        super(context, itemView);

        this.onTransactionSlideUpInteraction = onTransactionSlideUpInteraction;

        addressTypeImageView = itemView.findViewById(R.id.iv_address_type);
        addressTextView = itemView.findViewById(R.id.tv_address);
        dateTextView = itemView.findViewById(R.id.tv_date);
    }

    @Override
    public void draw(LocationModel location, boolean selected) {
        addressTextView.setText(location.getArea() + "، " + location.getCity());
        dateTextView.setText(location.getDateTime());

        if (location.getEnumAddressType() == EnumAddressType.Pickup) {
            addressTypeImageView.setImageResource(R.drawable.arrow_up);
        } else {
            addressTypeImageView.setImageResource(R.drawable.arrow_down);
        }

        // The click listener is replaced on every draw, so a recycled holder reports the location
        // it currently shows, not the one it was first bound to.
        view.setOnClickListener(v -> {
            if (onTransactionSlideUpInteraction != null) {
                onTransactionSlideUpInteraction.onClick(location);
            }
        });
    }

    /**
     * This holder only ever calls onClick; onMakeCall is part of the contract but is not invoked
     * anywhere in this class.
     */
    public interface OnTransactionSlideUpInteraction {
        void onClick(LocationModel locationModel);

        void onMakeCall(String phone);
    }

}
