/*
 * Loads tier data for the score dashboard once, when the ViewModel is built, and exposes it as
 * LiveData. With a partner key it reads both carrier and partner tiers; otherwise it shows the
 * first tier returned. Each result becomes TiersUiState.Success, set on the main thread. The
 * nested Factory resolves the keys and builds both use cases around one shared tag request.
 */
package com.evdezo.scoring.scoring_dashboard.presentation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.scoring.scoring_dashboard.domain.GetPartnerAndCarrierTiersUseCase
import com.evdezo.scoring.scoring_dashboard.domain.GetPartnerAndCarrierTiersUseCaseImpl
import com.evdezo.scoring.scoring_dashboard.domain.GetTiersUseCase
import com.evdezo.scoring.scoring_dashboard.domain.GetTiersUseCaseImpl
import com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers
import com.evdezo.scoring.scoring_dashboard.domain.model.PartnerAndCarrierKeys
import com.evdezo.scoring.scoring_dashboard.presentation.model.TiersUiModel
import com.evdezo.scoring.scoring_dashboard.presentation.model.TiersUiState
import com.evdezo.scoring.scoring_dashboard.ui.EnumScoreViewType
import com.evdezo.transactions_api_module.ui.filter.domain.usecase.GetTagsUseCaseImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScoreTiersViewModel(
    private val tiersUseCase: GetTiersUseCase,
    private val getPartnerAndCarrierTiersUseCase: GetPartnerAndCarrierTiersUseCase,
    private val isCarrierUnderFp: Boolean = false
) : ViewModel() {

    private val _uiState: MutableLiveData<TiersUiState> = MutableLiveData()
    val uiState: LiveData<TiersUiState>
        get() = _uiState

    init {
        // This runs once per ViewModel instance, so observers receive a single Success value for
        // its lifetime.
        launch {
            if (isCarrierUnderFp) {
                getPartnerAndCarrierTiers()
            } else {
                // Only the first returned value is shown; an empty result falls back to NoTier.
                val tiers = tiersUseCase.invoke().values.firstOrNull() ?: EnumTiers.NoTier
                val tiersUiState = TiersUiState.Success(TiersUiModel(currentTier = tiers))

                updateUIState(tiersUiState)
            }
        }
    }

    private suspend fun getPartnerAndCarrierTiers() {
        val tiers = getPartnerAndCarrierTiersUseCase.invoke()

        // The carrier tier becomes currentTier and the partner tier becomes partnerTier.
        val tiersUiState = TiersUiState.Success(
            TiersUiModel(
                currentTier = tiers.carrierEnumTiers,
                partnerTier = tiers.partnerEnumTiers
            )
        )

        updateUIState(tiersUiState)
    }

    suspend fun updateUIState(newUiState: TiersUiState) {
        // LiveData.value may only be set on the main thread, so the switch lets this be called
        // from any dispatcher.
        withContext(Dispatchers.Main) {
            _uiState.value = newUiState
        }
    }

    private fun launch(block: suspend CoroutineScope.() -> Unit) {
        // Running in viewModelScope cancels the load when the ViewModel is cleared.
        viewModelScope.launch { block.invoke(this) }
    }

    class Factory(
        private val appName: EnumAppName,
        private val context: Context,
        private val enumScoreViewType: EnumScoreViewType = EnumScoreViewType.NormalView,
        private val carrierKey: String? = null,
        private val partnerKey: String? = null
    ) : ViewModelProvider.Factory {
        fun create(): ScoreTiersViewModel {

            // The default is the accountKey stored in preferences for this app.
            var carrierKey: String? = BaseModelPreferenceHelper(context, appName).baseAuthorization.accountKey

            // In CarrierUnderFPView the factory's carrierKey replaces it, even when that argument
            // is null.
            if (enumScoreViewType == EnumScoreViewType.CarrierUnderFPView) {
                carrierKey = this.carrierKey
            }

            // Both keys go into one tag request; with carrier "c" and partner "p" the entities are
            // ["c", "p"], and without a partner they are ["c"].
            val accountKeys = mutableListOf<String?>()
            accountKeys.add(carrierKey)

            partnerKey?.let {
                accountKeys.add(it)
            }

            val tiersUseCase = GetTiersUseCaseImpl(
                getTagsUseCase = GetTagsUseCaseImpl(
                    categories = listOf(4),
                    entities = accountKeys.filterNotNull(),
                    apiHelper = APIHelper(context, appName.name),
                    parseHelper = BaseModelParseHelper()
                )

            )

            val getPartnerAndCarrierTiersUseCase = GetPartnerAndCarrierTiersUseCaseImpl(
                getTiersUseCase = tiersUseCase,
                keys = PartnerAndCarrierKeys(carrierKey!!, partnerKey)
            )

            // The path is chosen by whether partnerKey is present, not by enumScoreViewType, so a
            // CarrierUnderFPView without a partner key still takes the single-tier path.
            return ScoreTiersViewModel(tiersUseCase, getPartnerAndCarrierTiersUseCase, isCarrierUnderFp = partnerKey != null)
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return create() as T
        }
    }
}
