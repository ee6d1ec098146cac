/*
 * Renders the body of a truck's profile screen in Compose: the formatted licence plate, the
 * truck's info name, and two menu entries leading to vehicle details and documents. TruckProfile
 * lays these out in a padded column and passes the headings to the private Plate and TruckType
 * composables. Neither menu entry navigates by itself. Each builds NavDirections from
 * FragmentTruckProfileDirections and hands them to the caller's onNavigate, so the host decides
 * how navigation runs. PreviewTruckProfile feeds a fixed sample model to the IDE preview.
 */
package com.elvinex.carrier.ui.activities.truck_profile.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDirections

import com.elvinex.carrier.R
import com.elvinex.carrier.ui.activities.truck_profile.FragmentTruckProfileDirections
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.formatLicensePlateForDisplay
import com.evdezo.trucks.presentation.model.TruckUiModel
import com.evdezo.trucks.required_documents.TruckDocumentMode

@Composable
internal fun TruckProfile(truck: TruckUiModel,
                 onNavigate: (NavDirections) -> Unit){
    // Read once per composition so the menu labels can be resolved through getString.
    val context = LocalContext.current
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Plate(truck.plate)
        Spacer(modifier = Modifier.height(8.dp))
        TruckType(truck.info.name)
        Spacer(modifier = Modifier.height(8.dp))
        ProfileMenuItem(
            iconText = R.string.fa_vehicle_type,
            text = context.getString(R.string.vehicle_info),
            onClick = {
                val action = FragmentTruckProfileDirections.fragmentTruckDetails(truck)
                onNavigate(action)
            }
        )
        // Opens the documents screen in profile mode for the carrier app, passing both the truck
        // key and the whole model.
        ProfileMenuItem(
            iconText = R.string.fa_file,
            text = context.getString(R.string.documents),
            onClick = {
                val action = FragmentTruckProfileDirections.fragmentTruckDocuments(
                    EnumAppName.Carrier, truck.key, truck, TruckDocumentMode.Profile
                )
                onNavigate(action)
            }
        )
    }
}

@Composable
private fun Plate(plate: String) {
    val displayPlate = plate.formatLicensePlateForDisplay()
    // Forces left-to-right direction so the plate's characters keep their order even when the
    // surrounding layout uses a right-to-left locale.
    val headline6Style = MaterialTheme.typography.h6.copy(
        textDirection = TextDirection.Ltr
    )
    Text(
        text = displayPlate,
        fontWeight = FontWeight.Bold,
        style = headline6Style
    )
}

@Composable
private fun TruckType(type: String) {
    // Uses the same bold h6 heading as the plate but has no direction override, so the name
    // follows the locale.
    val headline6Style = MaterialTheme.typography.h6
    Text(
        text = type,
        fontWeight = FontWeight.Bold,
        style = headline6Style
    )
}

@Preview
@Composable
internal fun PreviewTruckProfile(){
    TruckProfile(
        truck = TruckUiModel("123 / ABC",
            "Open Jumbo", BaseModel("key","name"),
            "17-08-2022", emptyList()
        )
        , onNavigate = {}
    )
}
