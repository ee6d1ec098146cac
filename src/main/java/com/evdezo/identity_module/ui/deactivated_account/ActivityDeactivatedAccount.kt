package com.evdezo.identity_module.ui.deactivated_account

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.evdezo.identity_module.R

/**
 * Tells the user the account is deactivated. Closing it leaves the app when the user came in
 * signed in, or goes back to the login screen the user came from.
 */
class ActivityDeactivatedAccount : AppCompatActivity() {

    enum class Modes { SIGNED_IN, LOGGED_OUT }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deactivated_account)
        val mode = intent.getSerializableExtra(MODE) as? Modes ?: Modes.SIGNED_IN
        findViewById<Button>(R.id.btn_close).setOnClickListener {
            if (mode == Modes.SIGNED_IN) finishAffinity() else finish()
        }
    }

    companion object {
        const val MODE = "mode"
    }
}
