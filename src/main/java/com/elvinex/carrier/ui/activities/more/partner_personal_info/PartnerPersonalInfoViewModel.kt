package com.elvinex.carrier.ui.activities.more.partner_personal_info

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.elvinex.carrier.utilities.constants.ConstantBaseServiceURL
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.extensions.postFormDataWithStatusCode
import com.evdezo.base_module.utilities.dispatchers.LayerDispatcherProvider
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.identity_module.controllers.partner_profile.PublicProfileDataModelMapper
import com.evdezo.identity_module.controllers.partner_profile.PublicProfileRepository
import com.evdezo.identity_module.model.PartnerPublicProfileModel
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** Loads the signed-in partner's profile and saves its edits (partner/EditPartner). */
class PartnerPersonalInfoViewModel(
    private val apiHelper: APIHelper,
    private val profileRepository: PublicProfileRepository
) : ViewModel() {

    /** Scopes the view model to the activity that hosts the screen. */
    class Factory {
        fun create(activity: FragmentActivity): PartnerPersonalInfoViewModel =
            ViewModelProvider(activity, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val apiHelper = apiHelper(activity.applicationContext)
                    return PartnerPersonalInfoViewModel(
                        apiHelper,
                        PublicProfileRepository(
                            apiHelper, LayerDispatcherProvider.dataLayer,
                            PublicProfileDataModelMapper(Moshi.Builder().build())
                        )
                    ) as T
                }
            })[PartnerPersonalInfoViewModel::class.java]

        private fun apiHelper(context: Context) =
            APIHelper(context, EnumAppName.getPrefName(EnumAppName.Carrier))
    }

    private val _uiState = MutableLiveData<PersonalInfoViewState>()
    val uiState: LiveData<PersonalInfoViewState> = _uiState

    fun getPartnerProfile(accountKey: String) = load {
        profileRepository.getPartnerPublicProfile(accountKey)
            ?: throw IllegalStateException("no profile for $accountKey")
    }

    /** Saves the edits, then shows the profile as the server now holds it. */
    fun updatePartnerProfile(request: UpdatePartnerPersonalInfoRequest) = load {
        val (status, _) = apiHelper.postFormDataWithStatusCode(
            hashMapOf(
                "accountKey" to request.accountKey,
                "name" to request.name,
                "entityName" to request.entityName,
                "nationalId" to request.nationalId,
                "birthDate" to request.birthDate,
                "cityKey" to request.cityKey,
                "areaKey" to request.areaKey
            ), ConstantBaseServiceURL.BASE_ACCOUNTS + "partner/EditPartner", EDIT_PARTNER
        )
        if (status != 200) throw IllegalStateException("partner/EditPartner answered $status")
        profileRepository.getPartnerPublicProfile(request.accountKey)
            ?: throw IllegalStateException("no profile for ${request.accountKey}")
    }

    private fun load(block: suspend () -> PartnerPublicProfileModel) {
        _uiState.value = PersonalInfoViewState.Loading
        viewModelScope.launch {
            _uiState.value = try {
                PersonalInfoViewState.Success(block())
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                PersonalInfoViewState.Error(t)
            }
        }
    }

    private companion object {
        const val EDIT_PARTNER = 201
    }
}
