package com.elvinex.carrier.ui.activities.fleet.trucks.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elvinex.carrier.R
import com.evdezo.base_module.utilities.formatLicensePlateForDisplay
import com.evdezo.trucks.presentation.model.TruckUiModel

/**
 * A fleet truck with a radio button, checked when its key is the selected one. Choosing it selects
 * its key and hands the truck to onTruckClicked.
 */
@Composable
fun TruckRadioButton(
    truck: TruckUiModel,
    onTruckClicked: (TruckUiModel) -> Unit,
    selectedRadioButtonKey: String,
    onOptionSelected: (String) -> Unit,
) {
    val choose = {
        onOptionSelected(truck.key)
        onTruckClicked(truck)
    }
    Row(
        modifier = Modifier.fillMaxWidth()
            .selectable(selected = truck.key == selectedRadioButtonKey, onClick = choose, role = Role.RadioButton)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = truck.key == selectedRadioButtonKey,
            onClick = null,
            colors = RadioButtonDefaults.colors(selectedColor = colorResource(R.color.colorAccent))
        )
        Column(modifier = Modifier.padding(start = 16.dp)) {
            Text(text = truck.plate.formatLicensePlateForDisplay(), fontWeight = FontWeight.Bold)
            Text(text = truck.info.name ?: "")
        }
    }
}
