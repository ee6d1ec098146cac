/*
 * Checks the location permissions an activity needs, and asks for them on request, with the checks
 * chosen by Android version. checkLocationPermissionState picks a foreground check and a
 * background check for the running SDK and returns their results as a pair. Each check reads
 * grants through checkSinglePermission. When shouldRequest is set and a grant is missing, the
 * check calls requestPermissions with its own request code. Requests are asynchronous, so a check
 * that requests still returns false, and the caller must check again after
 * onRequestPermissionsResult.
 */
package com.elvinex.carrier.ui.activities.locationpermission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

/**
 * These codes tag each request so that onRequestPermissionsResult can tell which request is
 * answering.
 */
const val requestCode28 = 2811
const val requestCode29 = 2911
const val requestCode292 = 29112
const val requestCode30 = 3011

fun AppCompatActivity.checkLocationPermissionAPI28(
    locationRequestCode: Int,
    shouldRequest: Boolean = false
): Boolean {

    val fineLocationPermissionGranted = checkSinglePermission(
       Manifest.permission.ACCESS_FINE_LOCATION
    )

    val coarseLocationPermissionGranted = checkSinglePermission(
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    // The result is true only when fine and coarse are both granted, so a grant of coarse alone
    // gives false.
    if (fineLocationPermissionGranted && coarseLocationPermissionGranted) {
        return true
    }

    if (shouldRequest) {
        requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            locationRequestCode
        )
    }

    // The result is also false right after a request, because the user's answer arrives later
    // through onRequestPermissionsResult.
    return false
}

fun AppCompatActivity.checkLocationPermissionAPI29(
    locationRequestCode: Int,
    shouldRequest: Boolean = false
): Boolean {

    val fineLocationPermissionGranted = checkSinglePermission(
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    val coarseLocationPermissionGranted = checkSinglePermission(
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    if (fineLocationPermissionGranted && coarseLocationPermissionGranted) {
        return true
    }

    if (shouldRequest) {
        requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ),
            locationRequestCode
        )
    }

    return false
}

fun AppCompatActivity.checkBackgroundLocationPermissionAPI29(
    locationRequestCode: Int,
    shouldRequest: Boolean = false
): Boolean {

    val backgroundLocationPermissionGranted = checkSinglePermission(
        Manifest.permission.ACCESS_BACKGROUND_LOCATION
    )

    if (backgroundLocationPermissionGranted) {
        return true
    }

    // Background access is asked for on its own, in a request separate from fine and coarse.
    if (shouldRequest) {
        requestPermissions(
            arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
            locationRequestCode
        )
    }

    return false
}

fun AppCompatActivity.checkBackgroundLocationPermissionAPI30(
    backgroundLocationRequestCode: Int, shouldRequest: Boolean = false
): Boolean {

    val backgroundLocationPermissionGranted = checkSinglePermission(
        Manifest.permission.ACCESS_BACKGROUND_LOCATION
    )

    if (backgroundLocationPermissionGranted) {
        return true
    }

    if (shouldRequest) {
        requestPermissions(
            arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
            backgroundLocationRequestCode
        )
    }

    return false
}

fun AppCompatActivity.checkSinglePermission(permission: String): Boolean {
    // checkSelfPermission only reads the current grant and never shows a dialog.
    return ContextCompat.checkSelfPermission(
        this,
        permission,
    ) == PackageManager.PERMISSION_GRANTED
}

fun AppCompatActivity.checkLocationPermissionState(shouldRequest: Boolean): Pair<Boolean, Boolean> {
    val locationPermissionGranted: Boolean
    val backgroundLocationPermissionGranted: Boolean

    when {
        // Example: on SDK 30 with fine and coarse granted and background not, this branch gives
        // (true, false). With shouldRequest set, only the background request with code 3011 is
        // made, because the foreground check returns before it can request.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            locationPermissionGranted = checkLocationPermissionAPI28(
                requestCode28, shouldRequest
            )

            backgroundLocationPermissionGranted = checkBackgroundLocationPermissionAPI30(
                requestCode30, shouldRequest
            )
        }

        Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> {
            locationPermissionGranted = checkLocationPermissionAPI29(
                requestCode29, shouldRequest
            )

            backgroundLocationPermissionGranted = checkBackgroundLocationPermissionAPI29(
                requestCode292, shouldRequest
            )
        }

        // Example: on SDK 28 with fine and coarse granted, this branch gives (true, true), so both
        // steps light up together.
        Build.VERSION.SDK_INT <= Build.VERSION_CODES.P -> {
            locationPermissionGranted = checkLocationPermissionAPI28(
                requestCode28, shouldRequest
            )

            // Before API 29 there is no separate background location permission
            backgroundLocationPermissionGranted = locationPermissionGranted
        }

        else -> {
            locationPermissionGranted = checkLocationPermissionAPI28(
                requestCode28, shouldRequest
            )

            backgroundLocationPermissionGranted = locationPermissionGranted
        }
    }
    // The first element is the foreground result and the second is the background result, in the
    // order checkPermissionState destructures them.
    return Pair(locationPermissionGranted, backgroundLocationPermissionGranted)
}
