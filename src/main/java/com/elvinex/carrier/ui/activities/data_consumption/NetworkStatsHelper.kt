/*
 * Sums this app's mobile bytes (sent plus received) from NetworkStatsManager over a time range,
 * and builds per-month totals for a calendar year on top of that. getDataConsumptionForMonth and
 * getDataConsumptionForYearByMonth both change the Calendar passed in, so the callers pass clones.
 */
package com.elvinex.carrier.ui.activities.data_consumption

import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import java.util.Calendar

class NetworkStatsHelper(val context: Context) {

	private val networkStatsManager = context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager

	private val packageManager: PackageManager = context.packageManager
	private val info: ApplicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
	/**
	 * This package's uid limits queries to this app's own traffic.
	 */
	private val uid: Int = info.uid

	fun getTotalDataConsumption(): Long {
		return getDataConsumptionForPeriod(0, System.currentTimeMillis())
	}

	fun getDataConsumptionForPeriod(startTime: Long, endTime: Long): Long {
		// Mobile traffic only, with a null subscriber id, for the window [startTime, endTime).
		val networkStats = networkStatsManager.queryDetailsForUid(
			ConnectivityManager.TYPE_MOBILE,
			null,
			startTime,
			endTime,
			uid
		)

		val bucket = NetworkStats.Bucket()
		var sentBytes = 0L
		var receivedBytes = 0L

		// One reused Bucket receives every bucket in turn. The stats are closed after the loop to
		// release the query.
		while (networkStats.hasNextBucket()) {
			networkStats.getNextBucket(bucket)
			receivedBytes += bucket.rxBytes
			sentBytes += bucket.txBytes
		}
		networkStats.close()

		return sentBytes + receivedBytes
	}

	fun getDataConsumptionForMonth(calendar: Calendar): Long {
		val bottomValue = calendar.timeInMillis
		// The window runs from the given instant to the same instant one month later, and it
		// advances the caller's calendar.
		calendar.add(Calendar.MONTH, 1)
		val topValue = calendar.timeInMillis

		return getDataConsumptionForPeriod(bottomValue, topValue)
	}

	fun getDataConsumptionForYearByMonth(calendar: Calendar): LongArray {
		// Normalizes to midnight on the 1st, so every window covers a whole calendar month.
		calendar.set(Calendar.HOUR_OF_DAY, 0)
		calendar.clear(Calendar.MINUTE)
		calendar.clear(Calendar.SECOND)
		calendar.clear(Calendar.MILLISECOND)
		calendar.set(Calendar.DAY_OF_MONTH, 1)

		val today = Calendar.getInstance()
		val currentYear = today.get(Calendar.YEAR)
		val currentMonth = today.get(Calendar.MONTH)
		val values = longArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)

		// For the current year, months are filled backward from the current month to January, and
		// later months stay 0. Past years fill all twelve from January. Future years return all
		// zeros.
		if (calendar.get(Calendar.YEAR) == currentYear) {
			calendar.set(Calendar.MONTH, currentMonth)
			for (i in currentMonth downTo 0) {
				values[i] = getDataConsumptionForMonth(calendar.clone() as Calendar)
				calendar.add(Calendar.MONTH, -1)
			}
		}
		else if (calendar.get(Calendar.YEAR) < currentYear) {
			calendar.set(Calendar.MONTH, Calendar.JANUARY)
			for (i in 0 until 12) {
				values[i] = getDataConsumptionForMonth(calendar.clone() as Calendar)
				calendar.add(Calendar.MONTH, 1)
			}
		}

		return values
	}
}
