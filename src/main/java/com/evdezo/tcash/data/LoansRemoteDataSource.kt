package com.evdezo.tcash.data

import com.evdezo.tcash.models.LoanModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The financials service's loan calls; paths are relative to its base URL. */
interface LoansRemoteDataSource {

    /** The borrowers' loans, each with all its installments and its figures over the whole loan. */
    @POST("loans/GetBorrowersLoans")
    suspend fun getLoans(@Body borrowersKeys: Map<String, @JvmSuppressWildcards List<String>>): List<LoanModel>

    /** One loan with its figures and installments between from and to. */
    @GET("loans/GetLoanDetails")
    suspend fun getLoanDetails(
        @Query("loanNumber") number: String,
        @Query("from") from: String,
        @Query("to") to: String
    ): LoanModel
}
