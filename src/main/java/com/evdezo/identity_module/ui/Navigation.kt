/*
 * Starts ActivityDeactivatedAccount with the mode as a serializable extra under its MODE key; that
 * screen treats a missing extra as SIGNED_IN.
 */
package com.evdezo.identity_module.ui

import android.app.Activity
import android.content.Intent
import com.evdezo.identity_module.ui.deactivated_account.ActivityDeactivatedAccount

object Navigation {
    fun showDeactivatedScreen(activity: Activity, mode: ActivityDeactivatedAccount.Modes) {
        activity.startActivity(Intent(activity, ActivityDeactivatedAccount::class.java).putExtra(ActivityDeactivatedAccount.MODE, mode))
    }
}
