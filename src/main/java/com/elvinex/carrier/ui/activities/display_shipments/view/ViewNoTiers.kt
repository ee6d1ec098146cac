/*
 * Shows a preview-only Compose layout for an empty marketplace screen. It stacks an illustration,
 * a bold title and a plain description, all centered in a padded column.
 */
package com.elvinex.carrier.ui.activities.display_shipments.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elvinex.carrier.R

/**
 * Takes no parameters, so the Preview annotation can render it directly; all text and imagery come
 * from app resources.
 */
@Preview
@Composable
fun PreviewNoTiers() {

    // Center arrangement only moves children when the column gets more height than they need.
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is drawn at a fixed 200 dp square, whatever the drawable's own size.
        Image(
            painter = painterResource(id = R.drawable.marketplace_waiting_screen),
            contentDescription = "description",
            modifier = Modifier.size(200.dp),
        )
        // The title sits 20 dp below the image.
        Text(
            text = stringResource(id = R.string.marketplace_waiting_screen_title),
            modifier = Modifier.padding(top = 20.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // The description keeps the default font size and only a 10 dp gap, so it reads as
        // secondary to the title.
        Text(
            text = stringResource(id = R.string.marketplace_waiting_screen_description),
            modifier = Modifier.padding(top = 10.dp),
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}
