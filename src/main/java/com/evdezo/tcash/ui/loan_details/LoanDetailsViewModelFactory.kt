/*
 * Creates a LoanDetailsViewModel for the repository and loan it was given, whichever class is
 * asked for.
 */
package com.evdezo.tcash.ui.loan_details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdezo.tcash.data.LoansRepository
import com.evdezo.tcash.models.LoanModel

class LoanDetailsViewModelFactory(
    private val repository: LoansRepository,
    private val loanModel: LoanModel
) : ViewModelProvider.Factory {
    /**
     * The unchecked cast is correct only when modelClass is LoanDetailsViewModel; for any other
     * class the caller gets a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LoanDetailsViewModel(repository, loanModel) as T
}
