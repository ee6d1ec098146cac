/*
 * Each status pairs a server key with a glyph string resource and a colour resource. The companion
 * finds the status for a key and resolves both resources against a Context.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.deposits

import android.content.Context
import androidx.core.content.ContextCompat
import com.evdezo.transactions_api_module.R

/** A deposit's status by its server key, shown as a font-awesome glyph in the status colour. */
enum class EnumDepositStatus(val key: String, val awesomeText: Int, val color: Int) {
    Pending("0", R.string.fa_info_circle, R.color.orange),
    Approved("1", R.string.fa_badge_check, R.color.green),
    Rejected("2", R.string.fa_ban, R.color.red);

    companion object {
        /**
         * A null or unknown key falls back to Pending; for example, "5" gives the orange
         * info-circle glyph.
         */
        private fun find(status: String?) = values().firstOrNull { it.key == status } ?: Pending

        @JvmStatic
        fun getAwesomeText(context: Context, status: String?): String = context.getString(find(status).awesomeText)

        @JvmStatic
        fun getAwesomeTextColors(context: Context, status: String?): Int =
            ContextCompat.getColor(context, find(status).color)
    }
}
