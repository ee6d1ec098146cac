/*
 * Lets the activity's layout extend under the status bar by setting the stable and fullscreen
 * layout flags, replacing any UI visibility flags set before.
 */
package com.elvinex.carrier.ui.activities.home

import android.view.View
import androidx.appcompat.app.AppCompatActivity

internal object StatusBarTransparentAction : Function1<AppCompatActivity, Unit> {
    override fun invoke(doWithActivity: AppCompatActivity) {
        doWithActivity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}
