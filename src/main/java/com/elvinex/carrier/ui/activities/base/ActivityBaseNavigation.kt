/*
 * Base for activities whose screens are driven by a bottom navigation bar with one navigation
 * graph per tab. Subclasses supply the bar, the graph ids and the host container id.
 * setupBottomNavigationBar passes these to setupWithNavController and keeps the returned LiveData
 * of the active NavController, which drives the action bar and up navigation.
 */
package com.elvinex.carrier.ui.activities.base

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.ui.setupActionBarWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.elvinex.carrier.utilities.setupWithNavController

abstract class ActivityBaseNavigation : ActivityBase() {

    protected var currentNavController: LiveData<NavController>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Wires the bar only on first creation; after recreation, onRestoreInstanceState does it,
        // so it runs once per creation.
        if (savedInstanceState == null) {
            setupBottomNavigationBar()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupBottomNavigationBar()
    }

    private fun setupBottomNavigationBar() {
        val navController = getBottomNavigation().setupWithNavController(
            getNavigationGraphIds(),
            supportFragmentManager,
            getNavigationHostContainerId(),
            intent
        )

        // Re-points the action bar at each controller emitted, so the title and up arrow follow
        // the selected tab.
        navController.observe(this) {
            setupActionBarWithNavController(it)
        }

        currentNavController = navController
    }

    override fun onSuccess(response: String?, apiCode: Int) {
    }

    override fun setToolbarTitle() {
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false while no controller is stored or none has been emitted yet.
        return currentNavController?.value?.navigateUp() ?: false
    }

    abstract fun getBottomNavigation(): BottomNavigationView

    @IdRes
    abstract fun getNavigationHostContainerId(): Int

    abstract fun getNavigationGraphIds(): List<Int>
}
