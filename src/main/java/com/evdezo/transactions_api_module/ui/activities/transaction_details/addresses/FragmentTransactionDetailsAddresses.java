/*
 * Lists the addresses of the current transaction in a vertical RecyclerView. The transaction is
 * not passed in: getExtras loads it from TransactionModelDataStorage, and only the display type
 * and the locale travel in the fragment arguments. initializeValues then gives the address list,
 * the transaction type and both arguments to TransactionDetailsAddressesAdapter, which decides for
 * each row what to show.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.addresses;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evdezo.base_module.base.BaseFragment;
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType;
import com.evdezo.base_module.utilities.enums.EnumLocale;
import com.evdezo.transactions_api_module.R;
import com.evdezo.transactions_api_module.R2;
import com.evdezo.transactions_api_module.model.TransactionModel;
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage;

public class FragmentTransactionDetailsAddresses extends BaseFragment {

    private TransactionModel transactionModel;
    private EnumDisplayTransactionsType enumDisplayTransactionsType;
    private EnumLocale enumLocale;

    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;

    private TransactionDetailsAddressesAdapter transactionDetailsAddressesAdapter;

    /**
     * The display type is stored as a Serializable and the locale as a Parcelable, so each must be
     * read back with the matching getter under the same key.
     */
    public static FragmentTransactionDetailsAddresses newInstance(EnumDisplayTransactionsType enumDisplayTransactionsType,
                                                               EnumLocale enumLocale) {

        FragmentTransactionDetailsAddresses fragment = new FragmentTransactionDetailsAddresses();
        Bundle args = new Bundle();
        args.putSerializable("ENUM_SHIPMENT_TYPE",enumDisplayTransactionsType);
        args.putParcelable("ENUM_LOCALE",enumLocale);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_transaction_details_addresses;
    }

    @Override
    protected void createView(View view) {

    }

    @Override
    protected void initializeObservers() {

    }

    @Override
    protected void getExtras() {
        // The transaction is loaded even when there are no arguments, because the adapter needs
        // its address list and type in every case. Without arguments, both enums stay null.
        transactionModel = TransactionModelDataStorage.INSTANCE.getTransactionModel(requireContext());
       if(getArguments() != null){
           enumDisplayTransactionsType = (EnumDisplayTransactionsType)getArguments().getSerializable("ENUM_SHIPMENT_TYPE");
           enumLocale = getArguments().getParcelable("ENUM_LOCALE");
       }
    }

    @Override
    protected void initializeValues() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Relies on getExtras having already filled transactionModel and the two enums.
        transactionDetailsAddressesAdapter = new TransactionDetailsAddressesAdapter(getActivity(),transactionModel.getAddressesList(),
                enumDisplayTransactionsType,transactionModel.getEnumTransactionType(),enumLocale);
        // With nested scrolling turned off, the list scrolls together with an enclosing scrolling
        // parent instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(transactionDetailsAddressesAdapter);
    }
}
