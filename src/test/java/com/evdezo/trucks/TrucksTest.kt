/*
 * Tests the partner's trucks through TrucksRepository, the truck use cases and
 * TruckDocumentsViewModel, against the backend. Before each test the partner signs in through
 * APIHelper, its authorization is stored under PARTNER, and two vehicle types and two accessories
 * are cached, so a truck's type and accessories are resolved from those cached lists. The tests
 * cover paging and plate search, unique plates, refused deletion, and documents read back after
 * upload, and await idles the main looper until a LiveData holds a value.
 */
package com.evdezo.trucks

import android.graphics.Bitmap
import android.os.Looper
import android.util.Base64
import android.view.LayoutInflater
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.extensions.postFormDataWithStatusCode
import com.evdezo.base_module.model.BaseAuthorization
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.trucks.data.TrucksRepository
import com.evdezo.trucks.data.config.IncrementalPage
import com.evdezo.trucks.data.config.Page
import com.evdezo.trucks.data.error.DuplicateLicensePlateException
import com.evdezo.trucks.data.error.NoMoreDataException
import com.evdezo.trucks.data.error.TruckDeletionNotAllowedException
import com.evdezo.trucks.data.model.Truck
import com.evdezo.trucks.databinding.FragmentTruckDocumentsBinding
import com.evdezo.trucks.domain.AddPartnerTruckUseCase
import com.evdezo.trucks.domain.DeletePartnerTruckUseCase
import com.evdezo.trucks.domain.GetPartnerTruckDetailsUseCase
import com.evdezo.trucks.domain.GetPartnerTrucksUseCase
import com.evdezo.trucks.domain.GetTrucksMatchingPlateUseCase
import com.evdezo.trucks.domain.UpdatePartnerTruckDetailsUseCase
import com.evdezo.trucks.required_documents.EnumTruckDocumentType
import com.evdezo.trucks.required_documents.TruckDocumentsViewModel
import com.evdezo.trucks.required_documents.convertToBase64Request
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat

/**
 * The partner's trucks and their documents, through the package's repository, use cases and
 * documents view model, against the backend stand-in (seed: three trucks of the partner, the
 * first driven by a driver).
 */
@RunWith(RobolectricTestRunner::class)
class TrucksTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Used both to seed the cached statics and to compare against trucks read back.
     */
    private val halfTruck = BaseModel("vhl01", "Half truck")
    private val tarpaulin = BaseModel("acs01", "Tarpaulin")
    /**
     * Kept so a test can replace the cached vehicle types partway through.
     */
    private lateinit var preferences: BaseModelPreferenceHelper
    private lateinit var repository: TrucksRepository

    @Before
    fun signInAsThePartnerWithTheStaticsCached() {
        val login = runBlocking {
            APIHelper(context, EnumAppName.Carrier.name).postFormDataWithStatusCode(
                mapOf("mobile" to "01000000003", "password" to "partner1"),
                "https://accounts.freight-platform.example/api/accounts/login", 1
            )
        }
        // login.second is the reply body, read as a JSON object for the token and secret.
        val user = JsonParser.parseString(login.second).asJsonObject
        preferences = BaseModelPreferenceHelper(context, EnumAppName.Carrier)
        // The account key stored is the PARTNER constant, the same key the use cases are later
        // given as owner.
        preferences.putBaseAuthorization(BaseAuthorization(PARTNER, user["token"].asString, user["secret"].asString))
        preferences.putDetailedVehicleModels(listOf(halfTruck, BaseModel("vhl02", "Trailer")))
        preferences.putAccessories(listOf(tarpaulin, BaseModel("acs02", "Straps")))
        repository = TrucksRepository.Factory().create(context, EnumAppName.Carrier)
    }

    @Test
    fun trucksArePagedUntilTheLastPageAndNarrowedByPlate() = runBlocking {
        val getTrucks = GetPartnerTrucksUseCase.Factory().create(repository)
        // Starts at offset 0, and every successful page moves the offset up by one.
        var page: Page = IncrementalPage(2, 0)
        val plates = mutableListOf<String>()
        // The loop ends only on NoMoreDataException; any other exception fails the test.
        while (true) {
            val trucks = try {
                getTrucks(PARTNER, page)
            } catch (e: NoMoreDataException) {
                break
            }
            plates += trucks.data.map { it.plate }
            page = page.edit().incrementOffset()
        }
        assertEquals(listOf("1234-ABC", "5678-ABD", "9012-XYZ"), plates)
        // Three plates came in two successful calls, offsets 0 and 1, so the call at offset 2
        // raised and the loop left the offset there.
        assertEquals(2, page.offset())

        val matching = GetTrucksMatchingPlateUseCase.Factory().create(repository)
        // The lowercase "ab" matches the plates containing "ABC" and "ABD".
        val first = matching(PARTNER, IncrementalPage.initial(), "ab").data
        assertEquals(listOf("1234-ABC", "5678-ABD"), first.map { it.plate })
        // type and accessories are the cached statics
        assertEquals("Half truck", first[0].info.name)
        assertEquals(listOf(tarpaulin), first[0].accessories)
        // assertThrows takes a plain lambda, so the suspending call needs its own runBlocking;
        // asking for the next page raises, so both matches came on the first.
        assertThrows(NoMoreDataException::class.java) {
            runBlocking { matching(PARTNER, IncrementalPage.initial().edit().incrementOffset(), "ab") }
        }

        // a truck whose type the device doesn't know is left out
        preferences.putDetailedVehicleModels(listOf(halfTruck))
        // With vhl02 dropped from the cache, 5678-ABD is left out, so its type is not the half
        // truck.
        assertEquals(listOf("1234-ABC", "9012-XYZ"), getTrucks(PARTNER, IncrementalPage.initial()).data.map { it.plate })
    }

    @Test
    fun aPlateBelongsToOneTruckAndATruckInUseStays() = runBlocking<Unit> {
        val add = AddPartnerTruckUseCase.Factory().create(repository)
        val update = UpdatePartnerTruckDetailsUseCase.Factory().create(repository)
        val details = GetPartnerTruckDetailsUseCase.Factory().create(repository)
        val delete = DeletePartnerTruckUseCase.Factory().create(repository)
        // Parsed in the default time zone and compared after the round trip through update and
        // details.
        val expiry = SimpleDateFormat("yyyy-MM-dd").parse("2028-01-31")

        // Added with an empty key; the returned truck carries the key used by every later call.
        val added = add(PARTNER, Truck("", "3456-JKL", halfTruck, null, listOf(tarpaulin), null, null, null))
        assertThrows(DuplicateLicensePlateException::class.java) {
            // The same plate in lower case is refused, so the plate check ignores case.
            runBlocking { add(PARTNER, added.copy(key = "", plate = "3456-jkl")) }
        }
        // Renames the plate and sets an expiry date; the read-back shows both changes and keeps
        // the accessories.
        update(added.copy(plate = "3457-JKL", licenseExpiryDate = expiry))
        val saved = details(PARTNER, added.key)
        assertEquals("3457-JKL", saved.plate)
        assertEquals(expiry, saved.licenseExpiryDate)
        assertEquals(listOf(tarpaulin), saved.accessories)
        assertThrows(DuplicateLicensePlateException::class.java) {
            // Renaming to a plate another truck already has is refused.
            runBlocking { update(saved.copy(plate = "1234-ABC")) }
        }

        delete(added.key)
        // deleting it again fails, but not as a refusal
        val gone = assertThrows(Exception::class.java) { runBlocking { delete(added.key) } }
        assertFalse(gone is TruckDeletionNotAllowedException)
        // trk00001 is refused and can still be read afterwards with its plate unchanged.
        assertThrows(TruckDeletionNotAllowedException::class.java) { runBlocking { delete("trk00001") } }
        assertEquals("1234-ABC", details(PARTNER, "trk00001").plate)
    }

    @Test
    fun uploadedTruckDocumentsAreListedBack() {
        val apiHelper = APIHelper(context, EnumAppName.Carrier.name)
        val views = FragmentTruckDocumentsBinding.inflate(LayoutInflater.from(context))
        // Only the registration view gets an image; the insurance document has none.
        views.docTruckRegistration.image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val documents = listOf(
            views.docTruckRegistration.convertToBase64Request(EnumTruckDocumentType.truckRegistration),
            views.docInsuranceOfTruck.convertToBase64Request(EnumTruckDocumentType.insuranceOfTruck),
        )

        // The uploader and the reader are separate view models for the same truck, so the saved
        // list is read back from the backend.
        val uploader = TruckDocumentsViewModel(apiHelper, BaseModelParseHelper(), "trk00002")
        uploader.uploadDocuments(documents)
        assertEquals(901, await(uploader.successResponseLiveData))

        val saved = await(TruckDocumentsViewModel(apiHelper, BaseModelParseHelper(), "trk00002").savedDocuments)
        // Only the registration comes back, so the document without an image was not saved.
        assertEquals(listOf(EnumTruckDocumentType.truckRegistration), saved.map { it.documentType })
        val image = OkHttpClient().newCall(Request.Builder().url(saved[0].url).build()).execute().use { it.body!!.bytes() }
        // The downloaded bytes equal the Base64 that was sent under "Object", decoded.
        assertArrayEquals(Base64.decode(documents[0]["Object"] as String, Base64.DEFAULT), image)
    }

    /** The live data's value once the backend's answer has been posted to the main thread. */
    private fun <T> await(data: LiveData<T>): T {
        // Up to 100 rounds of idling and a 50 ms sleep, about five seconds; a null value counts as
        // no answer yet.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            data.value?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no answer")
    }

    private companion object {
        /**
         * Used both as the stored authorization's account key and as the owner passed to the use
         * cases.
         */
        const val PARTNER = "acc10c0a03"
    }
}
