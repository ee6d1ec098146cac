/*
 * Tracks which of three load preferences (domestic, marine/ports, cross-border) the carrier has
 * toggled, gives each a selected or unselected drawable, and saves the chosen ones as tags on a
 * remote tag service. When built with shouldLoadSelectedPreferences it first fetches the entity's
 * existing tags and posts them as an Event for the view. Both requests pass this object as the
 * callback, and onSuccess and onFailure tell them apart by request code: 801 for the save and 802
 * for the fetch. The entity key comes from carrierKey or, if that is null or empty, from the
 * stored carrier user JSON.
 */
package com.evdezo.addcarrier.loadpreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.evdezo.addcarrier.R
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.ViewAPIHelper
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.base_module.base.Event
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.identity_module.model.User

class LoadsPreferencesViewModel(
    shouldLoadSelectedPreferences: Boolean,
    private val preferenceHelper: BaseModelPreferenceHelper,
    private val apiHelper: APIHelper,
    private val parseHelper: BaseModelParseHelper,
    private val carrierKey: String?
) :
    BaseViewModel(), ViewAPIHelper {

    /**
     * These three flags are the only selection state; changeSelection flips them, and
     * canShowNextButton, getBackgroundResource and addTagRequest read them. Marines maps to
     * isPortsSelected.
     */
    private var isDomesticSelected: Boolean = false
    private var isPortsSelected: Boolean = false
    private var isCrossBordersSelected: Boolean = false

    /**
     * Written only by the 802 response; postValue allows the API callback to set it from any
     * thread.
     */
    private val selectedTagsMutableLiveData: MutableLiveData<Event<ArrayList<BaseModel>>> =
        MutableLiveData()

    /**
     * Runs the fetch during construction, so the view only needs to observe getSelectedPreferences
     * to receive the stored tags.
     */
    init {
        if (shouldLoadSelectedPreferences) {
            loadSelectedPreferences()
        }
    }

    fun getSelectedPreferences(): LiveData<Event<ArrayList<BaseModel>>> = selectedTagsMutableLiveData
    private fun setSelectedTagsMutableLiveData(selectedTagsList: ArrayList<BaseModel>) {
        selectedTagsMutableLiveData.postValue(Event(selectedTagsList))
    }

    /**
     * Flips the flag for the given preference and returns its new state, e.g. two Domestic calls
     * return true then false; null changes nothing and returns false.
     */
    fun changeSelection(enumLoadsPreferences: EnumLoadsPreferences?): Boolean {
        return when (enumLoadsPreferences) {
            EnumLoadsPreferences.Domestic -> {
                isDomesticSelected = !isDomesticSelected
                isDomesticSelected
            }
            EnumLoadsPreferences.Marines -> {
                isPortsSelected = !isPortsSelected
                isPortsSelected
            }
            EnumLoadsPreferences.CrossBorders -> {
                isCrossBordersSelected = !isCrossBordersSelected
                isCrossBordersSelected
            }
            else -> false
        }
    }

    /**
     * Becomes true as soon as at least one preference is toggled on.
     */
    fun canShowNextButton(): Boolean {
        return isDomesticSelected || isPortsSelected || isCrossBordersSelected
    }

    /**
     * Returns 0 for null, which is not a drawable id, so callers should pass a real preference.
     */
    fun getBackgroundResource(enumLoadsPreferences: EnumLoadsPreferences?): Int {
        return when (enumLoadsPreferences) {
            EnumLoadsPreferences.Domestic -> {
                if (isDomesticSelected) R.drawable.domestic_selected else R.drawable.domestic_unselected
            }
            EnumLoadsPreferences.Marines -> {
                if (isPortsSelected) R.drawable.ports_selected else R.drawable.ports_unselected
            }
            EnumLoadsPreferences.CrossBorders -> {
                if (isCrossBordersSelected) R.drawable.cross_boarders_selected else R.drawable.cross_borders_unselected
            }
            else -> {
                0
            }
        }
    }


    /**
     * Builds EntityKey plus a tags list with one map per selected preference, each holding the
     * enum value, a display name and category 3. With Domestic and CrossBorders selected the list
     * has two entries in that order; with none selected the list is empty but the request is still
     * sent.
     */
    fun addTagRequest() {
        val requestParams = HashMap<String, Any>()
        // Falls back to the stored carrier user's account key when no key was passed in
        val key = if (!carrierKey.isNullOrEmpty()) {
            carrierKey
        } else {
            Gson().fromJson(
                preferenceHelper.carrierUser,
                User::class.java
            ).accountKey
        }
        requestParams["EntityKey"] = key!!
        val tagsList = ArrayList<HashMap<String, Any>>()
        if (isDomesticSelected) {
            val tagHashMap = HashMap<String, Any>()
            tagHashMap["key"] = EnumLoadsPreferences.Domestic.value
            tagHashMap["name"] = "Domestic"
            tagHashMap["category"] = 3
            tagsList.add(tagHashMap)
        }
        if (isPortsSelected) {
            val tagHashMap = HashMap<String, Any>()
            tagHashMap["key"] = EnumLoadsPreferences.Marines.value
            tagHashMap["name"] = "Marine"
            tagHashMap["category"] = 3
            tagsList.add(tagHashMap)
        }
        if (isCrossBordersSelected) {
            val tagHashMap = HashMap<String, Any>()
            tagHashMap["key"] = EnumLoadsPreferences.CrossBorders.value
            tagHashMap["name"] = "CrossBoarder"
            tagHashMap["category"] = 3
            tagsList.add(tagHashMap)
        }
        requestParams["tags"] = tagsList

        // Code 801 routes the response to the success or failure branch for saving.
        apiHelper.postFormData(
            requestParams,
            "https://tags.service.example/api/tags/AddTag",
            801,
            this
        )
    }

    /**
     * 801 only signals success through the base class; 802 reads the "tags" array from the JSON
     * response, converts it to BaseModel items and publishes them. Other codes are ignored.
     */
    override fun onSuccess(response: String, apiCode: Int) {
        when (apiCode) {
            801 -> {
                setSuccessResponseLiveData(apiCode)
            }

            802 -> {
                val jsonObject = parseHelper.parseJsonObject(response)
                val tagsArray = jsonObject.getAsJsonArray("tags")
                val baseModels = parseHelper.parseBaseModelArrayList(tagsArray)
                setSelectedTagsMutableLiveData(baseModels!!)
            }
        }
    }

    /**
     * Only save failures reach the base class; the error code is stored before the failing request
     * code is published.
     */
    override fun onFailure(errorCode: Int, apiCode: Int) {
        if (apiCode == 801){
            setFailResponseErrorCode(errorCode)
            setFailResponseLiveData(apiCode)
        }
    }

    /**
     * Sends entityKey (lower-case here, unlike the save) and category 3 as request parameters,
     * with the same key fallback as addTagRequest.
     */
    private fun loadSelectedPreferences() {
        val requestParams = HashMap<String, Any>()
        val key = if (!carrierKey.isNullOrEmpty()) {
            carrierKey
        } else {
            Gson().fromJson(
                preferenceHelper.carrierUser,
                User::class.java
            ).accountKey
        }
        requestParams["entityKey"] = key!!
        requestParams["category"] = 3
        apiHelper.getData(
            requestParams,
            HashMap<String, Any>(),
            "https://tags.service.example/api/tags/GetEntityTagsByCategory",
            802,
            this
        )
    }


}
