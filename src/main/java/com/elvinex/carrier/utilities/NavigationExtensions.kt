package com.elvinex.carrier.utilities

import android.content.Intent
import android.util.SparseArray
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Gives each tab its own navigation graph and back stack: one NavHostFragment per graph in the
 * container, the selected one shown and the others detached. Each menu item's id must be the id of
 * its graph. The returned LiveData holds the selected tab's NavController.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> {
    val hostsByGraphId = SparseArray<NavHostFragment>()
    val selectedNavController = MutableLiveData<NavController>()

    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = "bottomNavigation#$index"
        val host = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
            ?: NavHostFragment.create(navGraphId).also {
                fragmentManager.beginTransaction().add(containerId, it, tag).commitNow()
            }
        hostsByGraphId.put(host.navController.graph.id, host)
    }

    fun select(graphId: Int): Boolean {
        val selected = hostsByGraphId[graphId] ?: return false
        val transaction = fragmentManager.beginTransaction()
        for (index in 0 until hostsByGraphId.size()) {
            val host = hostsByGraphId.valueAt(index)
            if (host == selected) transaction.attach(host).setPrimaryNavigationFragment(host)
            else transaction.detach(host)
        }
        transaction.commitNow()
        selectedNavController.value = selected.navController
        return true
    }

    if (hostsByGraphId[selectedItemId] == null && navGraphIds.isNotEmpty()) {
        selectedItemId = hostsByGraphId.keyAt(0)
    }
    select(selectedItemId)
    selectedNavController.value?.handleDeepLink(intent)

    setOnItemSelectedListener { item -> select(item.itemId) }
    // Tapping the selected tab again returns it to its start screen.
    setOnItemReselectedListener { item ->
        hostsByGraphId[item.itemId]?.navController?.let { it.popBackStack(it.graph.startDestinationId, false) }
    }
    return selectedNavController
}
