/*
 * Drives the guest intro screens under Robolectric, which records activity starts instead of
 * launching them. Each test asks NavigationHelper on a bare host activity to open a screen, then
 * `next` rebuilds the started screen from the recorded intent. `waitFor` runs the main looper
 * until lists that fill asynchronously show rows, and `tap` finds buttons by their visible label.
 * Results are checked through the PreferenceHelper built on the host, and every test gets its own
 * host and helpers because JUnit creates a new instance for each test method.
 */
package com.elvinex.carrier.intro

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.ui.activities.change_language.ActivityChangeLanguage
import com.elvinex.carrier.ui.activities.intro_localization.ActivityIntroLocalization
import com.elvinex.carrier.ui.activities.landing.ActivityLanding
import com.elvinex.carrier.ui.activities.locationpermission.ActivityLocationPermission
import com.elvinex.carrier.ui.activities.locationpermission.requestCode28
import com.elvinex.carrier.ui.activities.locationpermission.requestCode30
import com.elvinex.carrier.ui.activities.on_boarding.ActivityOnBoarding
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.static_module.StaticModuleController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A guest's intro: country, language, slides, and the location-permission guide. */
@RunWith(RobolectricTestRunner::class)
class IntroFlowTest {
    /**
     * Set up through the full lifecycle, so it can start activities and its shadow records the
     * intents.
     */
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val navigation = NavigationHelper(host)
    private val preferences = PreferenceHelper(host)

    /**
     * Polls the condition, running posted main-looper work and sleeping 20 ms between tries. It
     * fails through assertTrue once 10_000 ms have passed.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The screen [from] started, built from its own intent. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // Consumes the earliest recorded start. Checking the class name before building the screen
        // makes a test fail where navigation went elsewhere, not later on a missing view.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Depth-first walk that collects every Button in the tree. A view that is neither a Button nor
     * a ViewGroup adds nothing.
     */
    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * `single` needs exactly one shown button with that label, so none or two matches fail the
     * test. `isShown` drops hidden buttons that share a label.
     */
    private fun tap(activity: Activity, text: String) =
        buttons(activity.window.decorView).single { it.isShown && it.text == text }.performClick()

    @Test
    fun aGuestChoosesAnOperationalCountryAndGoesOnToTheLanguage() {
        navigation.goToChooseCountry(true)
        val screen = next(host, ActivityIntroLocalization::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Rows are counted only after the adapter has laid some out, since the list fills
        // asynchronously.
        waitFor { list.childCount > 0 }
        // Jordan is not operational
        assertEquals(2, list.adapter!!.itemCount)
        // The second row; the preference check below shows it is Saudi.
        list.getChildAt(1).performClick()
        // Runs the work the click posts before the saved country is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(EnumCountry.Saudi, preferences.country)

        screen.findViewById<View>(R.id.btn_choose).performClick()
        // The language screen is not built; only its intent and the first-run mode extra are
        // checked.
        val language = shadowOf(screen).nextStartedActivity
        assertEquals(ActivityChangeLanguage::class.java.name, language.component!!.className)
        assertEquals("first time from Splash", language.getStringExtra("mode"))
    }

    @Test
    fun theFirstLanguageChoiceIsSavedAndLeadsToTheLanding() {
        // The language screen depends on cached countries, so they are fetched and awaited first.
        StaticModuleController.getInstance(host, "Carrier").getCountries()
        waitFor { preferences.countries != null }
        // The chosen country decides which languages are listed, three in this case.
        preferences.putCountry(EnumCountry.Saudi)
        navigation.navigateToChangeLanguageModeIntro(true)
        val screen = next(host, ActivityChangeLanguage::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Saudi Arabia's languages
        waitFor { list.childCount == 3 }

        // the first time, the country's own language is the one chosen
        val rows = (0..2).map { list.getChildAt(it).findViewById<RadioButton>(R.id.rb_language) }
        assertEquals(listOf("العربية"), rows.filter { it.isChecked }.map { it.text.toString() })
        rows.single { it.text == "English" }.performClick()
        screen.findViewById<View>(R.id.btn_choose).performClick()
        // Waiting until the screen finishes means the locale has been saved and the landing
        // started.
        waitFor { screen.isFinishing }
        assertEquals(EnumLocale.English, preferences.locale)
        assertEquals(ActivityLanding::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun theLandingShowsTheSlidesUntilTheGuestIsDoneWithThem() {
        navigation.navigateToLandingActivity()
        val landing = next(host, ActivityLanding::class.java)
        // On a first visit the landing starts the slides itself.
        val slides = next(landing, ActivityOnBoarding::class.java)
        tap(slides, "→")
        tap(slides, "→")
        tap(slides, slides.getString(R.string.intro_done))
        assertTrue(slides.isFinishing)
        assertTrue(preferences.isOnBoarded)

        navigation.navigateToLandingActivity()
        // With isOnBoarded set, a second landing starts no slides.
        assertEquals(null, shadowOf(next(host, ActivityLanding::class.java)).nextStartedActivity)
    }

    @Test
    fun theGuideAsksForBothLocationPermissionsAndClosesOnceGranted() {
        navigation.navigateToRequestLocationPermission()
        val guide = next(host, ActivityLocationPermission::class.java)
        val turnOn = guide.findViewById<TextView>(R.id.btn_turn_on)
        turnOn.performClick()
        // Under the test's SDK, the first tap asks only for background location.
        assertEquals(Manifest.permission.ACCESS_BACKGROUND_LOCATION, shadowOf(guide).lastRequestedPermission.requestedPermissions.single())

        val foreground = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The shadow app gets all three permissions, and the result for requestCode28 is delivered
        // by hand because no system dialog runs here.
        shadowOf(guide.application).grantPermissions(*foreground, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        guide.onRequestPermissionsResult(requestCode28, foreground, intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED))
        // Once granted, the guide stays open and its button turns into the done label. The next
        // tap closes it.
        assertFalse(guide.isFinishing)
        assertEquals(guide.getString(R.string.intro_done), turnOn.text)
        turnOn.performClick()
        assertTrue(guide.isFinishing)
    }

    @Test
    fun refusingALocationPermissionClosesTheGuide() {
        navigation.navigateToRequestLocationPermission()
        val guide = next(host, ActivityLocationPermission::class.java)
        guide.findViewById<View>(R.id.btn_turn_on).performClick()
        // A denied result for requestCode30 closes the guide at once.
        guide.onRequestPermissionsResult(requestCode30, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), intArrayOf(PERMISSION_DENIED))
        assertTrue(guide.isFinishing)
    }
}
