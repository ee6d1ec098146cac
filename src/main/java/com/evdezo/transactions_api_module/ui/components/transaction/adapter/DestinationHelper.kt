/*
 * Builds the one-line place label for a transaction stop. It first fills any missing city, country
 * or area on the given model with an empty placeholder, logging each one as a non-fatal exception.
 * It then joins two names through the address_separator string resource: city and country for
 * cross-border transfers, area and city otherwise.
 */
package com.evdezo.transactions_api_module.ui.components.transaction.adapter

import android.content.Context
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.model.CountryModel
import com.evdezo.base_module.model.LocationModel
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.base_module.utilities.helper.LogHelper
import com.evdezo.transactions_api_module.R

open class DestinationHelper {

    /**
     * apply changes the passed model itself, so a placeholder stays on it and a later call logs
     * nothing for that field. City is filled before the branch because both branches read
     * city.name.
     */
    open fun getAddressText(context: Context, type: EnumTransactionType, location: LocationModel): String = location.apply {
        if (city == null) {
            LogHelper.logNonFatalException(NullPointerException("null city"))
            city = BaseModel.getEmptyModel()
        }
    }.run {
        if (type == EnumTransactionType.CrossBorder) {
            if (country == null) {
                LogHelper.logNonFatalException(NullPointerException("null country"))
                country = CountryModel.emptyCountryModel
            }
            concatAddressText(context, city.name, country.name)
        } else {
            if (area == null) {
                LogHelper.logNonFatalException(NullPointerException("null area"))
                area = BaseModel.getEmptyModel()
            }
            concatAddressText(context, area.name, city.name)
        }
    }

    protected fun concatAddressText(context: Context, address1: String, address2: String): String =
        context.getString(R.string.address_separator, address1, address2)
}
