/*
 * Builds a non-cancelable alert whose title, message and icon come from the fragment arguments
 * written by newInstance, with its two buttons handled by listener classes in the companion.
 * onCreate reads the arguments before the dialog is built, because onCreateDialog uses title and
 * message. The positive listener checks whether the target package is installed, then either
 * launches it or sends the user to the store, and finally ends the process. The negative listener
 * reopens the landing screen. Both listeners hold the activity weakly so the dialog does not keep
 * it alive.
 */
package com.elvinex.carrier.ui.component

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.elvinex.carrier.R
import com.elvinex.carrier.ui.activities.landing.ActivityLanding
import com.evdezo.base_module.utilities.helper.LogHelper
import java.lang.ref.WeakReference
import kotlin.system.exitProcess

/**
 * A non-cancelable alert offering a switch to the com.elvinex.partner app or a return to the landing
 * screen.
 */
class PartnerAppRedirectionDialog : DialogFragment() {
    private lateinit var title: String
    private lateinit var message: String
    private var icon: Int = R.drawable.ic_restricted_error_circle_18

    companion object {
        // keys
        private object EXTRAS {
            const val TITLE = "title"
            const val MESSAGE = "message"
            const val ICON = "icon"
        }

        @JvmStatic
        fun newInstance(title: String, message: String, @DrawableRes icon: Int) = PartnerAppRedirectionDialog().apply {
            // The values go into the arguments bundle rather than into fields, so they are kept
            // when the framework recreates the fragment through the no-argument constructor.
            arguments = bundleOf(EXTRAS.TITLE to title, EXTRAS.MESSAGE to message, EXTRAS.ICON to icon)
        }

        // actions
        private class ResumeUsingAppAction(activity: Activity) : DialogInterface.OnClickListener {

            /**
             * The weak reference lets the activity be collected, and if it already has been, the
             * click does nothing.
             */
            private val hostActivity: WeakReference<Activity> = WeakReference(activity)

            override fun onClick(dialog: DialogInterface?, which: Int) {
                hostActivity.get()?.let { activity ->
                    val landingIntent = Intent(activity, ActivityLanding::class.java).apply {
                        // CLEAR_TOP closes any activities above an existing landing instance, so
                        // that instance returns to the top instead of a second copy being stacked.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }

                    activity.startActivity(landingIntent)
                }
            }
        }

        private class RedirectToAnotherAppAction(activity: Activity, private val targetPackageName: String) : DialogInterface.OnClickListener {

            private val hostActivity: WeakReference<Activity> = WeakReference(activity)

            override fun onClick(dialog: DialogInterface?, which: Int) {
                isAppInstalledOnDevice().let { isInstalled ->
                    if (isInstalled) {
                        startAppAndExit()
                    } else {
                        navigateUserToDownloadApp()
                    }
                }

                // This is reached after either branch, so the app process ends once the launch or
                // store request has been handed off or has failed.
                exitProcess(0)
            }

            /**
             * If the activity is gone, the package counts as not installed and the store path is
             * taken.
             */
            private fun isAppInstalledOnDevice(): Boolean = hostActivity.get()?.let { isPackageInstalled(targetPackageName, it.packageManager) } ?: false

            private fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean = try {
                packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: Throwable) {
                // A missing package is the expected not-installed answer and is not logged. Any
                // other failure is logged and is also treated as not installed.
                if (e !is PackageManager.NameNotFoundException) {
                    LogHelper.logNonFatalException(e)
                }
                false
            }

            private fun startAppAndExit() = try {
                val activity = hostActivity.get()!!
                activity.startActivity(
                    activity.packageManager.getLaunchIntentForPackage(
                        targetPackageName,
                    ),
                )
            } catch (t: Throwable) {
                if (t is PackageManager.NameNotFoundException) {
                    navigateUserToDownloadApp()
                } else {
                    LogHelper.logNonFatalException(t)
                }
            }

            /**
             * Tries the store app's market scheme first, and falls back to the store web page only
             * when no activity handles that scheme. Other errors are logged.
             */
            private fun navigateUserToDownloadApp() = try {
                openAppOnPlayStoreApp()
            } catch (t: Throwable) {
                if (t is ActivityNotFoundException) {
                    try {
                        openAppOnPlayStoreWeb()
                    } catch (e: Throwable) {
                        LogHelper.logNonFatalException(e)
                    }
                } else {
                    LogHelper.logNonFatalException(t)
                }
            }

            private fun openAppOnPlayStoreApp() {
                startIntent("market://details?id=$targetPackageName")
            }

            private fun openAppOnPlayStoreWeb() {
                startIntent("https://play.google.com/store/apps/details?id=$targetPackageName")
            }

            @Throws(NullPointerException::class, ActivityNotFoundException::class)
            private fun startIntent(uri: String) {
                hostActivity.get()!!.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(uri)),
                )
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let { args ->
            title = args.getString(EXTRAS.TITLE)!!
            message = args.getString(EXTRAS.MESSAGE)!!
            // getInt returns 0 when the key is absent.
            icon = args.getInt(EXTRAS.ICON)
        } ?: throw IllegalArgumentException(
            "Please provide dialog title & message",
        )
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Blocks dismissal by back press or outside touch, so the user has to choose one of the
        // two buttons.
        isCancelable = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(context).setTitle(title)
        .setMessage(message)
        .setPositiveButton(getString(R.string.dialog_action_navigate), RedirectToAnotherAppAction(requireActivity(), "com.elvinex.partner"))
        .setNegativeButton(R.string.dialog_action_close, ResumeUsingAppAction(requireActivity()))
        .setIcon(icon)
        .create()
}
