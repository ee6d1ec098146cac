/*
 * Holds the add-new-truck button's row content as a shared composable lambda: an icon and a label,
 * both tinted with the accent color.
 */
package com.elvinex.carrier.ui.activities.fleet.trucks.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elvinex.carrier.R
import com.elvinex.carrier.ui.activities.truck_profile.components.FaIcon

/**
 * The property is a var, so callers can replace this content at runtime. The object only supplies
 * the initial lambda.
 */
internal object AssignTruckComposables {
  // Row content of the "add new truck" button: accent-tinted icon followed by its label.
  internal var addNewTruckButtonContent: @Composable RowScope.() -> Unit = {
            FaIcon(R.string.fa_add, color = colorResource(R.color.colorAccent))
            Text(modifier = Modifier.padding(start = 8.dp),
                text = stringResource(R.string.add_new_truck),
                color = colorResource(R.color.colorAccent))
      }
}
