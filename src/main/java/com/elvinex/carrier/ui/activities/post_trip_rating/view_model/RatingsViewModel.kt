/*
 * Loads multiple-choice rating questions and submits the answers, publishing each operation's
 * progress as its own read-only StateFlow for the UI to observe. Each public method launches a
 * coroutine in viewModelScope, emits Loading, and then turns every value collected from the use
 * case's flow into a success state. Any Exception thrown while collecting becomes ErrorState. The
 * two flows are independent, and no call order is enforced between loading and submitting.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elvinex.carrier.ui.activities.post_trip_rating.request_models.RatingAnswerModel
import com.elvinex.carrier.ui.activities.post_trip_rating.use_cases.GetRatingQuestionsUseCase
import com.elvinex.carrier.ui.activities.post_trip_rating.use_cases.SubmitRatingUseCase
import com.elvinex.carrier.ui.activities.post_trip_rating.views.ui_models.RatingQuestionsDataState
import com.elvinex.carrier.ui.activities.post_trip_rating.views.ui_models.SubmitRatingDataState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * This view model is used for MCQ Rating
 *
 *
 * @property getRatingQuestionsUseCase Use Case For Get MCQ Rating Questions
 * @property submitRatingUseCase Use Case For Submit All MCQ Answers
 */
class RatingsViewModel(
    private val getRatingQuestionsUseCase: GetRatingQuestionsUseCase,
    private val submitRatingUseCase: SubmitRatingUseCase
) : ViewModel() {

    /**
     * Starts at InitialState so that a collector receives a value before any request has been
     * made.
     */
    private val _ratingQuestionsDataState = MutableStateFlow<RatingQuestionsDataState>(RatingQuestionsDataState.InitialState)
    val ratingQuestionDataState: StateFlow<RatingQuestionsDataState> = _ratingQuestionsDataState


    private val _submitRatingDataState = MutableStateFlow<SubmitRatingDataState>(SubmitRatingDataState.InitialState)
    val submitRatingDataState: StateFlow<SubmitRatingDataState> = _submitRatingDataState


    fun getMCQRatingQuestions() {
        viewModelScope.launch {
            try {
                _ratingQuestionsDataState.emit(RatingQuestionsDataState.Loading)
                // Each item the use case emits replaces the previous state, so with a flow that
                // emits several values the last list is what remains visible.
                getRatingQuestionsUseCase.getRatingQuestions().collect {
                    _ratingQuestionsDataState.emit(RatingQuestionsDataState.LoadedSuccessfully(it))
                }
            } catch (ex: java.lang.Exception) {
                _ratingQuestionsDataState.emit(RatingQuestionsDataState.ErrorState(ex))
            }

        }
    }

    /**
     * Calling this again while an earlier submission is still running launches a second coroutine,
     * and both coroutines write to the same state flow.
     */
    fun submitRating(answers: List<RatingAnswerModel>) {
        viewModelScope.launch {
            try {
                _submitRatingDataState.emit(SubmitRatingDataState.Loading)
                submitRatingUseCase.submitRating(answers = answers).collect {
                    // LoadedSuccessfully carries no data, and StateFlow skips values equal to the
                    // current one, so several items from the submit flow show up as a single
                    // success state.
                    _submitRatingDataState.emit(SubmitRatingDataState.LoadedSuccessfully)
                }
            } catch (ex: java.lang.Exception) {
                _submitRatingDataState.emit(SubmitRatingDataState.ErrorState(ex))
            }

        }
    }

}
