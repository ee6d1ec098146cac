package com.elvinex.carrier.profile

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.TestApp.idle
import com.elvinex.carrier.TestApp.launch
import com.elvinex.carrier.TestApp.show
import com.elvinex.carrier.TestApp.signIn
import com.elvinex.carrier.ui.activities.MainActivity
import com.elvinex.carrier.ui.activities.more.FragmentProfile
import com.evdezo.addcarrier.carrierinfo.FragmentCarrierInfo
import com.evdezo.design.components.inputViews.TextInputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The profile and More jobs (F1..F12), each reached from the launcher as a carrier or partner. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /** The fragment the main screen's navigation shows now. */
    private fun MainActivity.shown(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    /** Taps the list row whose text starts with the given text, and lets the next screen settle. */
    private fun RecyclerView.tap(text: String) {
        row(text).performClick()
        idle(200)
    }

    private fun RecyclerView.row(text: String): View {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 4000)
        val rows = (0 until childCount).map { getChildAt(it) }
        return rows.firstOrNull { row -> texts(row).any { it.contains(text) } } ?: error("no $text in ${rows.map(::texts)}")
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    /** The carrier's main screen with the More tab open. */
    private fun more(mobile: String = "01000000001", password: String = "carrier1"): MainActivity {
        signIn(mobile, password)
        val main = show(launch(), MainActivity::class.java)
        main.findViewById<View>(R.id.more).performClick()
        idle(200)
        return main
    }

    @Test
    fun f1_f2_theProfileMarksMissingInfo_andTheCarrierSavesItsName() {
        val main = more()
        main.shown().requireView().findViewById<RecyclerView>(R.id.recycler_view).tap(main.getString(R.string.profile))
        val profile = main.shown() as FragmentProfile
        val rows = profile.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val marked = { text: Int -> rows.row(main.getString(text)).findViewById<TextView>(R.id.tv_settings_text).compoundDrawablesRelative[2] != null }
        assertTrue(marked(R.string.profile_personal_info)) // the seeded carrier speaks no languages yet
        var saved = "Omar Hassan"
        for (name in listOf("Omar H. Hassan", "Omar Hassan")) { // and back, as seeded
            rows.tap(main.getString(R.string.profile_personal_info))
            val field = (main.shown() as FragmentCarrierInfo).requireView().findViewById<TextInputView>(R.id.et_name)
            assertEquals(saved, field.text)
            field.setText(name)
            shadowOf(main).clickMenuItem(R.id.item_save)
            idle(200)
            assertEquals(main.getString(R.string.success_update_profile), ShadowToast.getTextOfLatestToast())
            assertTrue(main.shown() is FragmentProfile)
            saved = name
        }
    }
}
