/*
 * Walks the More tab's profile jobs as a carrier or as a partner: personal info, documents, load
 * preferences through a deep link, the password, the dashboard, the inbox badge, the store link
 * and a partner's company name. Most tests open More through more(), move on with tapRow and read
 * whatever main.shown() returns at each step. Saved values are checked by reopening the screen, by
 * the latest toast, or by asking the accounts service directly with OkHttp. The dashboard test
 * sets the global tier singleton before it opens the partner's main screen.
 */
package com.elvinex.carrier.profile

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.TestApp.app
import com.elvinex.carrier.TestApp.idle
import com.elvinex.carrier.TestApp.launch
import com.elvinex.carrier.TestApp.show
import com.elvinex.carrier.TestApp.signIn
import com.elvinex.carrier.ui.activities.MainActivity
import com.elvinex.carrier.ui.activities.more.FragmentProfile
import com.evdezo.addcarrier.carrierinfo.FragmentCarrierInfo
import com.evdezo.design.components.inputViews.TextInputView
import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.elvinex.carrier.ui.activities.PartnerMainActivity
import com.elvinex.carrier.ui.activities.dashboard_activity.FragmentDashboard
import com.elvinex.carrier.ui.activities.more.partner_personal_info.FragmentPartnerPersonalInfo
import com.elvinex.carrier.ui.activities.update_profile_password.ActivityUpdateProfilePassword
import com.evdezo.addcarrier.loadpreferences.FragmentSelectLoadsPreferences
import com.evdezo.addcarrier.uploaddocuments.FragmentRegisterDocuments
import com.elvinex.carrier.fcm.ServiceFirebaseMessaging
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.messaging.RemoteMessage
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The profile and More jobs, each reached from the launcher as a carrier or partner. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /** The main screen of the persona with the More tab open. */
    private fun more(mobile: String = "01000000001", password: String = "carrier1", type: Class<out FragmentActivity> = MainActivity::class.java) =
        open(R.id.more, mobile, password, type)

    /**
     * The personal-info row counts as marked when its label has an end drawable. The loop saves
     * twice. The first pass stores a new name, and the second writes the seeded one back. saved
     * always holds what the field must show when the screen opens on that pass: the seeded name
     * first, then the new one.
     */
    @Test
    fun theProfileMarksMissingInfo_andTheCarrierSavesItsNameAndAlternateNumber() {
        val main = more()
        main.tapRow(R.string.profile)
        val profile = main.shown() as FragmentProfile
        val rows = profile.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // compoundDrawablesRelative is ordered start, top, end, bottom, so index 2 is the end
        // drawable.
        val marked = { text: Int -> rows.row(main.getString(text)).findViewById<TextView>(R.id.tv_settings_text).compoundDrawablesRelative[2] != null }
        assertTrue(marked(R.string.profile_personal_info)) // the seeded carrier speaks no languages yet
        var saved = "Omar Hassan"
        for (name in listOf("Omar H. Hassan", "Omar Hassan")) { // and back, as seeded
            rows.tap(main.getString(R.string.profile_personal_info))
            val info = (main.shown() as FragmentCarrierInfo).requireView()
            val field = info.findViewById<TextInputView>(R.id.et_name)
            assertEquals(saved, field.text)
            field.setText(name)
            info.findViewById<TextInputView>(R.id.tv_alternate_phone).setText("01012345678") // new, then kept
            // The save item is clicked on the main activity's menu, and the idle of 200 covers the
            // update before the toast is read.
            shadowOf(main).clickMenuItem(R.id.item_save)
            idle(200)
            assertEquals(main.getString(R.string.success_update_profile), ShadowToast.getTextOfLatestToast())
            // A successful save goes back to FragmentProfile, which the next pass relies on when
            // it taps the row again.
            assertTrue(main.shown() is FragmentProfile)
            saved = name
        }
        // After both passes, the alternate number typed on each pass is still there.
        rows.tap(main.getString(R.string.profile_personal_info))
        assertEquals("01012345678", (main.shown() as FragmentCarrierInfo).requireView().findViewById<TextInputView>(R.id.tv_alternate_phone).text)
    }

    @Test
    fun theCarrierSeesItsDocuments_andDeletesItsAccountOnTheWeb() {
        val main = more()
        main.tapRow(R.string.profile)
        main.tapRow(R.string.profile_update_documents)
        val documents = main.shown() as FragmentRegisterDocuments
        // Clicking the licence tile records a start of the image picker, whose result the test
        // then supplies by hand.
        documents.requireView().findViewById<View>(R.id.doc_carrier_licence).findViewById<View>(R.id.root_container).performClick()
        val picker = shadowOf(main).nextStartedActivity
        assertEquals("com.evdezo.base_module.ui.ActivityImagePicker", picker.component?.className)
        // A real 40 by 30 PNG is written to the cache directory so the upload has a readable image
        // file. PNG ignores the quality value of 100.
        val photo = java.io.File(main.cacheDir, "licence.png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The picker's result carries the file path in a one-item list under "selectedImage", with
        // RESULT_OK.
        shadowOf(main).receiveResult(picker, android.app.Activity.RESULT_OK, Intent().putStringArrayListExtra("selectedImage", arrayListOf(photo.path)))
        shadowOf(main).clickMenuItem(R.id.item_save)
        idle(200)
        assertTrue(main.shown() is FragmentProfile) // once uploaded
        main.tapRow(R.string.delete_account)
        val web = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        // Both the action and the address come from resources, so the test follows the URL string
        // rather than a fixed one.
        assertEquals(main.getString(R.string.delete_account_url), web.dataString)
    }

    @Test
    fun aDeepLinkOpensTheLoadPreferences_whichKeepWhatIsSaved() {
        signIn("01000000001", "carrier1")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION) // else the home opens the location guide
        val main = show(launch("carrier://open/LP"), MainActivity::class.java)
        val preferences = main.shown() as FragmentSelectLoadsPreferences
        val ports = preferences.requireView().findViewById<CheckBox>(R.id.cb_ports)
        val checked = ports.isChecked
        // The click goes to the outline view around the option, not to the checkbox itself.
        preferences.requireView().findViewById<View>(R.id.view_outline_ports).performClick()
        shadowOf(main).clickMenuItem(R.id.item_save)
        idle(200)
        assertTrue(main.shown() is FragmentProfile)
        // The second launch builds a fresh MainActivity, so the checkbox state has to come from
        // what was saved.
        val again = show(launch("carrier://open/LP"), MainActivity::class.java).shown()
        assertEquals(!checked, again.requireView().findViewById<CheckBox>(R.id.cb_ports).isChecked)
    }

    @Test
    fun theCarrierChangesItsPassword_notWithAWrongCurrentOne() {
        val main = more()
        main.tapRow(R.string.change_password)
        val screen = show(shadowOf(main).nextStartedActivity, ActivityUpdateProfilePassword::class.java)
        fun change(current: String) {
            screen.findViewById<EditText>(R.id.et_current_password).setText(current)
            screen.findViewById<EditText>(R.id.et_new_password).setText("carrier1")
            screen.findViewById<EditText>(R.id.et_confirm_password).setText("carrier1")
            screen.findViewById<View>(R.id.btn_change_password).performClick()
            idle(200)
        }
        change("wrong1")
        // A wrong current password puts its error on the current-password field and keeps the
        // screen open.
        assertEquals(main.getString(R.string.error_incorrect_current_password), screen.findViewById<TextInputLayout>(R.id.til_current_password).error)
        assertFalse(screen.isFinishing)
        change("carrier1")
        // The correct one shows the success toast and finishes the screen.
        assertEquals(main.getString(R.string.success_update_password), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theDashboardShowsTheLastWeek() {
        // a partner without a tier has the dashboard in More; the tier singleton starts empty, as in a new process
        com.evdezo.scoring.utils.constants.SingletonCurrentTier.enumTiers = com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers.NoTier
        com.evdezo.scoring.utils.constants.SingletonCurrentTier.partnerTier = com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers.NoTier
        val main = more("01000000003", "partner1", PartnerMainActivity::class.java)
        // The dashboard row is tapped on the partner's own main activity class.
        main.tapRow(R.string.title_activity_dashboard)
        val dashboard = (main.shown() as FragmentDashboard).requireView()
        assertEquals(View.VISIBLE, dashboard.visibility) // once the backend answered for the last week
        // The date label must contain the current year, which holds for the week ending today.
        assertTrue(dashboard.findViewById<TextView>(R.id.tv_tb_selected_date).text.contains(java.time.LocalDate.now().year.toString()))
        // isShown also needs every ancestor to be visible, so these checks confirm the figure is
        // actually on screen.
        assertTrue(dashboard.findViewById<View>(R.id.tv_total_shipments).isShown) // its drivers' loads of the week
        assertFalse(dashboard.findViewById<View>(R.id.tv_shipments).isShown) // a carrier's figure
    }

    @Test
    fun theInboxOpensTheChat_theBadgeCountsUnread_theStoreOpensOnTheWeb() {
        val main = more() as MainActivity
        // The count view is looked up again on every call, because the inbox row can be rebound
        // after navigation.
        val count = { main.shown().requireView().findViewById<RecyclerView>(R.id.recycler_view).row(main.getString(R.string.inbox)).findViewById<View>(R.id.tv_freshchat_messages_count) }
        Robolectric.buildService(ServiceFirebaseMessaging::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("carrier").setData(mapOf("source" to "freshchat", "message" to "Hello")).build())
        idle(20) // a chat push not yet seen: the badge on More and the inbox's count
        // The badge on the More item and the inbox row's count must both show before the inbox is
        // opened.
        assertTrue(main.findViewById<BottomNavigationView>(R.id.bottom_nav).getBadge(R.id.more)!!.isVisible)
        assertEquals(View.VISIBLE, count().visibility)
        main.tapRow(R.string.inbox)
        // Opening the inbox must leave the chat user with a restore id, and must clear both the
        // More badge and the row's count.
        assertNotNull(Freshchat.getInstance(main).user.restoreId)
        assertFalse(main.findViewById<BottomNavigationView>(R.id.bottom_nav).getBadge(R.id.more)!!.isVisible)
        assertEquals(View.GONE, count().visibility)
        main.tapRow(R.string.evdezo_store)
        // The store link comes from resources and is opened as the data of the started intent.
        assertEquals(main.getString(R.string.evdezo_store_url), shadowOf(main).nextStartedActivity.dataString)
    }

    /** The partner's public profile as the backend keeps it. */
    @Test
    fun aPartnerSavesItsCompanyName() {
        val main = more("01000000003", "partner1", PartnerMainActivity::class.java)
        main.tapRow(R.string.profile)
        main.tapRow(R.string.profile_personal_info)
        // The company name field must show the seeded value before it is replaced.
        val entity = (main.shown() as FragmentPartnerPersonalInfo).requireView().findViewById<TextInputView>(R.id.et_partner_entity_name)
        assertEquals("Nile Fleet Co.", entity.text)
        entity.setText("Delta Haulage")
        shadowOf(main).clickMenuItem(R.id.item_save_profile_info)
        idle(200)
        // The reply is read as an array, and its first element's partnerEntityName must hold the
        // new name.
        assertEquals("Delta Haulage", JsonParser.parseString(partnerProfile()).asJsonArray[0].asJsonObject["partnerEntityName"].asString)
    }

    /**
     * Posts one account key and returns the raw reply body. The non-null assertion throws if the
     * reply has no body.
     */
    private fun partnerProfile(): String = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder()
        .url("https://accounts.freight-api.example/api/partner/GetPartnersPublicProfiles")
        .post("""{"accountKeys":["acc10c0a03"]}""".toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()
}
