/*
 * Shows a two-step screen for foreground and background location access and dims each step until
 * its permission is granted. Drawing and requesting both go through checkPermissionState, which
 * reads a (foreground, background) pair from checkLocationPermissionState. It runs once on create
 * without requesting, with requesting when the main button is tapped, and again without requesting
 * after each permission result. The main button's label holds the screen's state: once both grants
 * are present it shows the done text, and the next tap closes the activity.
 */
package com.elvinex.carrier.ui.activities.locationpermission

import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.ActivityLocationPermissionBinding
import com.evdezo.design.fontAwesome.IconStyle
import com.evdezo.design.fontAwesome.setFaIcon
import com.evdezo.transactions_api_module.utils.showMessage

class ActivityLocationPermission : AppCompatActivity() {
    private lateinit var binding: ActivityLocationPermissionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        checkPermissionState(false)

        binding.btnTurnOn.setOnClickListener {
            // The label is compared here instead of rechecking the permissions, because
            // checkPermissionState sets the done text only when both grants are present.
            when (binding.btnTurnOn.text) {
                getString(R.string.intro_done) -> finish()
                else -> checkPermissionState(true)
            }
        }

        binding.btnExit.setOnClickListener {
            finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            requestCode28, requestCode29, requestCode30 -> {
                // all() on an empty result array is true, so a request that returns no results
                // does not close the screen.
                if (!grantResults.all { it == PERMISSION_GRANTED}) {
                    showMessage(getString(R.string.error_must_accept_permission))
                    finish()
                }
            }
        }

        // This still runs after finish(), which only schedules closing, so the steps always show
        // the latest grants.
        checkPermissionState(false)
    }

    private fun checkPermissionState(shouldRequest: Boolean){
        val (locationPermission, backgroundLocationPermission) = checkLocationPermissionState(shouldRequest)

        when(locationPermission){
            true -> {
                binding.clStep1.alpha = 1f
                binding.tvStep1IconCheck.setFaIcon(R.string.fa_check_circle, IconStyle.Solid, colorRes = R.color.colorAccent)
                binding.btnTurnOn.text = getString(R.string.tutorial_next)
            }
            else -> {
                binding.clStep1.alpha = 0.5f
                binding.tvStep1IconCheck.setFaIcon(R.string.fa_check_circle, IconStyle.Solid, colorRes = R.color.grey_70)
            }
        }

        when(backgroundLocationPermission){
            true -> {
                binding.clStep2.alpha = 1f
                binding.tvStep2IconCheck.setFaIcon(R.string.fa_check_circle, IconStyle.Solid, colorRes = R.color.colorAccent)
            }
            else -> {
                binding.clStep2.alpha = 0.5f
                binding.tvStep2IconCheck.setFaIcon(R.string.fa_check_circle, IconStyle.Solid, colorRes = R.color.grey_70)
            }
        }

        // This runs after the step 1 branch, so the done label replaces the next label set there.
        if(locationPermission && backgroundLocationPermission){
            binding.btnTurnOn.text = getString(R.string.intro_done)
        }
    }
}
