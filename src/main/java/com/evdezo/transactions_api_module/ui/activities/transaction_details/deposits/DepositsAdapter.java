/*
 * Shows a shipment's deposits as a scrolling list, one row per deposit, with its type name, its
 * value and a Font Awesome status icon. Rows are built by inflating the item layout and filling
 * them in the view holder's bind method. The activity, app name and preference helper passed to
 * the constructor are shared by every row. The app name decides whether the value column is shown.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.deposits;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdezo.base_module.model.CarrierMetadata;
import com.evdezo.base_module.utilities.enums.CarrierType;
import com.evdezo.base_module.utilities.enums.EnumAppName;
import com.evdezo.base_module.utilities.enums.EnumPersonaType;
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper;
import com.evdezo.base_module.utilities.utilities_helper.Utilities;
import com.evdezo.design.fontAwesome.EnumFontType;
import com.evdezo.design.fontAwesome.UtilitiesText;
import com.evdezo.transactions_api_module.R;
import com.evdezo.transactions_api_module.R2;
import com.evdezo.transactions_api_module.model.DepositModel;

import java.util.ArrayList;

public class DepositsAdapter extends RecyclerView.Adapter<DepositsAdapter.MyViewHolder> {

    private Activity activity;
    private EnumAppName enumAppName;
    /**
     * Backs the list and is not copied, so getItemCount and onBindViewHolder always read the
     * caller's current list; positions must stay within its size.
     */
    private ArrayList<DepositModel> depositsList;
    private BaseModelPreferenceHelper preferenceHelper;

    public DepositsAdapter(Activity activity, EnumAppName enumAppName, BaseModelPreferenceHelper preferenceHelper, ArrayList<DepositModel> depositsList) {
        this.activity = activity;
        this.enumAppName = enumAppName;
        this.depositsList = depositsList;
        this.preferenceHelper = preferenceHelper;
    }


    @Override
    public DepositsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // still applying the parent's layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_deposit, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DepositsAdapter.MyViewHolder holder, int position) {
        DepositModel depositModel = depositsList.get(position);
        holder.bind(depositModel);
    }

    @Override
    public int getItemCount() {
        return depositsList.size();
    }

    private boolean isIOCarrier() {
        // Metadata is looked up from the app-name enum under a fixed string key and typed as
        // CarrierMetadata.
        CarrierMetadata carrierMetadata =
                enumAppName.getMetadata("com.evdezo.base_module.model.CarrierMetadata.KEY_CARRIER_METADATA", CarrierMetadata.class);
        // If no metadata is stored, the type is null and the comparison below yields false, so the
        // app is not treated as an IO carrier.
        CarrierType carrierType = carrierMetadata == null ? null : carrierMetadata.getType();
        return carrierType == CarrierType.IO;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.deposit_type_text_view)
        TextView depositTypeTextView;
        @BindView(R2.id.deposit_value_text_view)
        TextView depositValueTextView;
        @BindView(R2.id.awesome_deposit_status_text_view)
        TextView awesomeDepositStatusTextView;

        Unbinder unbinder;

        MyViewHolder(View view) {
            super(view);
            // The Unbinder is kept but never released here; the binding lives as long as the
            // holder.
            unbinder = ButterKnife.bind(this, view);
        }

        void bind(DepositModel depositModel) {
            depositTypeTextView.setText(depositModel.getDepositTypeBaseModel().getName());
            // The raw value is rewritten for the locale held in preferences before display.
            depositValueTextView.setText(Utilities.convertNumbersToArabic(depositModel.getValue(), preferenceHelper.getLocale()));

            UtilitiesText.useFontAwesome(activity, awesomeDepositStatusTextView, EnumFontType.Solid);
            awesomeDepositStatusTextView.setText(EnumDepositStatus.getAwesomeText(activity, depositModel.getStatus()));
            awesomeDepositStatusTextView.setTextColor(EnumDepositStatus.getAwesomeTextColors(activity, depositModel.getStatus()));

            // Only carrier personas change visibility: IO carriers see the value and other
            // carriers have it hidden. Other personas leave the view as the layout or an earlier
            // bind set it.
            if (enumAppName.getPersonaType() == EnumPersonaType.CARRIER) {
                if (isIOCarrier()) {
                    depositValueTextView.setVisibility(View.VISIBLE);
                } else {
                    depositValueTextView.setVisibility(View.GONE);
                }
            }

        }
    }
}
