package com.elvinex.carrier.ui.activities.more.partner_profile.di

import android.content.Context
import com.elvinex.carrier.ui.activities.more.partner_profile.data.DriverProfileRemoteDataSource
import com.elvinex.carrier.ui.activities.more.partner_profile.data.DriverProfileRepositoryImpl
import com.elvinex.carrier.ui.activities.more.partner_profile.domain.UpdateAccountStateUseCase
import com.elvinex.carrier.utilities.constants.ConstantBaseServiceURL
import com.evdezo.apibasemodule.base.retrofit.RetrofitFactory
import com.evdezo.base_module.utilities.enums.EnumAppName

/** Builds the profile screen's use cases against the accounts service. */
class ProfileInjector(private val appName: EnumAppName, private val context: Context) {

    fun provideUpdateAccountUseCase(): UpdateAccountStateUseCase {
        val remote = RetrofitFactory.create(context, appName, ConstantBaseServiceURL.BASE_ACCOUNTS)
            .create(DriverProfileRemoteDataSource::class.java)
        return UpdateAccountStateUseCase(DriverProfileRepositoryImpl(remote))
    }
}
