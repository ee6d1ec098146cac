package com.elvinex.carrier.ui.activities.display_shipments

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.elvinex.carrier.ui.activities.display_shipments.view.PreviewNoTiers
import com.google.android.material.composethemeadapter.MdcTheme

/** The marketplace's waiting-list screen for users without a tier: the no-tier notice, centred. */
@Composable
fun WaitingListWrapperScreen() {
    MdcTheme {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            PreviewNoTiers()
        }
    }
}
