/*
 * Exercises base-module rules under Robolectric, one test per component: the timer state holder
 * and view, the tutorial overlay, time-zone conversion, text validation, navigation targets, the
 * shipment status walk and date formatting. The timer and tutorial tests draw on a resumed
 * AppCompatActivity that each test instance builds for itself. The timer test also runs a
 * coroutine scope on Dispatchers.Default and cancels it at the end. Values that depend on the
 * clock are checked within a tolerance, not exactly.
 */
package com.evdezo.base_module

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evdezo.base_module.components.text_views.timer.TimerView
import com.evdezo.base_module.components.text_views.timer.controller.TimerContract
import com.evdezo.base_module.navigation.Target
import com.evdezo.base_module.navigation.assistedNavigation
import com.evdezo.base_module.utilities.TimeZoneConverter
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus.*
import com.evdezo.base_module.utilities.enums.basic.EnumBasicTransactionStatus
import com.evdezo.base_module.utilities.utilities_helper.TextValidator
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.parcelize.Parcelize
import com.evdezo.base_module.components.text_views.timer.injection.*
import com.evdezo.base_module.components.text_views.timer.state.*
import com.evdezo.base_module.components.tutorial.*
import com.evdezo.base_module.model.*
import com.evdezo.base_module.utilities.enums.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * This is the smallest Expirable the timer tests need. Its isExpired flag is the one the timer
 * sets when time runs out, as the remote case checks.
 */
@Parcelize
class Load(override var isExpired: Boolean = false) : TimerContract.Expirable

@RunWith(RobolectricTestRunner::class)
class BaseModuleRulesTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own created, started and
     * resumed activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun timerCountsDownAndExpiresOnceTheTimeIsUp() {
        // Local remaining time counts from when rebuild runs. So right afterwards a 60 000 ms
        // timer reads between 59 000 and 60 000, allowing up to a second to pass.
        val running = TimerStateHolder(TimerArgs.LocalRemainingArgs(60_000, Load()))
        assertTrue(running.currentState is TimerState.Initial)
        val left = (running.rebuild() as TimerState.Running).remainingTime
        assertTrue(left in 59_000..60_000)

        val load = Load()
        // Remote args give a remaining time stamped at a past instant. Here that is 1 000 ms left
        // as of 2 000 ms ago, which is about -1 000 ms now. So rebuild goes straight to Expired
        // and sets the Load's flag.
        val remote = TimerStateHolder(TimerArgs.RemoteRemainingArgs(1_000, System.currentTimeMillis() - 2_000, load))
        assertEquals(TimerState.Expired(load), remote.rebuild())
        assertTrue(load.isExpired)
        // invalidate drops the held state back to Initial.
        remote.invalidate()
        assertTrue(remote.currentState is TimerState.Initial)

        // a started timer shows its end in the view and tells the listener
        val scope = CoroutineScope(Dispatchers.Default)
        val expired = mutableListOf<TimerContract.Expirable>()
        val view = TimerView(activity)
        // Zero remaining time expires as soon as start runs. The sleep lets the Default-dispatcher
        // coroutine run, and idling the main looper then runs whatever it queued for the main
        // thread.
        val timer = TimerInjector(scope).provideTimer(TimerArgs.LocalRemainingArgs(0, load))
        view.setTimer(timer, object : TimerContract.OnExpiredListener {
            override fun onExpired(expirable: TimerContract.Expirable) { expired += expirable }
        })
        timer.start()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // The view shows a zeroed four-field clock followed by the expired label, and the listener
        // is called once with the same Load.
        assertEquals("00:00:00:00 expired", view.text.toString())
        assertEquals(listOf<TimerContract.Expirable>(load), expired)
        scope.cancel()
    }

    @Test
    fun tutorialWalksItsTargetsAndReportsASkip() {
        val ended = mutableListOf<String>()
        val skipped = mutableListOf<String>()
        // Building the tutorial attaches its overlay to the activity's decor view and shows the
        // first target's text. Next runs that target's onTargetClick and moves on. Skip reports
        // the text on screen and removes the overlay, which is why the text view is gone
        // afterwards.
        Tutorial(activity, listOf(
            TargetView("Filter here", View(activity), onTargetClick = { ended += "Filter here" }),
            TargetView("Download here", View(activity), position = TutorialTextPosition.Top)
        ), tutorialInterAction = object : ITutorialInterAction {
            override fun onSkipClicked(currentText: String) { skipped += currentText }
        })
        val decor = activity.window.decorView
        assertEquals("Filter here", decor.findViewById<TextView>(R.id.tv_tutorial_text).text)
        decor.findViewById<View>(R.id.btn_next).performClick()
        assertEquals(listOf("Filter here"), ended)
        assertEquals("Download here", decor.findViewById<TextView>(R.id.tv_tutorial_text).text)
        decor.findViewById<View>(R.id.btn_skip).performClick()
        assertEquals(listOf("Download here"), skipped)
        assertNull(decor.findViewById(R.id.tv_tutorial_text))
    }

    @Test
    fun timeZoneConverterGivesTheWallClockOfTheTargetZone() {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // The zone's wall-clock timestamp is parsed as if it were UTC, so the parsed instant sits
        // ahead of now by the zone offset plus the added day.
        val karachi = format.parse(TimeZoneConverter.getIsoTimestamp("Asia/Karachi", Calendar.DAY_OF_MONTH to 1)!!)!!
        // UTC+5, one day ahead
        assertTrue(abs(karachi.time - System.currentTimeMillis() - (24 + 5) * 3_600_000L) < 5_000)
    }

    @Test
    fun textValidatorReportsTheFirstBrokenRule() {
        // Each rule carries its own error code: empty gives 1, not alphanumeric gives 2, shorter
        // than 3 gives 3, and longer than 5 gives 4.
        val validator = TextValidator.Builder()
            .addEmptyValidation(true, 1).addRegexValidation("^[a-zA-Z0-9]*$", 2)
            .addMinLengthValidation(3, 3).addMaxLengthValidation(5, 4).build()
        // Traces: "" breaks both the empty and the minimum-length rules but reports 1. "ab c"
        // fails only the pattern, because of its space. "abcd" passes all four rules, so its error
        // is null.
        val errors = listOf("", "ab c", "ab", "abcdef", "abcd").map { validator.validateText(it).error }
        assertEquals(listOf(1, 2, 3, 4, null), errors)
        // An extra rule passed to validateText always fails with 9. For "" it wins over the
        // builder's empty rule, so the extra rules are checked before the built ones.
        val ownRule = { TextValidator.TextValidationResult(false, 9) }
        assertEquals(9, validator.validateText("", listOf(ownRule)).error)
    }

    @Test
    fun targetsBecomeIntentsForTheirScreens() {
        // Target.setup fixes which app the targets resolve to. The splash class expected below
        // belongs to the Carrier app.
        Target.setup(EnumAppName.Carrier)
        // ImagePicker starts its screen for a result with the given request code, and its boolean
        // arrives as the hasDocType extra.
        activity.assistedNavigation(Target.ImagePicker(7, true, EnumAppName.Carrier))
        val forResult = shadowOf(activity).nextStartedActivityForResult
        assertEquals(7, forResult.requestCode)
        assertEquals("com.evdezo.base_module.ui.ActivityImagePicker", forResult.intent.component!!.className)
        assertTrue(forResult.intent.getBooleanExtra("hasDocType", false))

        // Splash starts a plain activity. The whole flag set is compared, so it must carry exactly
        // NEW_TASK and CLEAR_TOP.
        activity.assistedNavigation(Target.Splash)
        val splash = shadowOf(activity).nextStartedActivity
        assertEquals("com.elvinex.carrier.ui.activities.splash.ActivitySplash", splash.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, splash.flags)
    }

    @Test
    fun shipmentStatusesParseAndWalkADomesticTrip() {
        // findByValue maps a status's string value back to its constant and falls back to NEW for
        // an unknown value.
        assertEquals(AT_BORDER_LOCATION, EnumShipmentStatus.findByValue(AT_BORDER_LOCATION.value))
        assertEquals(NEW, EnumShipmentStatus.findByValue("unknown"))
        // stops: pickup (index 0), drop-off (index 1); each swipe gives the next status and stop
        val stops = listOf(EnumAddressType.Pickup, EnumAddressType.Destination)
        var status = ASSIGNED_TO_CARRIER
        // -1 means no stop has been reached yet. The loop ends once getNextAddressOrder returns an
        // index at or past the number of stops, after four statuses in this walk.
        var index = -1
        val walk = mutableListOf<EnumShipmentStatus>()
        while (true) {
            index = EnumShipmentStatus.getNextAddressOrder(status, index)
            if (index >= stops.size) break
            // With Egypt as the country and null for the other two arguments, the walk contains no
            // border statuses.
            status = EnumShipmentStatus.getNextShipmentStatus(status, stops[index], null, EnumCountry.Egypt, null)
            walk += status
        }
        assertEquals(listOf(HEADING_TO_PICKING_UP_LOCATION, AT_PICKUP_LOCATION, HEADING_TO_DROP_OFF_LOCATION, AT_DROP_OFF_LOCATION), walk)
        // getEnumBasicTransactionStatus folds detailed statuses into basic buckets: picking up a
        // container counts as in progress, and NO_SHIPMENTS counts as cancelled.
        assertEquals(EnumBasicTransactionStatus.InProgressTransaction, EnumBasicTransactionStatus.getEnumBasicTransactionStatus(PICKING_UP_CONTAINER))
        assertEquals(EnumBasicTransactionStatus.CancelledTransaction, EnumBasicTransactionStatus.getEnumBasicTransactionStatus(NO_SHIPMENTS))
        // ASSIGNED_TO_PARTNER is among the upcoming statuses only when the flag is false.
        assertTrue(ASSIGNED_TO_PARTNER in EnumShipmentStatus.getUpcomingStatuses(false))
        assertFalse(ASSIGNED_TO_PARTNER in EnumShipmentStatus.getUpcomingStatuses(true))
    }

    @Test
    fun datesReadAndWriteTheBackendAndFieldForms() {
        // Backend timestamps use the yyyy-MM-dd'T'HH:mm:ss form. The date field drops leading
        // zeros from month and day, and the reverse conversion pads them back and sets the time to
        // midnight.
        val date = UtilitiesDates.convertStringToDefaultDate("2024-03-07T10:20:30")
        assertEquals("2024-3-7", UtilitiesDates.getFormattedDateForDateField(date))
        assertEquals("2024-03-07T00:00:00", UtilitiesDates.convertStringDateOnlyToDefaultDate("2024-3-7"))
        // Arabic names, Western digits: the result may go to the backend
        assertEquals("07-03-2024", UtilitiesDates.localizedDateFormatConverter("٢٠٢٤-٠٣-٠٧T00:00:00", "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy", EnumLocale.Arabic))
        // Text that does not parse gives null instead of throwing.
        assertNull(UtilitiesDates.convertStringToDefaultDate("soon"))
    }
}
