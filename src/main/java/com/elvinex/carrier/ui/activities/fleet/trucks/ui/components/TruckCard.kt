package com.elvinex.carrier.ui.activities.fleet.trucks.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evdezo.base_module.utilities.formatLicensePlateForDisplay
import com.evdezo.trucks.presentation.model.TruckUiModel

/**
 * A fleet truck in the list: its plate and vehicle type; a tap hands the truck to onClick.
 */
@Composable
fun TruckCard(truck: TruckUiModel, onClick: (TruckUiModel) -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
            .clickable { onClick(truck) },
        elevation = 2.dp
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = truck.plate.formatLicensePlateForDisplay(), fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.subtitle1)
            Text(text = truck.info.name ?: "", style = MaterialTheme.typography.body2)
        }
    }
}
