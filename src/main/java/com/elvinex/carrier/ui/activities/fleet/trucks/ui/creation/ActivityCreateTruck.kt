package com.elvinex.carrier.ui.activities.fleet.trucks.ui.creation

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.elvinex.carrier.R
import com.elvinex.carrier.ui.activities.base.ActivityBase

/**
 * Adds a truck: its information, then its documents (create_truck_navigation).
 */
class ActivityCreateTruck : ActivityBase() {

    override fun getContentView(): Int = R.layout.activity_nav_host

    override fun create(savedInstanceState: Bundle?) {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            (supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment)
                .navController.setGraph(R.xml.create_truck_navigation, intent.extras)
        }
    }

    override fun setToolbarTitle() {
        setTitle(R.string.add_new_truck)
    }

    override fun onSuccess(response: String?, apiCode: Int) {}
}
