package com.elvinex.carrier.ui.activities.fleet.trucks.ui

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.elvinex.carrier.R
import com.elvinex.carrier.ui.activities.base.ActivityBase

/**
 * A fleet truck: its profile, details and documents (truck_profile_navigation), for the "truck" extra.
 */
class ActivityTruckProfile : ActivityBase() {

    override fun getContentView(): Int = R.layout.activity_nav_host

    override fun create(savedInstanceState: Bundle?) {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            (supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment)
                .navController.setGraph(R.xml.truck_profile_navigation, intent.extras)
        }
    }

    override fun setToolbarTitle() {
        setTitle(R.string.truck_profile)
    }

    override fun onSuccess(response: String?, apiCode: Int) {}
}
