/*
 * Builds the loans repository that the loan screens use: a Retrofit service for the financials API
 * and a preference helper, both created for the calling activity and app name.
 */
package com.evdezo.tcash.ui.loan_details

import android.app.Activity
import com.evdezo.apibasemodule.base.retrofit.RetrofitFactory
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.tcash.data.LoansRemoteDataSource
import com.evdezo.tcash.data.LoansRepository

object LoanDetailsInjection {
    /**
     * Base address against which every LoansRemoteDataSource path is resolved; Retrofit requires
     * it to end with a slash.
     */
    private const val FINANCIAL_BASE = "https://financials.services.example/api/"

    /** The app's loans, asked for with its signed-in account. */
    fun inject(activity: Activity, enumAppName: EnumAppName) = LoansRepository(
        RetrofitFactory.create(activity, enumAppName, FINANCIAL_BASE).create(LoansRemoteDataSource::class.java),
        BaseModelPreferenceHelper(activity, enumAppName)
    )
}
