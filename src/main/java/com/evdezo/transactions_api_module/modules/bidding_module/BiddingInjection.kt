/*
 * Builds a BiddingUseCase for one app. The app's enum name is passed both to the shared
 * transactions controller lookup and to the preference helper, so both are keyed by the same app
 * name.
 */
package com.evdezo.transactions_api_module.modules.bidding_module

import android.content.Context
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.TransactionApiModuleController

object BiddingInjection {
    @JvmStatic
    fun inject(context: Context, appName: EnumAppName): BiddingUseCase = BiddingUseCase(
        TransactionApiModuleController.getInstance(context, appName.name),
        BaseModelPreferenceHelper(context, appName.name)
    )
}
