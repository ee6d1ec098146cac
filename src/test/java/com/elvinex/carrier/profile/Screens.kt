package com.elvinex.carrier.profile

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.TestApp.idle
import com.elvinex.carrier.TestApp.launch
import com.elvinex.carrier.TestApp.show
import com.elvinex.carrier.TestApp.signIn
import com.elvinex.carrier.ui.activities.MainActivity
import com.evdezo.wallet.FragmentWallet
import java.time.LocalDate

// How the profile, payments and other jobs' tests read and tap the screens.

/** The main screen of the persona with the given tab open. */
fun open(tab: Int, mobile: String = "01000000001", password: String = "carrier1", type: Class<out FragmentActivity> = MainActivity::class.java): FragmentActivity {
    signIn(mobile, password)
    val main = show(launch(), type)
    main.findViewById<View>(tab).performClick()
    idle(200)
    return main
}

/** The fragment the main screen's navigation shows now. */
fun FragmentActivity.shown(): Fragment =
    ((supportFragmentManager.primaryNavigationFragment ?: supportFragmentManager.findFragmentById(R.id.nav_host_container)) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

/** The fragments of the given type anywhere under the activity. */
fun <T : Fragment> FragmentActivity.all(type: Class<T>): List<T> {
    fun under(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + under(it.childFragmentManager.fragments) }
    return under(supportFragmentManager.fragments).filterIsInstance(type)
}

fun FragmentActivity.tapRow(text: Int) = shown().requireView().findViewById<RecyclerView>(R.id.recycler_view).tap(getString(text))

/** Taps the list row that shows the given text, and lets the next screen settle. */
fun RecyclerView.tap(text: String) {
    row(text).performClick()
    idle(200)
}

/** Lays the whole list out and gives the row that shows the given text. */
fun RecyclerView.row(text: String): View {
    measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    layout(0, 0, 480, measuredHeight)
    val rows = (0 until childCount).map { getChildAt(it) }
    return rows.firstOrNull { row -> texts(row).any { it.contains(text) } } ?: error("no $text in ${rows.map(::texts)}")
}

/** The texts a view shows, its children's in order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> listOf()
}

/** Lets time pass until the condition holds (10 s at most). */
/** The view and every view under it. */
fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: listOf())

/** Picks the wallet's period in its date-range dialog. */
fun FragmentWallet.pickPeriod(from: LocalDate, to: LocalDate) {
    requireView().findViewById<View>(R.id.layout_range).performClick()
    idle(20)
    val picker = (childFragmentManager.findFragmentByTag("DialogDateRangePicker") as DialogFragment).dialog as AlertDialog
    val (fromPicker, toPicker) = picker.window!!.decorView.all().filterIsInstance<DatePicker>()
    fromPicker.updateDate(from.year, from.monthValue - 1, from.dayOfMonth)
    toPicker.updateDate(to.year, to.monthValue - 1, to.dayOfMonth)
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
}

fun until(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        idle(10)
    }
}
