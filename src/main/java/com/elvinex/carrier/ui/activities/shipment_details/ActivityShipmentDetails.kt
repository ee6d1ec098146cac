package com.elvinex.carrier.ui.activities.shipment_details

import android.content.Intent
import android.os.Bundle
import com.elvinex.carrier.R
import com.elvinex.carrier.injection.screen.shipment_details.behavior.ShipmentDetailsScreenBehavior
import com.elvinex.carrier.ui.activities.base.ActivityBase

/**
 * A load's details. The persona's behaviour (carrier or fleet partner) builds and runs the screen;
 * this activity hands it the lifecycle.
 */
open class ActivityShipmentDetails : ActivityBase() {

    val behavior: ShipmentDetailsScreenBehavior by lazy {
        injector().provideScreenInjector().provideShipmentDetailsScreenInjector(this).provideBehavior()
    }

    override fun getContentView(): Int = R.layout.activity_shipment_details

    override fun create(savedInstanceState: Bundle?) {
        behavior.create()
    }

    override fun setToolbarTitle() {}

    override fun onSuccess(response: String?, apiCode: Int) {}

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        behavior.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        behavior.onNewIntent(intent)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        behavior.onResumeFragments()
    }

    override fun destroy() {
        behavior.destroy()
    }

    override fun finish() {
        behavior.finish()
        super.finish()
    }
}
