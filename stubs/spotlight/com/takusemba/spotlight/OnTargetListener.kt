/* Stand-in for Spotlight 2.0.x (tutorial overlay UI, not served by any registry): only the members the app calls. */
package com.takusemba.spotlight

/** Told when its target comes on screen and when the spotlight moves on from it. */
interface OnTargetListener {
    fun onStarted()
    fun onEnded()
}
