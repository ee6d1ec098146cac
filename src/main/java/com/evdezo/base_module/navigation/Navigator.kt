package com.evdezo.base_module.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * Opens the screen a Target names, in whatever package its class lives: with the target's extras
 * and flags, and for a result when the target asks for one.
 */
object Navigator {

    @JvmStatic
    fun assistedNavigation(fragment: Fragment, target: Target) {
        val intent = intentOf(fragment.requireContext(), target)
        if (target.isForResult.first) {
            @Suppress("DEPRECATION")
            fragment.startActivityForResult(intent, target.isForResult.second)
        } else fragment.startActivity(intent)
    }

    /** Opens the target's screen through the launcher, which takes its result. */
    @JvmStatic
    fun assistedNavigation(activity: Activity, launcher: ActivityResultLauncher<Intent>, target: Target) {
        launcher.launch(intentOf(activity, target))
    }

    /**
     * Goes to the destination of the fragment's navigation graph that answers the deep link.
     */
    @JvmStatic
    fun assistedDeepLinkNavigation(fragment: Fragment, deepLink: String) {
        fragment.findNavController().navigate(Uri.parse(deepLink))
    }

    internal fun intentOf(context: Context, target: Target): Intent =
        Intent().setClassName(context, target.packageName).apply {
            target.extras?.let { putExtras(it) }
            if (target.flags != -1) flags = target.flags
        }
}

fun Activity.assistedNavigation(target: Target) {
    val intent = Navigator.intentOf(this, target)
    if (target.isForResult.first) {
        @Suppress("DEPRECATION")
        startActivityForResult(intent, target.isForResult.second)
    } else startActivity(intent)
}
