package com.elvinex.carrier.scoring

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.TestApp
import com.elvinex.carrier.TestApp.app
import com.elvinex.carrier.TestApp.idle
import com.elvinex.carrier.TestApp.launch
import com.elvinex.carrier.TestApp.show
import com.elvinex.carrier.TestApp.signIn
import com.elvinex.carrier.ui.activities.MainActivity
import com.elvinex.carrier.ui.activities.base.ActivityBase
import com.elvinex.carrier.ui.activities.landing.ActivityLanding
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers
import com.evdezo.scoring.scoring_dashboard.ui.ActivityScoreDashboard
import com.evdezo.scoring.utils.constants.SingletonCurrentTier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The score dashboard and its tips, opened from More as a user does, and the tiers
 * that the app looks up at its start and that decide whether More offers the score.
 */
@RunWith(RobolectricTestRunner::class)
class ScoringTest {
    /** The tiers start unknown, as in each new process of the app, until the start looks them up. */
    @Before
    fun newProcess() {
        SingletonCurrentTier.enumTiers = EnumTiers.NoTier
        SingletonCurrentTier.partnerTier = EnumTiers.NoTier
    }

    /** The More tab's rows, by their texts. */
    private fun more(main: Activity): Map<String, View> {
        main.findViewById<View>(R.id.more).performClick()
        idle(200)
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        return (0 until list.childCount).map { list.getChildAt(it) }.associateBy { it.findViewById<TextView>(R.id.tv_settings_text).text.toString() }
    }

    private fun open(mobile: String, password: String, deepLink: String? = null): Activity {
        signIn(mobile, password)
        PreferenceHelper(app).putCountry(EnumCountry.Egypt) // chosen before login, at the intro
        return show(launch(deepLink), MainActivity::class.java)
    }

    @Test
    fun aDriverOpensItsScoreFromMore_andReadsItsTips() {
        // A fleet driver sees the score for its partner's tier.
        val main = open("01000000002", "driver1")
        more(main).getValue("Score").performClick()
        val dashboard = show(shadowOf(app).nextStartedActivity, ActivityScoreDashboard::class.java)
        idle(200)
        assertEquals("Tier 2", dashboard.findViewById<TextView>(R.id.tv_current_tier).text.toString())
        assertEquals("74% Your grade: Good", dashboard.findViewById<TextView>(R.id.tv_score_percentage).text.toString())
        dashboard.findViewById<View>(R.id.view_tips).performClick()
        idle(100)
        val tips = (dashboard as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<DialogFragment>().single().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("Traceability", "Proof of delivery", "On-time pickup"), (0 until tips.childCount).map { tips.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() })
    }

    @Test
    fun anIndependentCarrierWithoutATierIsOfferedTheDashboardInsteadOfTheScore_evenAfterADriverLoggedOut() {
        // a fleet driver, whose partner has a tier, used the device before and logged out
        (open("01000000002", "driver1") as ActivityBase).logoutKeyAction()
        TestApp.waitFor { generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == ActivityLanding::class.java.name } }
        val rows = more(open("01000000019", "carrier19", "carrier://open/CI"))
        assertTrue(rows.keys.toString(), "Dashboard" in rows && "Score" !in rows)
    }
}
