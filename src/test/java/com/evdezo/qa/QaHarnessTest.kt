/*
 * Runs the QA API helpers end to end under Robolectric and checks the shared idling counter. Each
 * helper reports through a success callback, and await turns that callback into a return value by
 * running the main looper. That lets the load test chain creation, driver assignment and a status
 * change on the key the first call returns, and then inspect the final load JSON.
 */
package com.evdezo.qa

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.qa.api.QaApiBaseHelper
import com.evdezo.qa.models.Transaction
import com.evdezo.qa.models.editors.JsonEditor
import com.evdezo.qa.utils.enums.PayLoads
import com.evdezo.qa.utils.enums.UserType
import com.evdezo.qa.utils.reliability.EspressoIdlingResource
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class QaHarnessTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** Starts an asynchronous helper call and runs the main looper until its successBlock answers. */
    private fun <T> await(start: ((T) -> Unit) -> Unit): T {
        // A null result means the helper has not answered yet, so T has to be a non-null type for
        // the loop to end early.
        var result: T? = null
        start { result = it }
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            // Running the main looper lets callbacks the helper posts there run; the sleep leaves
            // time for work on other threads.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // If 10 seconds pass with no answer, result is still null and the !! throws a
        // NullPointerException, which fails the test.
        return result!!
    }

    @Test
    fun aTestLoadIsCreatedAssignedAndMovedOnTheBackend() {
        val user = JsonEditor.getPortalUser(UserType.PORTAL_USER.partialPath, context)
        val created = await<List<Transaction>> {
            // Each configuration pairs a Calendar field with an amount: the pickup gets the hour
            // field and 2, the drop-off the day-of-month field and 1, and the final assertion
            // expects the pickup cut-off to sort first.
            QaApiBaseHelper.createNewLoad(
                context, user, PayLoads.NEW_DOMESTIC_LOAD.payLoads,
                pickUpConfigurations = arrayOf(Calendar.HOUR to 2), dropOffConfigurations = arrayOf(Calendar.DAY_OF_MONTH to 1),
                enumLoadType = EnumTransactionType.Domestic, successBlock = it
            )
        }
        // single throws unless exactly one transaction was created, so a duplicate or an empty
        // result fails here.
        val key = created.single().key
        // The assign call's success value must be the same load key that was passed in.
        assertEquals(key, await<String> { QaApiBaseHelper.assignDriver(context, user, key, "acc10c0a01", it) })
        // The status change answers with the whole updated load as a JSON string, which is parsed
        // for the checks below.
        val load = JsonParser.parseString(await<String> { QaApiBaseHelper.changeLoadStatus(context, user, key, "COMPLETED", it) }).asJsonObject

        assertEquals("COMPLETED", load["status"].asString)
        assertEquals("acc10c0a01", load["entities"].asJsonArray.single().asString)
        // an Egyptian user's domestic load: pickup then drop-off, each at its own time
        val stops = load["addresses"].asJsonArray.map { it.asJsonObject }
        assertEquals(listOf("add50b85ca4fc6b863a", "add74476a135a149083"), stops.map { it["addressKey"].asString })
        // The cut-offs are compared as strings, which orders them by time only while both use the
        // same fixed-width format.
        assertTrue(stops[0]["cutOff"].asString < stops[1]["cutOff"].asString)
    }

    @Test
    fun screensThatDecrementOncePerStateLeaveTheIdlingResourceIdle() {
        EspressoIdlingResource.increment()
        assertTrue(!EspressoIdlingResource.countingIdlingResource.isIdleNow)
        // One increment is followed by two decrements, and the resource must still report idle
        // afterwards rather than stay busy.
        repeat(2) { EspressoIdlingResource.decrement() }
        assertTrue(EspressoIdlingResource.countingIdlingResource.isIdleNow)
    }
}
