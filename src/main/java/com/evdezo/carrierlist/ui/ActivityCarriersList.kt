/*
 * Opens the drivers list screen. It reads the extras from the launching intent, puts the list
 * fragment into the content frame on first creation only, and sends the toolbar's up arrow to the
 * back dispatcher. On recreation the fragment manager restores the fragment it already holds, so
 * the intent is not read again.
 */
package com.evdezo.carrierlist.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.evdezo.base_module.model.CarrierListExtras
import com.evdezo.carrierlist.R
import com.evdezo.carrierlist.databinding.ActivityCarriersListBinding
import com.evdezo.carrierlist.models.EnumCarriersListViewType
import com.evdezo.carrierlist.ui.carriers_list.FragmentCarriersList

/**
 * Hosts the drivers list (FragmentCarriersList) under a toolbar with a back arrow. Extras:
 * "carrier_list_extras" (CarrierListExtras) and "View Type" (EnumCarriersListViewType).
 */
class ActivityCarriersList : AppCompatActivity() {
    private lateinit var binding: ActivityCarriersListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCarriersListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.carriers_list)
        // Only on a fresh start; after a configuration change a second replace would build a new
        // fragment over the restored one.
        if (savedInstanceState == null) {
            // The extras are required: launching without "carrier_list_extras" throws here. A
            // missing view type falls back to FleetView.
            val extras = intent.getParcelableExtra<CarrierListExtras>("carrier_list_extras")!!
            val viewType = intent.getParcelableExtra<EnumCarriersListViewType>("View Type")
                ?: EnumCarriersListViewType.FleetView
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_content, FragmentCarriersList.newInstance(extras, viewType))
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts as back, so leaving goes through the back dispatcher's registered
        // callbacks first.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
