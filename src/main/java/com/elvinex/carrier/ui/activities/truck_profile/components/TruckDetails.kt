/*
 * Renders an editable truck summary form: truck type, one or two plate fields, accessories and an
 * optional licence expiry date. TruckDetails splits the stored plate on "/" into head and trailer
 * parts, and each Plate field validates and formats its own text. Every edit is rebuilt into a new
 * TruckUiModel and handed to onChanged. The caller must feed the updated model back, because the
 * plate parts are recomputed from truck.plate on each composition. Type and accessory taps only
 * report the current values to the caller.
 */
package com.elvinex.carrier.ui.activities.truck_profile.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.elvinex.carrier.R
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.model.VehicleModel
import com.evdezo.base_module.model.VehicleSizeCategory
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesText
import com.evdezo.trucks.presentation.model.TruckUiModel
import com.evdezo.trucks.utils.formatLicensePlate

@Composable
fun TruckDetails(
    truck: TruckUiModel,
    country: EnumCountry,
    onChanged: (TruckUiModel) -> Unit = {},
    onTruckTypeClicked: (BaseModel) -> Unit = {},
    onAccessoriesClicked: (List<BaseModel>) -> Unit = {},
    showLicenseExpiry: Boolean = true,
) {
    // Info that is not a VehicleModel counts as Light, so no trailer field appears for it.
    val vehicleSizeCategory =
        if (truck.info is VehicleModel) (truck.info as VehicleModel).vehicleSizeCategory else VehicleSizeCategory.Light
    // split always returns at least one element, so plateSplits[0] exists even for an empty plate.
    // Example: "123 / ABC" gives head "123 " and trailer " ABC", spaces kept.
    val plateSplits = truck.plate.split("/")

    // Egypt and Saudi use the head segment, and other countries use the whole plate unsplit. These
    // are plain locals, so the edit lambdas below see this composition's values.
    var truckPlate: String =
        if (plateSplits.isNotEmpty() && (country == EnumCountry.Egypt || country == EnumCountry.Saudi)) plateSplits[0] else if (country != EnumCountry.Egypt && country != EnumCountry.Saudi) truck.plate else ""
    var trailerPlate: String = if (plateSplits.size > 1) plateSplits[1] else ""

    // Egypt/Saudi heavy trucks get the head-plate label, other countries the generic plate label,
    // and Egypt/Saudi light trucks the licence-plate label.
    val licensePlateNumberNameRes =
        if (vehicleSizeCategory == VehicleSizeCategory.Heavy && (country == EnumCountry.Egypt || country == EnumCountry.Saudi)) R.string.hint_head_license_plate_number else if (country != EnumCountry.Egypt && country != EnumCountry.Saudi) R.string.hint_plate_number else R.string.hint_license_plate_number

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.padding(16.dp)
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        // Truck Type:
        TruckType(truck.info) {
            onTruckTypeClicked.invoke(it)
        }
        Spacer(modifier = Modifier.height(24.dp))

        // Truck Plate Number (Head License Plate Number):
        Plate(value = truckPlate,
            label = licensePlateNumberNameRes,
            country = country,
            onCheckErrorMsg = {
                checkErrorMsg(it, country)
            },
            onChanged = { newTruckPlate ->
                truckPlate = newTruckPlate

                if (country == EnumCountry.Egypt && vehicleSizeCategory == VehicleSizeCategory.Heavy) {
                    // Egyptian heavy trucks always store "head/trailer", even when the trailer
                    // part is blank.
                    onChanged.invoke(truck.copy(plate = "${newTruckPlate}/${trailerPlate}"))
                } else if (country == EnumCountry.Saudi && vehicleSizeCategory == VehicleSizeCategory.Heavy) {
                    // Saudi heavy trucks add the separator only when a trailer plate exists.
                    if (trailerPlate.isNotBlank()) {
                        onChanged.invoke(truck.copy(plate = "${newTruckPlate}/${trailerPlate}"))
                    } else {
                        onChanged.invoke(truck.copy(plate = newTruckPlate))
                    }
                } else {
                    onChanged.invoke(truck.copy(plate = newTruckPlate))
                }
            }
        )

        // Trailer Plate Number:
        if (country == EnumCountry.Egypt || country == EnumCountry.Saudi) {
            if (vehicleSizeCategory == VehicleSizeCategory.Heavy) {
                Spacer(modifier = Modifier.height(24.dp))
                Plate(value = trailerPlate,
                    label = R.string.hint_trailer_license_plate_number,
                    country = country,
                    onCheckErrorMsg = {
                        if (country == EnumCountry.Saudi) {
                            // Saudi trailers are optional, so a blank value passes here. The head
                            // field instead reports it as required.
                            checkSaudiTrailerErrorMsg(it)
                        } else {
                            checkErrorMsg(it, country)
                        }
                    },
                    onChanged = { newTrailerPlate ->
                        trailerPlate = newTrailerPlate
                        if (newTrailerPlate.isBlank() && country != EnumCountry.Egypt) {
                            // Outside Egypt, a blank trailer drops the separator, so only the head
                            // plate is stored.
                            onChanged.invoke(truck.copy(plate = truckPlate))
                        } else {
                            // Egypt always reaches this branch, and it keeps the "/" even with a
                            // blank trailer, matching the head-field logic above.
                            onChanged.invoke(truck.copy(plate = "${truckPlate}/${newTrailerPlate}"))
                        }
                    })
            }
        }

        // Accessories:
        Spacer(modifier = Modifier.height(24.dp))
        Accessories(truck.accessories) {
            onAccessoriesClicked.invoke(it)
        }
        Spacer(modifier = Modifier.height(24.dp))

        // License Expiry Date:
        if (showLicenseExpiry) {
            // A null date is shown as empty text by LicenseExpiryDate.
            LicenseExpiryDate(truck.licenseExpiryDate)
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Wraps TextFieldWithIcon for one plate part. It holds the field's error state, applies country
 * formatting, and forwards raw text to onChanged.
 */
@Composable
private fun Plate(
    value: String,
    @StringRes label: Int,
    country: EnumCountry,
    onCheckErrorMsg: ((String) -> Int?)? = null,
    onChanged: (String) -> Unit = {},
) {
    val context = LocalContext.current
    val layoutDirection = LocalLayoutDirection.current
    // Text direction is forced to LTR so plate characters keep their order. The alignment follows
    // the layout direction so the field still sits on the reading side.
    val textAlign = when (layoutDirection) {
        LayoutDirection.Ltr -> TextAlign.Start
        LayoutDirection.Rtl -> TextAlign.End
    }

    // Initial error for an already filled-in value, before any edit:
    val earlyErrorMessage =
        if (value.isBlank() || onCheckErrorMsg == null) null
        else onCheckErrorMsg.invoke(value)
    // rememberSaveable uses earlyErrorMessage only on first composition and keeps it across
    // configuration changes. Later, only user edits in onTextChanged update the error.
    var errorMsg by rememberSaveable {
        mutableStateOf(earlyErrorMessage)
    }

    // Moves the cursor by the length change the formatter causes. Example: if formatting grows the
    // text by 1 with the selection ending at 4, the cursor collapses to 5. If the length is
    // unchanged, the old selection is kept. A negative result is clamped to 0.
    val onFormatText: (TextFieldValue) -> TextFieldValue = { tFV ->
        val formattedText = tFV.text.formatLicensePlate(country)
        val difference = formattedText.length - tFV.text.length
        val cursor = tFV.selection.end + difference
        val updatedCursor = if (cursor < 0) 0 else cursor
        tFV.copy(text = formattedText,
            selection = if (difference == 0) tFV.selection else TextRange(updatedCursor))
    }

    // The error is recomputed on every keystroke, before the new text goes to the caller.
    TextFieldWithIcon(
        label = context.getString(label),
        text = value,
        iconResourceId = R.string.fa_credit_card_blank,
        onTextChanged = {
            errorMsg = onCheckErrorMsg?.invoke(it)
            onChanged.invoke(it)
        },
        errorMsg = errorMsg,
        onFormatText = if (country == EnumCountry.Egypt || country == EnumCountry.Saudi) onFormatText else null,
        textStyle = LocalTextStyle.current.copy(
            textAlign = textAlign,
            textDirection = TextDirection.Ltr
        ),
    )
}

/**
 * Returns a string resource id for the first failed rule, or null when the value is valid. Blank
 * input is always required. Egypt needs 3–4 digits, a hyphen, then 2–4 single Arabic-block letters
 * separated by spaces. Saudi needs four digits, a hyphen and three Latin letters. Other countries
 * only need non-blank text.
 */
private fun checkErrorMsg(value: String, country: EnumCountry): Int? {
    return if (value.isBlank()) {
        R.string.required_field
    } else if (country == EnumCountry.Egypt && !UtilitiesText.isValidRegex(value,
            "(\\b\\d{3,4}\\b[-][\\u0600-\\u06ff]{1}(?:\\s[\\u0600-\\u06ff]{1}){1,3})$")
    ) {
        R.string.invalid_license_plate_format
    } else if (country == EnumCountry.Saudi && !UtilitiesText.isValidRegex(value, "^[0-9]{4}-\\b[A-Za-z]{3}$")) {
        R.string.invalid_saudi_license_plate_format
    } else {
        null
    }
}

/**
 * Applies the Saudi plate pattern only to non-blank input, so an empty trailer is accepted.
 */
private fun checkSaudiTrailerErrorMsg(value: String): Int? {
    return if (value.isBlank()) {
        null
    } else if (!UtilitiesText.isValidRegex(value, "^[0-9]{4}-\\b[A-Za-z]{3}$")) {
        R.string.invalid_saudi_license_plate_format
    } else {
        null
    }
}

@Composable
private fun TruckType(
    model: BaseModel,
    onTruckTypeClicked: (BaseModel) -> Unit = {},
) {
    val context = LocalContext.current

    // Read-only field: the chosen type comes from the caller after the click callback, not from
    // typing.
    ClickableTextFieldWithIcon(
        label = context.getString(R.string.hint_truck_type),
        text = model.name,
        iconResourceId = R.string.fa_vehicle_type,
        doOnClick = { onTruckTypeClicked.invoke(model) },
        readOnly = true,
    )
}

@Composable
private fun Accessories(
    list: List<BaseModel>,
    onAccessoriesClicked: (List<BaseModel>) -> Unit,
) {
    val context = LocalContext.current

    // Shows the accessories joined with ", ". The tap hands back the whole current list.
    ClickableTextFieldWithIcon(label = context.getString(R.string.accessories),
        text = list.joinToString(),
        iconResourceId = R.string.fa_truck_loading,
        doOnClick = { onAccessoriesClicked.invoke(list) })
}

@Composable
private fun LicenseExpiryDate(licenseExpiryDate: String?) {
    val context = LocalContext.current

    TextFieldWithIcon(label = context.getString(R.string.hint_vehicle_license_expiry_date),
        text = licenseExpiryDate ?: "",
        iconResourceId = R.string.fa_calendar_alt,
        readOnly = true)
}

@Preview
@Composable
fun PreviewTruckDetails() {
    // The preview's info is a plain BaseModel, so it renders as a Light Egyptian truck with head
    // plate "123 " and no trailer field.
    TruckDetails(TruckUiModel(
        "123 / ABC",
        "Open Jumbo",
        BaseModel("key", "name"),
        "17-08-2022",
        listOf()), EnumCountry.Egypt)
}
