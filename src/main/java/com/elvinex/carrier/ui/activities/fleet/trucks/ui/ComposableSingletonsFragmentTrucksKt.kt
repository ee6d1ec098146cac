/*
 * Keeps a swipe-refresh indicator composable as a shared lambda that passes on the given state and
 * trigger distance and fixes the content color to black.
 */
package com.elvinex.carrier.ui.activities.fleet.trucks.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.elvinex.carrier.R

/**
 * `lambda-1` is a var, so the indicator can be swapped before use.
 */
internal object ComposableSingletonsFragmentTrucksKt {
  // Pull-to-refresh indicator drawn with a black content color.
  internal var `lambda-1`: @Composable (SwipeRefreshState, Dp) -> Unit = { state: SwipeRefreshState, triggerDistance: Dp ->
         SwipeRefreshIndicator(state = state, refreshTriggerDistance = triggerDistance, contentColor = colorResource(R.color.black))
      }
}
