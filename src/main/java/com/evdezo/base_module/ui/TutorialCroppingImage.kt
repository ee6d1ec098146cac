package com.evdezo.base_module.ui

import android.app.Activity
import android.app.AlertDialog
import com.evdezo.base_module.R

/**
 * Tells the user, once, how to crop a document before sending it; the listener hears when it is
 * dismissed.
 */
class TutorialCroppingImage(activity: Activity, listener: TutorialInteractionListener) {

    interface TutorialInteractionListener {
        fun onCroppingTutorialFinished()
    }

    init {
        AlertDialog.Builder(activity)
            .setMessage(R.string.cropping_tutorial)
            .setPositiveButton(R.string.got_it, null)
            .setOnDismissListener { listener.onCroppingTutorialFinished() }
            .show()
    }
}
