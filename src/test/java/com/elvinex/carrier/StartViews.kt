package com.elvinex.carrier

import android.os.Looper
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CalendarView
import android.widget.DatePicker
import android.widget.ImageView
import com.github.piasy.biv.view.BigImageView
import com.google.android.material.navigation.NavigationBarItemView
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

// The start's device (README "Start"): what its screen print shows of badges and pictures, and a day picked on a calendar or date picker.

/** The badge a bottom navigation item shows: its text or number, or a dot. */
internal fun badge(v: View): String? = (v as? NavigationBarItemView)?.badge?.takeIf { it.isVisible }
    ?.let { if (it.hasText()) it.text else if (it.hasNumber()) it.number.toString() else "(dot)" }

/** The size of the picture an image view shows, if it shows one. */
internal fun picture(v: View): String? = when (v) {
    is ImageView -> v.drawable?.takeIf { it.intrinsicWidth > 0 && it.intrinsicHeight > 0 }?.let { "${it.intrinsicWidth}x${it.intrinsicHeight}" }
    is BigImageView -> v.ssiv?.takeIf { it.hasImage() }?.let { "${it.sWidth}x${it.sHeight}" } // a large picture, shown in tiles
    else -> null
}

/**
 * If the view is a calendar, picks that day (YYYY-MM-DD) as a tap on it does: the calendar shows its month, and the day is clicked;
 * a date picker is set to it, its listener told.
 */
internal fun pickDay(v: View, day: String): Unit? {
    if (v is DatePicker) return LocalDate.parse(day).let { v.updateDate(it.year, it.monthValue - 1, it.dayOfMonth) }
    val calendar = v as? CalendarView ?: return null
    val date = LocalDate.parse(day)
    val millis = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    calendar.date = millis
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the month is laid out
    fun views(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
    // the month's view (the framework's), whose node for that day describes the date, clicked there as its accessibility node is
    val described = DateFormat.format("dd MMMM yyyy", millis).toString()
    views(calendar).mapNotNull { it.accessibilityNodeProvider }.first { it.createAccessibilityNodeInfo(date.dayOfMonth)?.contentDescription?.toString() == described }
        .performAction(date.dayOfMonth, AccessibilityNodeInfo.ACTION_CLICK, null)
    return Unit
}
