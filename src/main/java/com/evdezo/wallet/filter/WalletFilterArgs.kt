package com.evdezo.wallet.filter

import android.os.Parcelable
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.wallet.FragmentWallet
import kotlinx.parcelize.Parcelize

/** What the drivers filter opens with: the app, its Mixpanel project, the keys already chosen and the wallet page. */
@Parcelize
data class WalletFilterArgs(
    val enumAppName: EnumAppName,
    val mixpanelToken: String,
    val selectedCarriersKeysList: ArrayList<String>,
    val walletMode: FragmentWallet.WalletMode
) : Parcelable
