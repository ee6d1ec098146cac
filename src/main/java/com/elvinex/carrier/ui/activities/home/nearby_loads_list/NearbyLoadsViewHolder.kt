/*
 * Binds one nearby load to an ItemNearbyLoadBinding row: pickup and drop-off areas with
 * address-type icons, a transaction-type or suggested label, the truck or container type, the
 * commodity with an optional weight, and the price plus bonus. bindTo runs the fill steps in turn,
 * each writing its own views, then wires a click that hands the model to the IDisplayShipments
 * listener. Digits for weight and price are localized with the locale from a Carrier preference
 * helper.
 */
package com.elvinex.carrier.ui.activities.home.nearby_loads_list

import android.app.Activity
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.ItemNearbyLoadBinding
import com.evdezo.base_module.utilities.enums.EnumAddressType
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.design.fontAwesome.FontDrawable
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.IDisplayShipments

class NearbyLoadsViewHolder(
    private val itemBinding: ItemNearbyLoadBinding,
    activity: Activity,
    private val displayShipmentsInteractionListener: IDisplayShipments
) : RecyclerView.ViewHolder(itemBinding.root) {

    /**
     * Built once per holder and used only to read the locale for localizing digits.
     */
    private val preferenceHelper = BaseModelPreferenceHelper(
        activity,
        EnumAppName.getPrefName(EnumAppName.Carrier)
    )


    /**
     * Every view is rewritten on each bind because holders are recycled. The click listener is
     * replaced too and captures this model. It reads bindingAdapterPosition at click time, which
     * is NO_POSITION if the item was removed before layout.
     */
    fun bindTo(shipmentModel: TransactionModel) {
        fillAddressesInfo(shipmentModel)

        fillLoadTypeInfo(shipmentModel)

        fillTruckTypeData(shipmentModel)

        fillCommodityInfo(shipmentModel)

        fillTransactionPrice(shipmentModel)

        itemView.setOnClickListener {
            displayShipmentsInteractionListener.onClick(
                shipmentModel,
                bindingAdapterPosition,
                EnumDisplayTransactionsType.AvailableShipment
            )
        }
    }

    private fun fillAddressesInfo(shipmentModel: TransactionModel) {
        // addressesList must not be empty, since first() and last() throw on an empty list. With a
        // single address, pickup and drop-off both show it.
        val addressesList = shipmentModel.addressesList

        //Fill Pickup Address Info
        val addressModel = addressesList.first()
        // Area and city are joined by a comma with no space, so area A and city B give "A,B".
        itemBinding.tvPickupAddress.text = addressModel.area.name + "," + addressModel.city.name
        // The icon and its color both depend on the address type, and the icon sits on the start
        // side, which is the right in right-to-left layouts.
        val addressTypeIcon = EnumAddressType.getAddressTypeIcon(addressModel.enumAddressType)
        val addressIconColorRes =
            EnumAddressType.getAddrressTypeIconColor(addressModel.enumAddressType)

        val addressTypeDrawable = FontDrawable(itemView.context, addressTypeIcon, true, false)
        addressTypeDrawable.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                addressIconColorRes
            )
        )
        itemBinding.tvPickupAddress.setCompoundDrawablesRelativeWithIntrinsicBounds(
            addressTypeDrawable,
            null,
            null,
            null
        )

        //Fill DropOff Info
        val toAddressModel = shipmentModel.addressesList.last()
        // Drop-off is the last address, so any addresses between the first and the last are not
        // shown.
        itemBinding.tvDropoffAddress.text = toAddressModel.area.name + "," + toAddressModel.city.name
        val toAddressTypeIcon = EnumAddressType.getAddressTypeIcon(toAddressModel.enumAddressType)
        val toIconColorRes = EnumAddressType.getAddrressTypeIconColor(toAddressModel.enumAddressType)

        val toAddressTypeDrawable = FontDrawable(itemView.context, toAddressTypeIcon, true, false)
        toAddressTypeDrawable.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                toIconColorRes
            )
        )
        itemBinding.tvDropoffAddress.setCompoundDrawablesRelativeWithIntrinsicBounds(
            toAddressTypeDrawable,
            null,
            null,
            null
        )
    }

    private fun fillLoadTypeInfo(shipmentModel: TransactionModel) {
        val iconRes: Int
        var colorRes: Int

        @StringRes val stringRes: Int
        // Each of the four transaction types sets its own icon, color and label; every val must be
        // assigned in each branch.
        when (shipmentModel.enumTransactionType) {
            EnumTransactionType.Import -> {
                iconRes = R.string.fa_ports_import
                colorRes = R.color.red_maroon
                stringRes = R.string.import_transaction
            }
            EnumTransactionType.Export -> {
                iconRes = R.string.fa_ports_ship
                colorRes = R.color.blue
                stringRes = R.string.export_transaction
            }
            EnumTransactionType.Domestic -> {
                iconRes = R.string.fa_vehicle_type
                colorRes = R.color.orange
                stringRes = R.string.domestic_transaction
            }
            EnumTransactionType.CrossBorder -> {
                iconRes = R.string.fa_cross_borders_address
                colorRes = R.color.green
                stringRes = R.string.cross_borders
            }
        }
        val labelRes: Int
        // A recommended load switches the color to green and the label to suggested but keeps its
        // type icon. For example, a recommended Export shows the ship icon in green with the
        // suggested label.
        if (shipmentModel.isRecommended) {
            colorRes = R.color.green
            labelRes = R.string.suggested_transaction
        } else {
            labelRes = stringRes
        }

        //Fill Transaction Type
        val loadTypeDrawable = FontDrawable(itemView.context, iconRes, true, false)
        loadTypeDrawable.setTextColor(ContextCompat.getColor(itemView.context, colorRes))
        // The label text and the icon share colorRes, so they always match.
        itemBinding.tvLoadType.setTextColor(ContextCompat.getColor(itemView.context, colorRes))
        itemBinding.tvLoadType.text = itemView.resources.getString(labelRes)
        itemBinding.tvLoadType.setCompoundDrawablesRelativeWithIntrinsicBounds(
            loadTypeDrawable,
            null,
            null,
            null
        )
    }


    private fun fillTruckTypeData(shipmentModel: TransactionModel) {
        val truckType: String?
        val truckTypeIcon: FontDrawable
        // Uses the vehicle type when there is no container type or its name is empty; otherwise it
        // shows the container name with a container icon. Both icons are tinted white.
        if (shipmentModel.containerType == null || shipmentModel.containerType.name.isEmpty()) {
            truckType = shipmentModel.vehicleType.name
            val iconRes = R.string.fa_vehicle_type
            truckTypeIcon = FontDrawable(itemView.context, iconRes, true, false)
            truckTypeIcon.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
        } else {
            truckType = shipmentModel.containerType.name
            val iconRes = R.string.fa_container_storage
            truckTypeIcon = FontDrawable(itemView.context, iconRes, true, false)
            truckTypeIcon.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
        }

        //Fill Truck Type Info
        itemBinding.tvTruckType.text = truckType
        itemBinding.ivTruck.setImageDrawable(truckTypeIcon)
    }

    private fun fillCommodityInfo(shipmentModel: TransactionModel) {
        // Only Domestic and CrossBorder loads put the weight before the commodity; Import and
        // Export show the commodity name alone.
        if (shipmentModel.enumTransactionType == EnumTransactionType.Domestic ||
            shipmentModel.enumTransactionType == EnumTransactionType.CrossBorder
        ) {
            // The weight's toString (for example "12.5") has its digits converted for the stored
            // locale and is placed into the ton_append string. A space and the commodity name
            // follow it.
            val formattedString = Utilities.formatStrings(
                itemView.context as Activity,
                R.string.ton_append,
                Utilities.convertNumbersToArabic(
                    shipmentModel.weight.toString(),
                    preferenceHelper.locale
                )
            )
            itemBinding.tvCommodity.text =
                "$formattedString ${shipmentModel.commodityModel.name}"
        } else {
            itemBinding.tvCommodity.text = shipmentModel.commodityModel.name
        }
    }


    private fun fillTransactionPrice(shipmentModel: TransactionModel) {
        // Grey only when the bonus is exactly 0.0; any other bonus, including a negative one,
        // turns the price green.
        val priceColor = if (shipmentModel.bonus == 0.0) {
            R.color.grey_5a
        } else {
            R.color.green
        }
        itemBinding.tvPrice.setTextColor(ContextCompat.getColor(itemView.context, priceColor))

        // The shown amount is price plus bonus, truncated toward zero by toInt. For example, price
        // 1000.0 and bonus 149.9 show 1149, with digits localized.
        val price = Utilities.convertNumbersToArabic(
            (shipmentModel.price + shipmentModel.bonus).toInt().toString(),
            preferenceHelper.locale
        )
        // The unit name follows after " / ", for example 1149 / unit name.
        itemBinding.tvPrice.text = price + " / " + shipmentModel.pricingUnit.name
    }

}
