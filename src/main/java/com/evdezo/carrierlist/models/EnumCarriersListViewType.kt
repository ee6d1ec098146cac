package com.evdezo.carrierlist.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** FleetView: the partner's fleet with live positions; ScoreView: the drivers, to open their scores. */
@Parcelize
enum class EnumCarriersListViewType : Parcelable {
    FleetView,
    ScoreView
}
