/*
 * Shows a list of BiddingModel entries in a RecyclerView, one row per bid, with the carrier's full
 * name and a Font Awesome status glyph coloured by bid state. The constructor keeps the caller's
 * list itself, so that list drives both getItemCount and each bind. Rows are inflated from
 * item_bidding and their views are bound when MyViewHolder is constructed.
 */
package com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.bidding.partner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvinex.carrier.CarrierApplication;
import com.elvinex.carrier.R;
import com.evdezo.design.fontAwesome.EnumFontType;
import com.evdezo.design.fontAwesome.UtilitiesText;
import com.evdezo.transactions_api_module.model.BiddingModel;

import java.util.ArrayList;

public class BiddingAdapter extends RecyclerView.Adapter<BiddingAdapter.MyViewHolder> {

    private ArrayList<BiddingModel> carriersArrayList;
    private Activity activity;

    /**
     * The list must not be null, since getItemCount calls size on it.
     */
    BiddingAdapter(Activity activity, ArrayList<BiddingModel> carriersArrayList) {

        this.activity = activity;
        this.carriersArrayList = carriersArrayList;
    }

    @NonNull
    @SuppressLint("InflateParams")
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while the
        // parent still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bidding, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        BiddingModel biddingModel = carriersArrayList.get(position);
        @StringRes int statusId;
        @ColorRes int statusColor = 0;
        // The icon font is applied on every bind, recycled holders included, before any text is
        // set.
        setFontAwesome(holder);

        holder.carrierNameTextView.setText(biddingModel.getFullName());

        // Maps the bid status to a glyph string and a colour: Pending uses colorAccent, Rejected
        // uses red_dark and Approved uses green.
        switch (biddingModel.getStatus()) {

            case Pending:
                statusId = R.string.fa_pending;
                statusColor = R.color.colorAccent;
                break;
            case Rejected:
                statusId = R.string.fa_false;
                statusColor = R.color.red_dark;
                break;
            case Approved:
                statusId = R.string.fa_correct;
                statusColor = R.color.green;
                break;
            default:
                statusId = 0;
        }

        // The glyph text is resolved through the activity, while the colour is resolved against
        // the application context.
        holder.awesomeBidStatusTextView.setText(activity.getString(statusId));
        holder.awesomeBidStatusTextView.setTextColor(ContextCompat.getColor(CarrierApplication.getAppContext(), statusColor));
    }

    @Override
    public int getItemCount() {

        return carriersArrayList.size();
    }

    /**
     * Views are bound in the constructor, so the three fields are ready before onBindViewHolder
     * first touches them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fa_carrier)
        TextView awesomeCarrierTextView;
        @BindView(R.id.tv_carrier_name)
        TextView carrierNameTextView;
        @BindView(R.id.fa_bid_status)
        TextView awesomeBidStatusTextView;

        Unbinder unbinder;

        public MyViewHolder(View view) {

            super(view);
            unbinder = ButterKnife.bind(this, view);
        }
    }

    /**
     * Both glyph views need the solid Font Awesome face, or the status strings would not render as
     * icons.
     */
    private void setFontAwesome(MyViewHolder holder) {

        UtilitiesText.useFontAwesome(CarrierApplication.getAppContext(), holder.awesomeCarrierTextView, EnumFontType.Solid);
        UtilitiesText.useFontAwesome(CarrierApplication.getAppContext(), holder.awesomeBidStatusTextView, EnumFontType.Solid);
    }
}
