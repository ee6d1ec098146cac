/*
 * Covers adding a driver on behalf of a fleet partner, against the backend. Before each test the
 * carrier app's metadata is set to a fleet-partner persona and the partner's authorization is
 * stored in the preferences; afterwards the metadata key is removed. The tests check the
 * mobile-check view model's results for a new number and a taken one. They add a carrier through
 * the identity controller and follow the missing essential fields as vehicle info is filled in.
 * They also drive the first registration screen until the navigation host opens the truck step.
 * One generic helper waits for LiveData values by idling the main looper.
 */
package com.evdezo.addcarrier

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import com.evdezo.addcarrier.vehicleinfo.FragmentDefaultTruck
import com.evdezo.base_module.components.inputViews.DropDownInputView
import com.evdezo.design.components.inputViews.TextInputView
import com.evdezo.static_module.StaticModuleController
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.evdezo.addcarrier.carrierinfo.RegisterBasicInformationViewModel
import com.evdezo.addcarrier.common.viewmodels.GetDriverInfoViewModelFactory
import com.evdezo.addcarrier.common.viewmodels.GetDriverInfoViewModel
import com.evdezo.addcarrier.common.viewmodels.RegisterBasicInformationViewModelFactory
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.base_module.model.AddCarrierRequestModel
import com.evdezo.base_module.model.BaseAuthorization
import com.evdezo.base_module.model.CarrierMetadata
import com.evdezo.base_module.utilities.enums.CarrierType
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.enums.PartnerType
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.identity_module.IdentityModuleController
import com.evdezo.identity_module.controllers.add_carrier.AddCarrierIdentityModuleViewModel
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val preferences = BaseModelPreferenceHelper(app, EnumAppName.Carrier)
    /**
     * Lazy, so it is first built inside a test, after signIn has stored the metadata and
     * authorization in the preferences its factory receives.
     */
    private val mobileCheck by lazy {
        ViewModelProvider(activity, RegisterBasicInformationViewModelFactory(preferences, EnumAppName.Carrier))[RegisterBasicInformationViewModel::class.java]
    }

    /** The fleet partner signs in to the carrier app. */
    @Before
    fun signIn() {
        // Stored on the shared enum constant, so it outlives the test until signOut removes it.
        EnumAppName.Carrier.metadata.putSerializable(CarrierMetadata.KEY_CARRIER_METADATA, CarrierMetadata(EnumPersonaType.PARTNER, CarrierType.UNKNOWN, PartnerType.FP))
        val login = Request.Builder().url("https://accounts.freight-platform.example/api/accounts/login")
            .post("""{"mobile":"01000000003","password":"partner1"}""".toRequestBody("application/json".toMediaType())).build()
        // The response must carry accountKey, token and secret; a missing field throws and fails
        // the setup.
        val user = JsonParser.parseString(OkHttpClient().newCall(login).execute().body!!.string()).asJsonObject
        preferences.putBaseAuthorization(BaseAuthorization(user["accountKey"].asString, user["token"].asString, user["secret"].asString))
    }

    @After
    fun signOut() = EnumAppName.Carrier.metadata.remove(CarrierMetadata.KEY_CARRIER_METADATA)

    /** The data's value once it has one other than [old]. */
    private fun <T> value(data: LiveData<T>, old: T? = null): T {
        val end = System.currentTimeMillis() + 10_000
        // A value identical (===) to old counts as no new value, so callers pass the previous
        // result to wait for the next post even if it is equal. A null value never ends the wait.
        while (data.value == null || data.value === old) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return data.value!!
    }

    @Test
    fun aPartnerRegistersANewDriverWhoseMissingInfoShrinksAsItIsFilled() {
        // A number without an account is expected to post 109 to the validation data.
        mobileCheck.checkValidateMobileNumber(activity, "01000000041")
        assertEquals(109, value(mobileCheck.mobileValidtionSingle))

        val request = AddCarrierRequestModel().apply { name = "Hany Samir"; mobile = "01000000041"; password = "driver41" }
        val added = ViewModelProvider(activity)[AddCarrierIdentityModuleViewModel::class.java]
        // The test relies on the controller posting into the same activity-scoped
        // AddCarrierIdentityModuleViewModel fetched just above.
        IdentityModuleController.getInstance(activity, "Carrier").addCarrier("acc10c0a03", request, EnumAppName.Partner)
        val driver = value(added.carrierMutableLiveData)
        // The test relies on this preference for GetDriverInfoViewModel to target the new driver.
        preferences.putCarrierUser(Gson().toJson(driver))

        val profile = ViewModelProvider(activity, GetDriverInfoViewModelFactory(preferences, APIHelper(activity, "Carrier"), BaseModelParseHelper()))[GetDriverInfoViewModel::class.java]
        profile.getMissingEssentialFields()
        val missing = value(profile.getMissingEssentialFieldsLiveData())
        assertTrue(missing.containsCity() && missing.containsVehicleType() && missing.containsVehiclePlate())
        // Documents are compared as an ordered list, so a change in order fails the test too.
        assertEquals(listOf("carrierLicence", "idCardFront", "idCardBack"), missing.documents)

        profile.updateVehicleInfo("vhl02", arrayListOf("acs01"), "5678-XYZ")
        // Passing 104 as old makes the wait skip a current value of that boxed Integer. Small
        // Integers are cached, so a stored 104 is the same instance and the wait ends only on a
        // different code, such as 103.
        assertEquals(103, value(profile.successResponseLiveData, 104))
        profile.getMissingEssentialFields()
        // Passing the first result as old makes the wait skip the stale list still held and end on
        // the refreshed one.
        val left = value(profile.getMissingEssentialFieldsLiveData(), missing)
        assertTrue(left.containsCity() && !left.containsVehicleType() && !left.containsVehiclePlate())
    }

    @Test
    fun aPartnerAddsADriverThroughTheRegistrationScreens() {
        // Fetches the static lists in the background. Selecting index 0 of the cities below
        // assumes they are already stored.
        StaticModuleController.getInstance(activity, "Carrier").getStatics()
        // Turns the preference poll into LiveData so the common helper can wait on it. A
        // background thread sleeps until the cities preference is non-empty and then posts Unit,
        // which the main-looper idling delivers. The helper's ten-second limit bounds the wait.
        value(MutableLiveData<Unit>().also { data -> Thread { while (preferences.cities.isEmpty()) Thread.sleep(20); data.postValue(Unit) }.start() })
        // The cast picks the Parcelable overload of putExtra for the enum.
        val intent = Intent(app, RegisterProcessActivity::class.java).putExtra("AppName", EnumAppName.Carrier as Parcelable)
            .putExtra("MIX_PANEL_TOKEN_KEY", "registration-token").putExtra("mobile_number", "01000000051")
            .putExtra("TERMS_CONDITIONS_URL", "https://example.com/terms")
        val screen = Robolectric.buildActivity(RegisterProcessActivity::class.java, intent).setup().get()
        screen.findViewById<TextInputView>(R.id.et_name).text = "Adel Fathy"
        screen.findViewById<TextInputView>(R.id.et_password).text = "driver51"
        // The assertion below expects city key cty01 and area ara01 even though no area is picked
        // here.
        screen.findViewById<DropDownInputView>(R.id.sp_cities).selection = 0
        screen.findViewById<View>(R.id.btn_next).performClick()

        // the driver gets one of the partner's trucks (TruckEditTest picks it), not a truck of his own
        val truckStep = step(screen) as FragmentDefaultTruck
        // The truck step carries the collected request in its arguments under this key; the cast
        // fails if it is absent or of another type.
        val request = truckStep.requireArguments().get("ADD_CARRIER_REQUEST_MODEL") as AddCarrierRequestModel
        assertEquals(listOf("Adel Fathy", "01000000051", "cty01", "ara01"), listOf(request.name, request.mobile, request.cityModel?.key, request.areaModel?.key))
    }

    /** The next registration step the activity opens. */
    private fun step(screen: RegisterProcessActivity): Fragment {
        // Registration steps live in the nav host's child fragment manager, not in the activity's.
        val steps = (screen.supportFragmentManager.findFragmentById(R.id.register_process_host) as NavHostFragment).childFragmentManager
        // Remembered so the resumed callback ignores the step already shown; it is null if no step
        // has been added.
        val current = steps.fragments.lastOrNull()
        // The callback ignores nested fragments. The first other fragment to resume becomes the
        // value, and the helper returns once it is set.
        return value(MutableLiveData<Fragment>().also { data ->
            steps.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentResumed(fm: FragmentManager, f: Fragment) { if (f !== current) data.value = f }
            }, false)
        })
    }

    @Test
    fun aMobileNumberThatHasAnAccountIsRefused() {
        mobileCheck.checkValidateMobileNumber(activity, "01000000002")
        // A number that already has an account posts 409 to the failure-code data.
        assertEquals(409, value(mobileCheck.failResponseErrorCode))
        // The validation data must stay empty, so a refusal must not also post a validation
        // result.
        assertEquals(null, mobileCheck.mobileValidtionSingle.value)
    }
}
