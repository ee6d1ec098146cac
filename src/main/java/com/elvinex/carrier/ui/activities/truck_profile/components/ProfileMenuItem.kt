package com.elvinex.carrier.ui.activities.truck_profile.components

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * One row of the truck profile menu: a Font Awesome icon (a string resource) and its title; a tap
 * runs onClick.
 */
@Composable
fun ProfileMenuItem(@StringRes iconText: Int, text: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        FaIcon(iconText)
        Text(text = text, modifier = Modifier.padding(start = 16.dp))
    }
}

/** The same row, under the argument names the fleet's truck profile gives. */
@Composable
fun ProfileMenuItem(@StringRes iconResId: Int, menusTitle: CharSequence, onClick: () -> Unit) =
    ProfileMenuItem(iconText = iconResId, text = menusTitle.toString(), onClick = onClick)
