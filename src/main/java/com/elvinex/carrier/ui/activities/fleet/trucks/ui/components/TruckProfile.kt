package com.elvinex.carrier.ui.activities.fleet.trucks.ui.components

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDirections

import com.elvinex.carrier.R
import com.elvinex.carrier.ui.activities.truck_profile.FragmentTruckProfileDirections
import com.elvinex.carrier.ui.activities.truck_profile.components.ProfileMenuItem
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.trucks.presentation.model.TruckUiModel
import com.evdezo.trucks.required_documents.TruckDocumentMode

@Composable
fun TruckProfile(
    truck: TruckUiModel,
    onNavigate: (NavDirections) -> Unit
) {
    // Read during composition so the menu titles can be resolved from string resources.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Plate(truck.plate)
        Spacer(modifier = Modifier.height(8.dp))
        TruckType(truck.info.name)
        Spacer(modifier = Modifier.height(8.dp))
        // The icon is passed as a string resource id, not a drawable.
        ProfileMenuItem(
            iconText = R.string.fa_vehicle_type,
            text = context.getString(R.string.vehicle_info)
        ) {
            // Navigation is left to the caller through onNavigate, so this composable holds no
            // navigation controller of its own.
            onNavigate(
                FragmentTruckProfileDirections.fragmentTruckDetails(truck)
            )
        }
        ProfileMenuItem(
            iconText = R.string.fa_file,
            text = context.getString(R.string.documents)
        ){
            // Documents open for the Partner app in Profile mode; the truck key is passed on its
            // own as well as inside the truck.
            onNavigate(
                FragmentTruckProfileDirections.fragmentTruckDocuments(
                    EnumAppName.Partner,
                    truck.key,
                    truck,
                    TruckDocumentMode.Profile
                )
            )
        }
    }
}

@Composable
private fun Plate(plate: String) {
    Text(
        text = plate,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h6,
    )
}

@Composable
private fun TruckType(type: String) {
    Text(
        text = type,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h6
    )
}

@Preview
@Composable
fun PreviewTruckProfile() {
    // Arguments are positional, so their order must follow the TruckUiModel constructor.
    TruckProfile(
        truck = TruckUiModel(
            "123 / ABC",
            "Open Jumbo",
            BaseModel("key", "name"),
            "17-08-2022",
            emptyList()
        ),
        onNavigate = {}
    )
}
