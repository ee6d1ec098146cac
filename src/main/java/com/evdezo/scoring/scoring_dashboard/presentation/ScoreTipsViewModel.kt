/*
 * Holds the score tips list for the UI as LiveData, loaded once when the view model is
 * constructed; the nested factory ignores the requested class and always builds it with the
 * default use case.
 */
package com.evdezo.scoring.scoring_dashboard.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evdezo.scoring.scoring_dashboard.domain.ScoreTipsUseCase
import com.evdezo.scoring.scoring_dashboard.domain.ScoreTipsUseCaseImpl
import com.evdezo.scoring.scoring_dashboard.ui.score_tips.ScoreTipsUIModel

internal class ScoreTipsViewModel(private val scoreTipsUseCase: ScoreTipsUseCase) : ViewModel() {

    private val _uiState = MutableLiveData<List<ScoreTipsUIModel>>()
    val uiState: LiveData<List<ScoreTipsUIModel>> get() = _uiState

    init {
        _uiState.value = scoreTipsUseCase.getSoreTipsList()
    }


    class Factory() : ViewModelProvider.Factory {
        fun create(): ScoreTipsViewModel {
            return ScoreTipsViewModel(ScoreTipsUseCaseImpl())
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The unchecked cast only holds when the requested class is ScoreTipsViewModel.
            return create() as T
        }
    }

}
