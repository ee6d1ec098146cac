package com.elvinex.carrier

import android.content.Context
import android.net.ConnectivityManager
import android.net.INetworkStatsService
import android.net.INetworkStatsSession
import android.net.NetworkInfo
import android.net.NetworkStatsHistory
import android.net.NetworkTemplate
import android.telephony.TelephonyManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowServiceManager
import java.time.YearMonth
import java.time.ZoneId

/**
 * The start's device (README "Start"): its mobile data, which goes off and on (`network off|on`), telling the
 * app's network callbacks; and the network-stats service, which gives the mobile data the app used as the
 * `data` command records it.
 */
object StartNetwork {
    private val app get() = RuntimeEnvironment.getApplication()
    private val usage = mutableListOf<Pair<Long, Long>>() // (time, bytes) of the app's mobile data

    /** The device on mobile data, with its network-stats service. */
    fun start() {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).apply { setDataEnabled(true); setDataState(TelephonyManager.DATA_CONNECTED) }
        publishNetworkStats(usage)
    }

    /** `network on|off`: the device's mobile data goes on or off, and the app's network callbacks are told. */
    fun network(on: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val lost = connectivity.activeNetwork
        val mobile = ShadowNetworkInfo.newInstance(if (on) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_MOBILE, 0, true, on)
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile)
        shadowOf(connectivity).setActiveNetworkInfo(if (on) mobile else null)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).apply {
            setDataEnabled(on); setDataState(if (on) TelephonyManager.DATA_CONNECTED else TelephonyManager.DATA_DISCONNECTED)
        }
        val callbacks = shadowOf(connectivity).networkCallbacks.toList()
        println("(mobile data ${if (on) "on" else "off"}; ${callbacks.size} network callbacks told)")
        callbacks.forEach { if (on) connectivity.activeNetwork?.let(it::onAvailable) else lost?.let(it::onLost) }
    }

    /** `data MEGABYTES [YYYY-MM]`: the app used that much mobile data in that month (this month if none is given). */
    fun data(args: List<String>) {
        val month = args.getOrNull(1)?.let(YearMonth::parse) ?: YearMonth.now()
        val time = if (month == YearMonth.now()) System.currentTimeMillis() else month.atDay(1).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        usage += time to (args[0].toDouble() * 1_000_000).toLong()
        println("(the app used ${args[0]} MB of mobile data in $month)")
    }
}

/** Publishes the device's network-stats service, holding the app's mobile data as (time, bytes) entries of an hour each, read when asked. */
internal fun publishNetworkStats(usage: List<Pair<Long, Long>>) {
    val session = object : INetworkStatsSession.Default() {
        override fun getHistoryIntervalForUid(template: NetworkTemplate?, uid: Int, set: Int, tag: Int, fields: Int, start: Long, end: Long) =
            NetworkStatsHistory.Builder(3_600_000, usage.size).apply {
                usage.filter { it.first in start until end }.forEach { addEntry(NetworkStatsHistory.Entry(it.first, 0, it.second, 0, 0, 0, 0)) }
            }.build()
    }
    ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService::class.java, object : INetworkStatsService.Default() {
        override fun openSessionForUsageStats(flags: Int, packageName: String?) = session
    })
}
