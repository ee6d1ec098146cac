/*
 * Maps back-end payment status keys to constants carrying a label string, an icon string resource
 * and a color. Lookup by key is case-insensitive and never fails: an unknown key resolves to PAID
 * after a non-fatal exception is logged.
 */
package com.evdezo.transactions_api_module.enums

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.evdezo.base_module.utilities.helper.LogHelper
import com.evdezo.transactions_api_module.R
import kotlinx.parcelize.Parcelize

/**
 * colorResource is a var on shared enum singletons, so assigning it changes the color for every
 * later user of that constant.
 */
@Parcelize
enum class EnumPaymentStatus(
    val key: String,
    @StringRes
    val nameResource: Int,
    @StringRes
    val iconResource: Int,
    @ColorRes
    var colorResource: Int
) : Parcelable {
    PENDING_POD_UPLOAD(
        "pst4831",
        R.string.pending_pod_upload,
        R.string.fa_camera,
        R.color.red
    ),
    PENDING_POD_SUBMISSION(
        "pst4932",
        R.string.pending_pod_submission,
        R.string.fa_document,
        R.color.red
    ),
    PENDING_PAYMENT_CYCLE(
        "pst4935",
        R.string.pending_payment_cycle,
        R.string.fa_money_hand,
        R.color.orange_highlighted
    ),
    DECLINED(
        "pst4937",
        R.string.payment_declined,
        R.string.fa_uncheck_circle,
        R.color.red
    ),
    PAID(
        "pst4936",
        R.string.paid,
        R.string.fa_payment_done,
        R.color.green
    );

    companion object {

        // it should never return null
        // if the status is reported from back-end as not supported
        // then it will raise a non fatal exception and
        // the payment status will fall back to Paid
        @JvmStatic
        fun findPaymentStatusByKey(key: String): EnumPaymentStatus {
            // Matching ignores case, so "PST4936" resolves to PAID the same as "pst4936".
            val statusToReturn: EnumPaymentStatus? =
                values().firstOrNull { it.key.equals(key, true) }
            if (statusToReturn == null) {
                // The also block logs first and then hands back PAID, so callers cannot tell a
                // real PAID from the fallback.
                return PAID.also {
                    LogHelper.logNonFatalException(
                        ExceptionUnsupportedPaymentStatus(key)
                    )
                }
            }
            return statusToReturn
        }
    }
}
