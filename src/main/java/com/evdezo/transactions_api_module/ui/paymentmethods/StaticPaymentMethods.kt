package com.evdezo.transactions_api_module.ui.paymentmethods

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.evdezo.transactions_api_module.R
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/** A static list entry (a bank or a payment-method type) as the static service returns it. */
data class StaticModel(val key: String, val name: String) : Serializable {
    val displayedString: String get() = name
}

/**
 * The payment-method types the app knows, each with its static key, name and icon. Data objects,
 * so one that comes back from a bundle or parcel is still equal to its constant.
 */
sealed class StaticPaymentMethod(val id: String, val name: Int, val icon: Int) : Serializable, Parcelable {
    /** Only a bank transfer names a bank. */
    fun shouldUseBankField() = this is BankTransfer

    companion object {
        val DIFF_UTIL = object : DiffUtil.ItemCallback<StaticPaymentMethod>() {
            override fun areItemsTheSame(oldItem: StaticPaymentMethod, newItem: StaticPaymentMethod) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: StaticPaymentMethod, newItem: StaticPaymentMethod) = oldItem == newItem
        }
        val ALL by lazy { listOf(BankTransfer, Post, PostCurrentAccount, VodafoneCash, CIBWallet) }
    }
}

@Parcelize data object BankTransfer : StaticPaymentMethod("pmtbnktrnsfr", R.string.payment_bank_transfer, R.drawable.ic_payment_bank)
@Parcelize data object Post : StaticPaymentMethod("pmtpst", R.string.payment_post, R.drawable.ic_payment_post)
@Parcelize data object PostCurrentAccount : StaticPaymentMethod("pmtpstcrntacc", R.string.payment_post_current_account, R.drawable.ic_payment_post)
@Parcelize data object VodafoneCash : StaticPaymentMethod("pmtvfcsh", R.string.payment_vodafone_cash, R.drawable.ic_payment_wallet)
@Parcelize data object CIBWallet : StaticPaymentMethod("pmtcibwlt", R.string.payment_cib_wallet, R.drawable.ic_payment_wallet)

/** The type with this static key, or null for a key the app does not know. */
fun getStaticMethodFromId(id: String?): StaticPaymentMethod? = StaticPaymentMethod.ALL.firstOrNull { it.id == id }

@JvmName("staticMethodOf")
fun String?.getStaticMethodFromId(): StaticPaymentMethod? = getStaticMethodFromId(this)
