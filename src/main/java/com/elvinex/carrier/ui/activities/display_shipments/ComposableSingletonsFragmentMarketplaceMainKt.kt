/*
 * Holds three composable lambdas that each end in PreviewNoTiers. The third runs the second inside
 * MdcTheme, with the text colours and default font family taken from the view theme.
 */
package com.elvinex.carrier.ui.activities.display_shipments

import androidx.compose.runtime.Composable
import com.google.android.material.composethemeadapter.MdcTheme
import com.elvinex.carrier.ui.activities.display_shipments.view.PreviewNoTiers

internal object ComposableSingletonsFragmentMarketplaceMainKt {
  internal val lambda_1: @Composable () -> Unit = {
    PreviewNoTiers()
  }

  /**
   * lambda_3 uses this lambda as its content, so any change here also changes the themed preview.
   */
  internal val lambda_2: @Composable () -> Unit = {
    PreviewNoTiers()
  }

  // Wraps the preview in the Material theme taken from the view system
  internal val lambda_3: @Composable () -> Unit = {
    MdcTheme(setTextColors = true, setDefaultFontFamily = true, content = lambda_2)
  }
}
