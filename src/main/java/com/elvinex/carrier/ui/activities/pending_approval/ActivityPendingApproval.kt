package com.elvinex.carrier.ui.activities.pending_approval

import android.os.Bundle
import com.elvinex.carrier.R
import com.elvinex.carrier.ui.activities.base.ActivityBase

/**
 * Tells a user whose account is not yet approved that it is waiting for approval (its job comes
 * with a later issue).
 */
class ActivityPendingApproval : ActivityBase() {

    override fun getContentView(): Int = R.layout.activity_pending_approval

    override fun create(savedInstanceState: Bundle?) {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
    }

    override fun setToolbarTitle() {
        setTitle(R.string.app_name)
    }

    override fun onSuccess(response: String?, apiCode: Int) {}
}
