/*
 * Reads the app name and the current vehicle from the intent, then loads the list from the
 * preference helper for that app. The same list feeds both the adapter rows and the returned
 * value, so a row's position picks the model sent back.
 */
package com.evdezo.addcarrier.vehicleinfo.vehicleslist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.evdezo.addcarrier.R
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper

/**
 * Lists the vehicle types the statics hold, the given one ("vehicle_model") checked; the one
 * tapped goes back to the caller as "vehicle_model".
 */
class ActivityRegisterVehiclesList : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_vehicles_list)
        title = getString(R.string.register_vehicles_list_title)
        // Without an "AppName" extra, the Carrier app's stored statics are read.
        val appName = intent.getParcelableExtra<EnumAppName>("AppName") ?: EnumAppName.Carrier
        val vehicles: ArrayList<BaseModel> = BaseModelPreferenceHelper(this, appName).vehicles ?: ArrayList()
        val current = intent.getParcelableExtra<BaseModel>("vehicle_model")
        val list = findViewById<ListView>(R.id.lv_vehicles)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, vehicles.map { it.name })
        // indexOfFirst gives -1 when no key matches, and takeIf then skips the check; with no
        // current model, the key compared is null.
        vehicles.indexOfFirst { it.key == current?.key }.takeIf { it >= 0 }?.let { list.setItemChecked(it, true) }
        // Positions match the adapter's rows because both come from vehicles, and the Parcelable
        // cast selects putExtra's Parcelable overload.
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra("vehicle_model", vehicles[position] as Parcelable))
            finish()
        }
    }
}
