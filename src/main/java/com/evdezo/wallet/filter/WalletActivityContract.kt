package com.evdezo.wallet.filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Opens the drivers filter; its result is the chosen drivers' keys, or null when it was left without applying. */
class WalletActivityContract : ActivityResultContract<WalletFilterArgs, ArrayList<String>?>() {
    override fun createIntent(context: Context, input: WalletFilterArgs): Intent =
        Intent(context, ActivityWalletFilter::class.java).putExtra("WalletFilterArgs", input)

    override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<String>? =
        if (resultCode == Activity.RESULT_OK) intent?.getStringArrayListExtra("SelectedFilterKeys") else null
}
