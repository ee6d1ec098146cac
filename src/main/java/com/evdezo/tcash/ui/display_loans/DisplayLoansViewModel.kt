/*
 * Fetches the loans for the given borrower keys once, when the view model is created, and either
 * publishes them in loans or sets failed to true.
 */
package com.evdezo.tcash.ui.display_loans

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdezo.tcash.data.LoansRepository
import com.evdezo.tcash.models.LoanModel
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.IOException

/** The borrowers' loans, asked for once; failed turns true when they can't be had. */
class DisplayLoansViewModel(repository: LoansRepository, borrowersKeys: List<String>) : ViewModel() {
    /**
     * Left without a value when the request fails, so its observers are not called then.
     */
    val loans = MutableLiveData<List<LoanModel>>()
    val failed = MutableLiveData(false)

    /**
     * Only IOException and HttpException become failed; any other exception is not caught here.
     */
    init {
        viewModelScope.launch {
            try {
                loans.value = repository.getLoans(borrowersKeys)
            } catch (e: IOException) {
                failed.value = true
            } catch (e: HttpException) {
                failed.value = true
            }
        }
    }
}
