/*
 * Lets ViewModelProvider build WalletViewModel with its use case. create ignores modelClass and
 * returns a WalletViewModel for every request.
 */
package com.evdezo.wallet.v1

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdezo.wallet.WalletUseCase
import com.evdezo.wallet.WalletViewModel

class WalletViewModelFactory(private val walletUseCase: WalletUseCase) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = WalletViewModel(walletUseCase) as T
}
