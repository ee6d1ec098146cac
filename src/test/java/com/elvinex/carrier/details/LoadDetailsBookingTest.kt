/*
 * Tests a load's details screen opened by deep link and what the carrier can do there. The details
 * helper prepares each run: it resets ButterKnife's click switch, signs in, stores English, the
 * country and the tutorial as seen, optionally changes the stored account state, and waits until
 * the title section has a view. Outcomes are checked in the shown views, in the screens the app
 * starts next, and through bids, which reads the user's bids on a job from the bids service. A
 * "k=" query opens one of the carrier's own loads and "m=" a marketplace load, as the assertions
 * show. until polls like waitFor, and the dialog extension fetches the one dialog of a type.
 */
package com.elvinex.carrier.details

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.internal.DebouncingOnClickListener
import com.elvinex.carrier.R
import com.elvinex.carrier.TestApp.app
import com.elvinex.carrier.TestApp.idle
import com.elvinex.carrier.TestApp.launch
import com.elvinex.carrier.TestApp.show
import com.elvinex.carrier.TestApp.signIn
import com.elvinex.carrier.TestApp.started
import com.elvinex.carrier.ui.activities.MainActivity
import com.elvinex.carrier.ui.activities.bidding.ActivityBidding
import com.elvinex.carrier.ui.activities.comments.ActivityComments
import com.elvinex.carrier.ui.activities.gallery_view.ActivityGallery
import com.elvinex.carrier.ui.activities.shipment_details.ActivityShipmentDetails
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.base_module.OneImageMedia
import com.evdezo.base_module.ui.ActivityImagePicker
import com.evdezo.base_module.ui.capture_image.EnumCaptureImageType
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.identity_module.enums.EnumAccountStates
import com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers
import com.evdezo.scoring.utils.constants.SingletonCurrentTier
import com.evdezo.transactions_api_module.ui.activities.transaction_details.instant_booking.FragmentInstantBookingConfirmation
import com.freshchat.consumer.sdk.Freshchat
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * A load's details reached from the launcher by deep link and what the carrier does there:
 * request at the listed price, bid his own price, book instantly, upload and view
 * documents, comment and ask support. The loads trn00131..133 are free loads
 * of a shipper the carrier doesn't work with, for a truck type he doesn't drive.
 */
@RunWith(RobolectricTestRunner::class)
class LoadDetailsBookingTest {

    /** The carrier, in English and the given country, on the details of the deep link's load. */
    private fun details(query: String, country: EnumCountry = EnumCountry.Egypt, mobile: String = "01000000001",
                        password: String = "carrier1", state: EnumAccountStates? = null): ActivityShipmentDetails {
        // ButterKnife re-enables clicks with a post, which an earlier test class may have left unrun
        DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        // Signing in comes first, because the stored preferences and the optional state change
        // below act on the signed-in session.
        val user = signIn(mobile, password)
        // store is kept so the account state can be written back into the stored user below.
        val store = PreferenceHelper(app).apply { putLocale(EnumLocale.English); putCountry(country); setHasSeenLoadDetailsTutorial(true) }
        val intent = launch("carrier://open/LD?$query")
        // The user object is changed in place and stored again, after the intent is built and
        // before the screen shows. With no state, the signed-in user stays as it was.
        state?.let { store.putUser(user.apply { enumAccountStates = it }) }
        // The screen counts as ready once the title fragment has a view. The extra idle lets the
        // other sections fill in.
        return show(intent, ActivityShipmentDetails::class.java).also { details ->
            until { details.supportFragmentManager.findFragmentById(R.id.fl_title)?.view != null }
            idle(100)
        }
    }

    /**
     * Polls with idle alone and no sleep between checks. It fails with "timed out" after 15
     * seconds of wall-clock time.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle()
        }
    }

    /**
     * Text of the TextView with this id under the receiver. A missing id throws when .text is read
     * on null, which fails the test.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Uses the token and account key of the user stored in preferences, so it reads the bids of
     * whoever signed in last.
     */
    private fun bids(job: String): List<Pair<String, Double>> {
        val user = PreferenceHelper(app).user
        val request = Request.Builder().url("https://transactions.freight-api.example/api/bids/GetJobsBids")
            .header("x-sft-token", user.token).header("x-sft-accountkey", user.accountKey).header("x-trl-mbl-token", "mobile")
            .post("""{"jobsKeys":["$job"],"accountsKeys":["${user.accountKey}"]}""".toRequestBody("application/json".toMediaType())).build()
        // Each bid becomes a (status, price) pair in the service's order, for example
        // listOf("Pending" to 2000.0). Tests compare whole lists, so an extra bid fails them.
        return JsonParser.parseString(OkHttpClient().newCall(request).execute().body!!.string()).asJsonObject["bids"].asJsonArray
            .map { it.asJsonObject["status"].asString to it.asJsonObject["price"].asDouble }
    }

    /**
     * Idles so a dialog opened by the last click is added. single() then fails unless exactly one
     * fragment of type T is in this manager.
     */
    private inline fun <reified T : DialogFragment> FragmentManager.dialog(): T {
        idle(20)
        return fragments.filterIsInstance<T>().single()
    }

    @Test
    fun anOwnLoadShowsItsTripDocumentsAndDeposits_aMarketplaceLoadItsRequest_aDriverNoPrice_aPartnerItsLoad() {
        // The carrier's own load: its title, two addresses, price, an add-document entry, two
        // deposit rows, and no bids section.
        val own = details("k=trn00005")
        assertEquals("Load #1005", own.findViewById<View>(R.id.fl_title).text(R.id.tv_load_number))
        assertEquals("Assigned to carrier", own.findViewById<View>(R.id.fl_title).text(R.id.tv_load_status))
        // Addresses are counted by adapter items, while deposits at 454 are counted by child
        // views, meaning rows actually laid out.
        assertEquals(2, own.findViewById<View>(R.id.fl_addresses).findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        assertEquals("1200", own.findViewById<View>(R.id.fl_price).text(R.id.tv_price))
        assertEquals(View.VISIBLE, own.findViewById<View>(R.id.fl_documents).findViewById<View>(R.id.ll_add_document).visibility)
        assertEquals(2, own.findViewById<View>(R.id.fl_deposits).findViewById<RecyclerView>(R.id.recycler_view).childCount)
        assertEquals(null, own.supportFragmentManager.findFragmentById(R.id.fl_bids))

        // A marketplace load shows the request button and has no documents section.
        val market = details("m=trn00131")
        assertEquals("Load details", market.title.toString())
        assertEquals("Request load", market.findViewById<View>(R.id.fl_bids).text(R.id.btn_request_shipment))
        assertEquals(null, market.supportFragmentManager.findFragmentById(R.id.fl_documents))
        // Collects every view under the accessories layout whose text contains "Tarpaulin". A
        // count of one means the accessory is listed once.
        val accessories = ArrayList<View>().also {
            market.findViewById<View>(R.id.linear_layout_accessories).findViewsWithText(it, "Tarpaulin", View.FIND_VIEWS_WITH_TEXT)
        }
        assertEquals(1, accessories.size)

        // a fleet driver sees his load without its money
        val driver = details("k=trn00006", mobile = "01000000002", password = "driver1")
        assertEquals("Load #1006", driver.findViewById<View>(R.id.fl_title).text(R.id.tv_load_number))
        // The fleet driver's load has no price section at all, not just an empty one.
        assertEquals(null, driver.supportFragmentManager.findFragmentById(R.id.fl_price))

        // the partner keeps the shippers the start fetched, so in Egypt it is prime and sees no money; elsewhere it sees its price
        val partner = details("k=trn00007", EnumCountry.Pakistan, mobile = "01000000003", password = "partner1")
        assertEquals("Assigned to partner", partner.findViewById<View>(R.id.fl_title).text(R.id.tv_load_status))
        assertEquals("1400", partner.findViewById<View>(R.id.fl_price).text(R.id.tv_price))
    }

    @Test
    fun anotherCarriersLoadSendsTheCarrierHome_aMarketplaceLoadWithoutATierToTheMarketplace() {
        signIn("01000000001", "carrier1")
        // Opening another carrier's load must finish the screen at once, show the generic error
        // toast and start the main screen.
        val other = show(launch("carrier://open/LD?k=trn00006"), ActivityShipmentDetails::class.java)
        assertTrue(other.isFinishing)
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, started().component?.className)
        // Cleared so the next started() reads the marketplace navigation rather than the earlier
        // main-screen start.
        shadowOf(app).clearNextStartedActivities()

        val intent = launch("carrier://open/LD?m=trn00131")
        // The tier is a global singleton, so the finally block sets TierOne even when the assert
        // fails. Later tests then don't run with no tier.
        SingletonCurrentTier.enumTiers = EnumTiers.NoTier
        try {
            assertTrue(show(intent, ActivityShipmentDetails::class.java).isFinishing)
        } finally {
            SingletonCurrentTier.enumTiers = EnumTiers.TierOne
        }
        // Without a tier, the marketplace load sends the carrier to the screen with Destination
        // "/MP".
        assertEquals("/MP", started().getStringExtra("Destination"))
    }

    @Test
    fun theCarrierRequestsALoadAtItsPrice_afterTheOtherTruckTypeWarning_andSeesHisBid() {
        val details = details("m=trn00131")
        // Requesting this load first shows a sheet warning of a different vehicle type. The class
        // notes that its truck type is one the carrier doesn't drive.
        details.findViewById<View>(R.id.btn_request_shipment).performClick()
        val sheet = details.supportFragmentManager.dialog<com.elvinex.carrier.ui.component.BottomDialog>().requireView()
        assertEquals(details.getString(R.string.different_vehicle_type), sheet.text(R.id.tv_content))
        // Confirming the sheet is expected to place exactly one pending bid at the listed 2000 and
        // return the carrier to "/MP".
        sheet.findViewById<View>(R.id.btn_yes).performClick()
        val next = started()
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals("/MP", next.getStringExtra("Destination"))
        assertEquals(listOf("Pending" to 2000.0), bids("job131"))

        val again = details("m=trn00131")
        // After reopening, the bids display loads in the background. It must replace the place-bid
        // area once shown.
        until { again.findViewById<View>(R.id.ll_display_bids).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.ll_display_bids).visibility)
        assertEquals(View.GONE, again.findViewById<View>(R.id.ll_place_bid).visibility)
    }

    @Test
    fun aCarrierWithMissingInformationIsSentToHisProfileInsteadOfRequesting() {
        val details = details("m=trn00131", state = EnumAccountStates.PendingInformation)
        // The bids are read before the click, so the final compare shows the attempt added none.
        val earlier = bids("job131")
        details.findViewById<View>(R.id.btn_request_shipment).performClick()
        val sheet = details.supportFragmentManager.dialog<com.elvinex.carrier.ui.component.BottomDialog>().requireView()
        assertEquals(details.getString(R.string.dialog_pending_info_msg), sheet.text(R.id.tv_content))
        sheet.findViewById<View>(R.id.btn_yes).performClick()
        // With pending information, the sheet's yes leads to the profile instead of a request.
        assertEquals("Profile", started().getStringExtra("Destination"))
        assertEquals(earlier, bids("job131"))
    }

    @Test
    fun inPakistanTheCarrierBidsHisOwnPrice() {
        // In Pakistan the request button opens the bidding screen instead of requesting at the
        // listed price.
        val details = details("m=trn00133", EnumCountry.Pakistan)
        details.findViewById<View>(R.id.btn_request_shipment).performClick()
        val bidding = show(started(), ActivityBidding::class.java)
        assertEquals("PKR per Trip", bidding.findViewById<TextView>(R.id.tv_bidding_price_unit).text.toString())
        // The price row is clicked before typing. The 2600 entered there must be the price
        // recorded on the pending bid.
        bidding.findViewById<View>(R.id.rl_bidding_price).performClick()
        bidding.findViewById<TextView>(R.id.et_bidding_price).text = "2600"
        bidding.findViewById<View>(R.id.btn_request_shipment).performClick()
        assertEquals("/MP", started().getStringExtra("Destination"))
        // Exactly one pending bid, at the carrier's own price rather than the listed one.
        assertEquals(listOf("Pending" to 2600.0), bids("job133"))
    }

    @Test
    fun anInstantBookingLoadIsBookedAtOnceAndBecomesTheCarriers() {
        val details = details("m=trn00132")
        val bidding = details.supportFragmentManager.findFragmentById(R.id.fl_bids)!!
        assertEquals("Book load", details.findViewById<View>(R.id.fl_bids).text(R.id.btn_request_shipment))
        // A sheet as the system recreates it has no listener: confirming there only closes it.
        val restored = bidding.childFragmentManager.fragmentFactory.instantiate(details.classLoader, FragmentInstantBookingConfirmation::class.java.name) as DialogFragment
        restored.show(bidding.childFragmentManager, "restored")
        idle(5)
        restored.requireView().findViewById<View>(R.id.btn_confirm_instant_booking).performClick()
        idle(5)
        details.findViewById<View>(R.id.btn_request_shipment).performClick()
        val sheet = bidding.childFragmentManager.dialog<DialogFragment>().requireView()
        sheet.findViewById<View>(R.id.btn_confirm_instant_booking).performClick()
        // The real sheet's confirmation is expected to book at once: the place-bid area hides and
        // the bid is approved at 2000.
        idle(200)
        assertEquals(View.GONE, details.findViewById<View>(R.id.ll_place_bid).visibility)
        assertEquals(listOf("Approved" to 2000.0), bids("job132"))
        // Reopened as the carrier's own load, it shows as assigned to the carrier.
        val own = details("k=trn00132")
        assertEquals("Assigned to carrier", own.findViewById<View>(R.id.fl_title).text(R.id.tv_load_status))
    }

    @Test
    fun theCarrierUploadsAPodToHisLoad_andItsThumbnailOpensTheGallery() {
        val details = details("k=trn00005")
        val documents = details.findViewById<View>(R.id.fl_documents)
        // An absent adapter counts as zero documents.
        val before = documents.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount ?: 0
        documents.findViewById<View>(R.id.ll_add_document).performClick()
        // The add-document click starts the image picker for a result. Its intent is kept, because
        // the picker's answer must later be delivered to the same request.
        val pick = shadowOf(details).nextStartedActivityForResult.intent
        assertEquals(ActivityImagePicker::class.java.name, pick.component?.className)

        // the picker takes a photo from the gallery, typed as a POD
        val file = File.createTempFile("pod", ".jpg").apply {
            // A 4x4 bitmap compressed to JPEG gives the picker a real image file to read.
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // The provider is created under the authority "media", which the content URI below names.
        // Its path points at the temporary file.
        Robolectric.buildContentProvider(OneImageMedia::class.java).create("media").get().path = file.path
        val picker = Robolectric.buildActivity(ActivityImagePicker::class.java, pick).setup().get()
        // The picker starts its own capture activity. The test answers it with RESULT_OK, the
        // content URI and the gallery type.
        val capture = shadowOf(picker).nextStartedActivityForResult.intent
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, Intent()
            .putExtra("text", "content://media/external/images/media/1").putExtra("ImageType", EnumCaptureImageType.Gallery as Parcelable))
        // The photo is typed as a POD before the check button confirms it.
        picker.findViewById<View>(R.id.rb_Pod).performClick()
        picker.findViewById<View>(R.id.fa_check).performClick()
        // The picker's result code and intent are passed back to the details screen as the answer
        // to its request.
        shadowOf(details).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle(300)

        val list = documents.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(before + 1, list.adapter!!.itemCount)
        // Measuring and laying out the list creates view holders. Position before is the last
        // item, the new document when items are appended, and the gallery must list all documents.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(before)!!.itemView.performClick()
        val gallery = show(started(), ActivityGallery::class.java)
        assertEquals(before + 1, gallery.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }

    @Test
    fun whereSupportChatIsOffTheCarrierReadsAndPostsComments() {
        val details = details("k=trn00005", EnumCountry.Pakistan)
        val comments = details.findViewById<View>(R.id.fl_comments)
        // In Pakistan the comments section is shown, with the load's latest comment.
        assertEquals("Loading starts at 8.", comments.text(R.id.tv_comment))
        comments.findViewById<View>(R.id.ll_comments_root).performClick()
        val screen = show(started(), ActivityComments::class.java)
        val send = screen.findViewById<View>(R.id.fa_send_comment)
        // The send button starts disabled and is expected to act once text is typed.
        assertFalse(send.isEnabled) // nothing to send yet
        screen.findViewById<TextView>(R.id.et_comment).text = "Gate 3, please."
        send.performClick()
        idle(200)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(2, list.adapter!!.itemCount)
        // The adapter count shows both comments exist, and the child count shows both rows were
        // actually laid out.
        assertEquals(2, list.childCount) // each comment on a row of its own height, both shown

        val again = details("k=trn00005", EnumCountry.Pakistan)
        // Reopening the load shows the comment just posted as its latest.
        assertEquals("Gate 3, please.", again.findViewById<View>(R.id.fl_comments).text(R.id.tv_comment))
    }

    @Test
    fun aCommentNamesItsWritersEntity() {
        val shipper = details("k=trn00221", EnumCountry.Saudi, "0500000031", "carrier31").findViewById<View>(R.id.fl_comments)
        // A shipper's comment shows its writer's name followed by its entity in the separate
        // entity field.
        assertEquals("Najd Foods (Najd Foods)", shipper.text(R.id.tv_name) + " " + shipper.text(R.id.tv_entity_name))
        // a fleet driver's comment names its fleet
        details("k=trn00006", EnumCountry.Pakistan, "01000000002", "driver1").findViewById<View>(R.id.ll_comments_root).performClick()
        val screen = show(started(), ActivityComments::class.java)
        screen.findViewById<TextView>(R.id.et_comment).text = "Loaded."
        screen.findViewById<View>(R.id.fa_send_comment).performClick()
        idle(200)
        val partner = details("k=trn00006", EnumCountry.Pakistan, "01000000003", "partner1").findViewById<View>(R.id.fl_comments)
        assertEquals("Karim Adel (Nile Fleet Co.)", partner.text(R.id.tv_name) + " " + partner.text(R.id.tv_entity_name))
    }

    @Test
    fun inEgyptTheCarrierAsksSupportAboutTheLoadOnce_thenReturnsToThatChat() {
        val details = details("k=trn00005")
        // In Egypt the comments section is absent, and support goes through the chat button
        // instead.
        assertEquals(null, details.supportFragmentManager.findFragmentById(R.id.fl_comments))
        // The SDK's sentMessages list is read by reflection. The same list object is read again at
        // the end, so its size shows the messages added during the test.
        val sent = Freshchat::class.java.getDeclaredField("sentMessages").apply { isAccessible = true }
            .get(Freshchat.getInstance(app)) as List<*>
        val before = sent.size
        val entries = listOf(R.id.ll_inquiry_about_this_load, R.id.ll_other_inquiry).map { details.findViewById<View>(it) }
        // Two rounds each open the load inquiry. Only one message may be sent over both, so the
        // second round must return to the existing chat.
        repeat(2) {
            details.findViewById<View>(R.id.fab_freshchat_messages).performClick()
            idle(50)
            // Both entries must show while the chat button is expanded, and neither once an entry
            // has been picked.
            assertTrue(entries.all { it.isShown }) // the chat button's two entries show while it is expanded
            details.findViewById<View>(R.id.ll_inquiry_about_this_load).performClick()
            idle(50)
            assertTrue(entries.none { it.isShown })
        }
        assertEquals(before + 1, sent.size)
    }
}
