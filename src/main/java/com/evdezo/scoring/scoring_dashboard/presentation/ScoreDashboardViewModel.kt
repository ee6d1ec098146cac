/*
 * Loads an account's daily scores for the requested components over the last seven days and turns
 * them into the dashboard UI model. uiState publishes Loading, then either Success or Error. Both
 * public loaders go through load, which builds the date range and maps it into requests through
 * ScoreDashboardMapper. It sends the requests one after another and maps the flattened replies
 * into local models. uiModel treats the first component as the main score, grades today's value
 * and builds today and previous-day figures for each other component. Factory supplies the data
 * source, the preference helper and the application context.
 */
package com.evdezo.scoring.scoring_dashboard.presentation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.evdezo.apibasemodule.base.retrofit.RetrofitFactory
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.model.CarrierListExtras
import com.evdezo.base_module.model.VehicleModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.scoring.R
import com.evdezo.scoring.scoring_dashboard.data.remote.ScoreDashboardRemoteDataSource
import com.evdezo.scoring.scoring_dashboard.data.repository.model.EnumScoreComponents
import com.evdezo.scoring.scoring_dashboard.data.repository.model.ScoreDashboardLocalModel
import com.evdezo.scoring.scoring_dashboard.data.repository.model.ScoreDashboardMapper
import com.evdezo.scoring.scoring_dashboard.data.repository.model.ScoreDashboardModel
import com.evdezo.scoring.scoring_dashboard.domain.model.EnumScoreGrade
import com.evdezo.scoring.scoring_dashboard.presentation.model.CurrentScoreUiModel
import com.evdezo.scoring.scoring_dashboard.presentation.model.MainScoreUiModel
import com.evdezo.scoring.scoring_dashboard.presentation.model.ScoreComponentsUiModel
import com.evdezo.scoring.scoring_dashboard.presentation.model.ScoreDashboardUiModel
import com.evdezo.scoring.scoring_dashboard.presentation.model.ScoreDashboardUiState
import com.evdezo.scoring.scoring_dashboard.presentation.model.WeekScoreModel
import com.evdezo.scoring.scoring_dashboard.ui.EnumScoreViewType
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * The score dashboard of the signed-in account, or of a fleet driver (CarrierUnderFPView): the
 * first component asked for is the overall score, the others its breakdown, over the last 7 days.
 */
class ScoreDashboardViewModel(
    private val remoteDataSource: ScoreDashboardRemoteDataSource,
    private val preferenceHelper: BaseModelPreferenceHelper,
    private val context: Context
) : ViewModel() {
    /**
     * Only this class writes the mutable state, and observers read it through the read-only
     * uiState.
     */
    private val _uiState = MutableLiveData<ScoreDashboardUiState>()
    val uiState: LiveData<ScoreDashboardUiState> get() = _uiState

    /**
     * The key is read from preferences on every access, so a change of signed-in account takes
     * effect on the next load.
     */
    private val accountKey get() = preferenceHelper.baseAuthorization.accountKey

    /**
     * In CarrierUnderFPView, carrierBaseModel must be non-null. Otherwise !! throws
     * NullPointerException here, before load starts, so no Error state is published.
     */
    fun getInitialCarrierScoreDashboard(
        components: List<EnumScoreComponents>,
        carrierBaseModel: BaseModel? = null,
        enumScoreViewType: EnumScoreViewType = EnumScoreViewType.NormalView
    ) = load(
        components,
        if (enumScoreViewType == EnumScoreViewType.CarrierUnderFPView) carrierBaseModel!!.key else accountKey
    )

    /**
     * Partner dashboards always load the signed-in account.
     */
    fun getInitialPartnerScoreDashboard(components: List<EnumScoreComponents>) = load(components, accountKey)

    /** What the drivers' score list opens with: the signed-in partner's fleet. */
    fun getCarriersListExtras(mixpanelTokenKey: String, enumPersonaType: EnumPersonaType) = CarrierListExtras(
        accountKey = accountKey,
        deviceToken = preferenceHelper.deviceToken.orEmpty(),
        locale = preferenceHelper.locale,
        country = preferenceHelper.country?.value.orEmpty(),
        vehiclesType = preferenceHelper.vehicles.map { VehicleModel(it) },
        appName = preferenceHelper.appName,
        mixPanelToken = mixpanelTokenKey,
        personaType = enumPersonaType
    )

    /**
     * Each call launches a new coroutine in viewModelScope, which is cancelled when the view model
     * is cleared. If calls overlap, whichever finishes last sets uiState.
     */
    private fun load(components: List<EnumScoreComponents>, accountKey: String) = viewModelScope.launch {
        _uiState.value = ScoreDashboardUiState.Loading
        // Any Exception from building requests, calling the service or mapping becomes the Error
        // state instead of escaping the coroutine.
        _uiState.value = try {
            val to = Calendar.getInstance()
            // from is six days before now, with hour, minute and second set to zero, and to is the
            // current moment, so seven calendar days including today are asked for. For example,
            // at 15:30 on a Wednesday, from is the previous Thursday at 00:00.
            val from = (to.clone() as Calendar).apply {
                add(Calendar.DAY_OF_YEAR, -6)
                set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
            }
            val requests = ScoreDashboardMapper.mapToScoreDashboardRequest(
                ScoreDashboardModel(accountKey, components, from.time, to.time)
            )
            // flatMap calls the service once per request, suspending on each in turn, and
            // concatenates every reply before mapping.
            val scores = ScoreDashboardMapper.mapResponseToList(requests.flatMap { remoteDataSource.getScoreComponents(it) })
            ScoreDashboardUiState.Success(uiModel(components, scores))
        } catch (e: Exception) {
            ScoreDashboardUiState.Error(e)
        }
    }

    /**
     * components must not be empty: first() throws NoSuchElementException, which load turns into
     * Error.
     */
    private fun uiModel(components: List<EnumScoreComponents>, scores: List<ScoreDashboardLocalModel>): ScoreDashboardUiModel {
        // daysOf takes the first local model for the component, or no days when none matched, and
        // sorts the days newest first. A component missing from the replies therefore gets null
        // scores.
        fun daysOf(component: EnumScoreComponents) =
            scores.firstOrNull { it.scoreComponent == component }?.score.orEmpty().sortedByDescending { it.first }
        val main = daysOf(components.first())
        val mainWeek = weekScore(main)
        return ScoreDashboardUiModel(
            CurrentScoreUiModel(mainWeek.todayScore, context.getString(grade(mainWeek.todayScore))),
            MainScoreUiModel(main, preferenceHelper.locale, mainWeek),
            components.drop(1).map { ScoreComponentsUiModel(it, weekScore(daysOf(it))) }
        )
    }

    /** Today's and yesterday's scores among the days. */
    private fun weekScore(days: List<Pair<Date, Double>>): WeekScoreModel {
        // scoreOn returns null for a missing day or a NaN score, and otherwise rounds to the
        // nearest whole number. For example, 87.5 becomes 88 and 87.4 becomes 87.
        fun scoreOn(daysAgo: Int): Int? {
            // The target day is counted back from the current moment in the default time zone.
            val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -daysAgo) }
            return days.firstOrNull { sameDay(it.first, day) }?.second?.takeUnless { it.isNaN() }?.roundToInt()
        }
        return WeekScoreModel(scoreOn(0), scoreOn(1))
    }

    /**
     * Days match on year and day of year in the default time zone, ignoring the time, so 00:01 and
     * 23:59 on one date match, but times on either side of midnight do not.
     */
    private fun sameDay(date: Date, day: Calendar) = Calendar.getInstance().apply { time = date }.let {
        it.get(Calendar.YEAR) == day.get(Calendar.YEAR) && it.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * The thresholds are checked from the highest down: 90 and above, 80 to 89, 70 to 79, below
     * 70, and null for no score. For example, 85 fails the 90 check and passes the 80 check, so it
     * gets VERY_GOOD and R.string.grade_very_good.
     */
    private fun grade(score: Int?) = when (
        when {
            score == null -> EnumScoreGrade.NO_SCORE
            score >= 90 -> EnumScoreGrade.EXCELLENT
            score >= 80 -> EnumScoreGrade.VERY_GOOD
            score >= 70 -> EnumScoreGrade.GOOD
            else -> EnumScoreGrade.NEEDS_IMPROVEMENT
        }
    ) {
        EnumScoreGrade.EXCELLENT -> R.string.grade_excellent
        EnumScoreGrade.VERY_GOOD -> R.string.grade_very_good
        EnumScoreGrade.GOOD -> R.string.grade_good
        EnumScoreGrade.NEEDS_IMPROVEMENT -> R.string.grade_needs_improvement
        EnumScoreGrade.NO_SCORE -> R.string.grade_no_score
    }

    /**
     * Builds a ScoreDashboardViewModel whatever modelClass asks for, hence the unchecked cast, so
     * only that class may be requested. The view model is given the application context rather
     * than the caller's context.
     */
    class Factory(private val appName: EnumAppName, private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ScoreDashboardViewModel(
            RetrofitFactory.create(context, appName, "https://scoring.services.example/api/")
                .create(ScoreDashboardRemoteDataSource::class.java),
            BaseModelPreferenceHelper(context, appName),
            context.applicationContext
        ) as T
    }
}
