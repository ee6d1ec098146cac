package com.evdezo.transactions_api_module.ui.adapters.display_transactions;

import android.view.View;

import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType;
import com.evdezo.transactions_api_module.model.TransactionModel;

/**
 * What a list of loads tells its host: a load tapped (with its position and the list's display
 * type), its status tapped, and the first row laid out (for a tutorial anchored on it).
 */
public interface IDisplayShipments {
    void onClick(TransactionModel transactionModel, int position, EnumDisplayTransactionsType enumDisplayTransactionsType);

    void onStatusClicked(TransactionModel transactionModel, int position);

    default void onFirstItemReady(View itemView) {
    }
}
