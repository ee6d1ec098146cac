/*
 * Shows a transaction's accessories as a row of rounded text chips under a Font Awesome header
 * icon. The list arrives in the fragment arguments under the ACCESSORIES key and is read back in
 * getExtras, while initializeValues creates the chip builder. onViewCreated then styles the icon
 * and draws one chip for each model's name. fillView needs both of those fields to be set before
 * the view is created.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.accessories;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evdezo.base_module.base.BaseFragment;
import com.evdezo.base_module.components.rounded_corners_text_views.RoundedCornersTextViews;
import com.evdezo.base_module.model.BaseModel;
import com.evdezo.design.fontAwesome.EnumFontType;
import com.evdezo.design.fontAwesome.UtilitiesText;
import com.evdezo.transactions_api_module.R;
import com.evdezo.transactions_api_module.R2;

import java.util.ArrayList;

public class FragmentTransactionDetailsAccessories extends BaseFragment {

    @BindView(R2.id.linear_layout_accessories)
    LinearLayout accessoriesView;

    @BindView(R2.id.awesome_accessories)
    TextView awesomeAccessoriesTextView;

    private ArrayList<BaseModel> accessoriesList;
    private RoundedCornersTextViews roundedCornersTextViews;

    /**
     * Packs the list as a parcelable array list so that it survives the fragment being recreated.
     * getExtras must read it back under the same key.
     */
    public static FragmentTransactionDetailsAccessories newInstance(ArrayList<BaseModel> accessoriesList) {

        FragmentTransactionDetailsAccessories fragment = new FragmentTransactionDetailsAccessories();
        Bundle args = new Bundle();
        args.putParcelableArrayList("ACCESSORIES",accessoriesList);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setFontAwesome();
        fillView();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_transaction_details_accessories;
    }

    @Override
    protected void initializeObservers() {

    }

    @Override
    protected void getExtras() {
        if(getArguments() != null){
            accessoriesList = getArguments().getParcelableArrayList("ACCESSORIES");
        }
    }

    @Override
    protected void initializeValues() {
        roundedCornersTextViews = new RoundedCornersTextViews(getActivity());
    }
    private void setFontAwesome(){
        UtilitiesText.useFontAwesome(getActivity(),awesomeAccessoriesTextView, EnumFontType.Solid);
    }

    private void fillView() {
        // Clears any earlier chips first, so a repeated call redraws the list instead of adding
        // duplicates. An empty list leaves the container empty.
        accessoriesView.removeAllViews();
        for (BaseModel baseModel : accessoriesList){
            roundedCornersTextViews.addRandomCornersText(accessoriesView,baseModel.getName(),R.drawable.rounded_circle_grey_e3);
        }
    }
}
