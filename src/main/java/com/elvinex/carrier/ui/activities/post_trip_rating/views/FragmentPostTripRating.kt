/*
 * Shows a locked bottom sheet where the carrier rates a finished trip, then switches it to an
 * upload-POD panel. The transaction key comes from the arguments. RatingsViewModel is asked for
 * the rating questions, and two state flows drive the UI: the question flow fills the reasons list
 * and wires the submit button, and the submit flow toggles progress, error and the switch to the
 * upload-POD layout. Submitting builds two RatingAnswerModel entries for the view model and logs
 * Mixpanel events. Closing the rating layout enqueues a SkipRatingWorker and also moves to the
 * upload-POD layout, whose button hands the key to the listener given to newInstance.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.FragmentPostTripRatingBinding
import com.elvinex.carrier.ui.activities.post_trip_rating.EnumRatingQuestionType
import com.elvinex.carrier.ui.activities.post_trip_rating.RatingInteractionListener
import com.elvinex.carrier.ui.activities.post_trip_rating.SkipRatingWorker
import com.elvinex.carrier.ui.activities.post_trip_rating.request_models.QuestionValue
import com.elvinex.carrier.ui.activities.post_trip_rating.request_models.RatingAnswerModel
import com.elvinex.carrier.ui.activities.post_trip_rating.view_model.RatingsViewModel
import com.elvinex.carrier.ui.activities.post_trip_rating.view_model.RatingsViewModelFactory
import com.elvinex.carrier.ui.activities.post_trip_rating.views.listing.RatingReasonsAdapter
import com.elvinex.carrier.ui.activities.post_trip_rating.views.listing.RatingReasonsInteractor
import com.elvinex.carrier.ui.activities.post_trip_rating.views.ui_models.RatingQuestionUiModel
import com.elvinex.carrier.ui.activities.post_trip_rating.views.ui_models.RatingQuestionsDataState
import com.elvinex.carrier.ui.activities.post_trip_rating.views.ui_models.RatingUiModel
import com.elvinex.carrier.ui.activities.post_trip_rating.views.ui_models.SubmitRatingDataState
import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import java.util.concurrent.TimeUnit

/**
 * Implements RatingReasonsInteractor so that taps on a reason row in the adapter come back to
 * onRatingReasonClicked.
 */
class FragmentPostTripRating : BottomSheetDialogFragment(),
    RatingReasonsInteractor {

    private lateinit var binding: FragmentPostTripRatingBinding
    /**
     * Assigned in onViewCreated; the close, upload-POD and submit click handlers read it, and they
     * can only fire after that point.
     */
    private lateinit var transactionKey: String
    /**
     * Created in onCreateView so that the "opened" event in onViewCreated can already be logged.
     */
    private lateinit var mixPanel: MixpanelAPI
    /**
     * Set by newInstance only, so a sheet that the system recreates has none.
     */
    private var ratingInteractionListener: RatingInteractionListener? = null

    private val viewModel: RatingsViewModel by viewModels(factoryProducer = {
        RatingsViewModelFactory(EnumAppName.Carrier, requireContext())
    })

    /**
     * Starts with an empty list so that reason clicks and submit have an adapter before questions
     * arrive; each successful load replaces it in setupRatingReasonsRecyclerView.
     */
    private var ratingReasonsAdapter: RatingReasonsAdapter =
        RatingReasonsAdapter(emptyList(), this)

    companion object {

        private const val TOKEN = "YOUR_MIXPANEL_TOKEN"
        private const val LIFT_TICKET_ELVINEX_ID = "sureba4002710b579d9"
        private const val TELLA_LIFT_TICKET_ID = "trn1e34291"
        // Name under which the transaction key is put into the SkipRatingWorker input Data.
        const val WORKER_TRANSACTION_DATA_KEY = "transactionKey"
        private const val TRANSACTION_KEY_ARGUMENT = "TRANSACTION_KEY"

        const val MIX_PANEL_EVENT_CONFIRMED_RATING_KEY = "Confirmed  rating"
        const val MIX_PANEL_RATING_STARS_EVENT_PROPERTY_KEY = "rating stars"
        const val MIX_PANEL_RATING_REASONS_EVENT_PROPERTY_KEY = "rating reasons"
        const val MIX_PANEL_EVENT_OPENED_RATING_KEY = "Opened rating"
        const val MIX_PANEL_EVENT_CANCELLED_RATING = "cancelled rating"

        @JvmStatic
        fun newInstance(
            transactionKey: String,
            ratingInteractionListener: RatingInteractionListener
        ): FragmentPostTripRating {
            // The key goes into the arguments Bundle, which the fragment keeps across recreation,
            // while the listener only lives in a field.
            val ratingFragment = FragmentPostTripRating()
            val args = Bundle()
            args.putString(TRANSACTION_KEY_ARGUMENT, transactionKey)
            ratingFragment.arguments = args
            ratingFragment.setRatingInterfaceListener(ratingInteractionListener)
            return ratingFragment
        }
    }

    private fun setRatingInterfaceListener(listener: RatingInteractionListener) {
        ratingInteractionListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPostTripRatingBinding.inflate(layoutInflater)
        this.mixPanel = MixpanelAPI.getInstance(requireContext(), TOKEN)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // newInstance always puts this key, so the non-null assertion holds for sheets built
            // through it.
            transactionKey = it.getString(TRANSACTION_KEY_ARGUMENT)!!
        }
        initViews()
        (requireDialog() as BottomSheetDialog).let {
            // Opens the sheet fully expanded rather than at its peek height.
            it.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // The star listener is attached and the questions requested before the collectors are set
        // up; those collectors only begin once the fragment reaches STARTED.
        handleRatingStartsSelection()
        viewModel.getMCQRatingQuestions()
        initObservers()
        MixPanelLogHelper.mixPanelEvents(mixPanel, MIX_PANEL_EVENT_OPENED_RATING_KEY)
    }

    private fun initViews() {
        disableBottomSheetCancellation()
        setCloseAction()
        setUploadPODAction()
    }

    private fun setupRatingReasonsRecyclerView(ratingQuestions: List<RatingQuestionUiModel>) {
        ratingReasonsAdapter = RatingReasonsAdapter(ratingQuestions, this)
        binding.layoutPostTripRating.rvRatingReasons.adapter = ratingReasonsAdapter
    }

    private fun initObservers() {
        // launchWhenStarted suspends collection while the fragment is below STARTED, so views are
        // not touched while it is stopped.
        lifecycleScope.launchWhenStarted {
            viewModel.ratingQuestionDataState.collect {
                when (it) {
                    is RatingQuestionsDataState.Loading -> {
                        showRatingReasonsLoading()
                    }
                    is RatingQuestionsDataState.LoadedSuccessfully -> {
                        hideRatingReasonsLoading()
                        // For example, a list holding one RATING and one MULTI_CHOICE entry fills
                        // the reasons list from the MULTI_CHOICE questions and passes the whole
                        // list to the submit action. Without a MULTI_CHOICE entry the adapter
                        // stays as it was, but submit is still wired.
                        it.data?.let { ratingUiModel ->
                            val multiChoices =
                                ratingUiModel.find { model -> model.type == EnumRatingQuestionType.MULTI_CHOICE.type }
                            multiChoices?.let { mcq ->
                                mcq.ratingQuestions?.let { ratingReasons ->
                                    setupRatingReasonsRecyclerView(ratingReasons)
                                }
                            }
                            setSubmitReviewAction(ratingUiModel)
                        }
                    }
                    is RatingQuestionsDataState.ErrorState -> {
                        hideRatingReasonsLoading()
                        Utilities.showToast(
                            requireActivity(),
                            getString(R.string.something_went_wrong)
                        )
                        // A failed question load ends the sheet after the toast; there is no retry
                        // here.
                        dismiss()
                    }
                    RatingQuestionsDataState.InitialState -> Unit
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.submitRatingDataState.collect {
                when (it) {
                    is SubmitRatingDataState.Loading -> {
                        // The old error is hidden first, so a retry after a failed submit clears
                        // the message while progress shows.
                        hideSubmitReviewError()
                        showSubmitReviewLoading()
                    }
                    is SubmitRatingDataState.LoadedSuccessfully -> {
                        hideSubmitReviewLoading()
                        // Success does not dismiss; the sheet stays open on the upload-POD layout.
                        showUploadPOD()
                    }
                    is SubmitRatingDataState.ErrorState -> {
                        showSubmitReviewError()
                        hideSubmitReviewLoading()
                    }
                    SubmitRatingDataState.InitialState -> Unit
                }

            }
        }
    }

    private fun showSubmitReviewLoading() {
        binding.layoutPostTripRating.apply {
            progressSubmitRating.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // while the spinner shows.
            btnSubmitReview.visibility = View.INVISIBLE
        }
    }

    private fun hideSubmitReviewLoading() {
        binding.layoutPostTripRating.apply {
            progressSubmitRating.visibility = View.GONE
            btnSubmitReview.visibility = View.VISIBLE
        }
    }

    private fun showSubmitReviewError() {
        binding.layoutPostTripRating.tvError.visibility = View.VISIBLE
    }

    private fun hideSubmitReviewError() {
        binding.layoutPostTripRating.tvError.visibility = View.GONE
    }

    private fun showUploadPOD() {
        // Both a successful submit and the close action on the rating layout end here.
        binding.layoutPostTripRating.root.visibility = View.GONE
        binding.layoutUploadPod.root.visibility = View.VISIBLE
    }

    private fun showRatingReasonsLoading() {
        binding.layoutPostTripRating.apply {
            progressRatingReasons.visibility = View.VISIBLE
            // While questions load, the stars, dividers and submit button are all hidden, so no
            // rating can be given before the submit action is wired.
            ratingViewPostTripRating.visibility = View.GONE
            dividerRating.visibility = View.GONE
            dividerTitleRating.visibility = View.GONE
            btnSubmitReview.visibility = View.GONE
        }
    }

    private fun hideRatingReasonsLoading() {
        binding.layoutPostTripRating.apply {
            progressRatingReasons.visibility = View.GONE
            ratingViewPostTripRating.visibility = View.VISIBLE
            dividerRating.visibility = View.VISIBLE
            dividerTitleRating.visibility = View.VISIBLE
            btnSubmitReview.visibility = View.VISIBLE
        }
    }

    private fun setUploadPODAction() {
        binding.layoutUploadPod.btnUploadPod.setOnClickListener {
            ratingInteractionListener?.onUploadPOD(transactionKey)
        }
    }

    private fun handleRatingStartsSelection() {
        binding.layoutPostTripRating.let {
            it.ratingViewPostTripRating.setOnRatingBarChangeListener { _, rating, _ ->
                if (rating == 0.0f) {
                    it.btnSubmitReview.isEnabled = false
                    it.groupRatingReasons.visibility = View.GONE
                } else if (rating <= 3.0f) {
                    it.btnSubmitReview.isEnabled = true
                    it.groupRatingReasons.visibility = View.VISIBLE
                } else {
                    it.btnSubmitReview.isEnabled = true
                    it.groupRatingReasons.visibility = View.GONE
                }
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.LockedBottomSheet
    }

    private fun disableBottomSheetCancellation() {
        // Blocks back presses and outside touches from cancelling, so the sheet leaves through its
        // own buttons or a load error.
        dialog?.setCancelable(false)
    }

    private fun setCloseAction() {
        binding.layoutPostTripRating.faCloseRating.setOnClickListener {
            /// skip worker deployed
            MixPanelLogHelper.mixPanelEvents(mixPanel, MIX_PANEL_EVENT_CANCELLED_RATING)
            val workManager = WorkManager.getInstance(requireContext())
            // The worker gets the transaction key as input; if it asks for a retry, waits grow
            // exponentially from one second.
            val worker = OneTimeWorkRequest.Builder(SkipRatingWorker::class.java)
                .setInputData(
                    Data.Builder().putString(
                        WORKER_TRANSACTION_DATA_KEY, transactionKey
                    ).build()
                )
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.SECONDS).build()
            // Going through WorkManager lets the skip run independently of this sheet, which may
            // be dismissed right after.
            workManager.enqueue(worker)
            /// update ui
            showUploadPOD()
        }
        binding.layoutUploadPod.faClosePod.setOnClickListener {
            // dismiss is only attempted while a dialog is attached.
            if (dialog != null) {
                dismiss()
            }
        }
    }

    private fun setSubmitReviewAction(ratingData: List<RatingUiModel>) {
        binding.layoutPostTripRating.apply {
            btnSubmitReview.setOnClickListener {
                // The float is sent as text, so four stars become "4.0".
                val ratingStars = binding.layoutPostTripRating.ratingViewPostTripRating.rating.toString()
                val selectedReasons =
                    if (binding.layoutPostTripRating.ratingViewPostTripRating.rating <= 3.0f)
                        ratingReasonsAdapter.getSelectedItems().map { QuestionValue(it.key, it.title) }
                    else emptyList()
                val ratingUiModelAnswer =
                    ratingData.find { it.type == EnumRatingQuestionType.RATING.type }
                val mcqUiModelAnswer =
                    ratingData.find { it.type == EnumRatingQuestionType.MULTI_CHOICE.type }
                // A question type missing from the loaded data gives an empty key instead of
                // failing.
                val ratingKey = ratingUiModelAnswer?.key ?: ""
                val mcqKey = mcqUiModelAnswer?.key ?: ""
                // The first answer carries the stars with no reasons. The second carries no stars
                // and the selected reasons, which may be an empty list.
                val ratingModels =
                    listOf(
                        RatingAnswerModel(
                            ratingKey,
                            LIFT_TICKET_ELVINEX_ID, ratingStars, transactionKey,
                            TELLA_LIFT_TICKET_ID, null
                        ), RatingAnswerModel(
                            mcqKey,
                            LIFT_TICKET_ELVINEX_ID, null, transactionKey, TELLA_LIFT_TICKET_ID,
                            selectedReasons
                        )
                    )
                // The submit request is sent first; the confirmed event below is logged on every
                // click, whatever the request's outcome.
                viewModel.submitRating(ratingModels)
                // The event has two properties: the star text and the reason values joined with
                // the default ", " separator. For example, two reasons become "a, b".
                val mixPanelRatingError = arrayListOf(
                    MixPanelEventRequest(
                        MIX_PANEL_RATING_STARS_EVENT_PROPERTY_KEY,
                        ratingStars
                    ),
                    MixPanelEventRequest(MIX_PANEL_RATING_REASONS_EVENT_PROPERTY_KEY,
                        selectedReasons.joinToString { it.value }
                    )
                )
                MixPanelLogHelper.mixPanelEvents(
                    mixPanel,
                    MIX_PANEL_EVENT_CONFIRMED_RATING_KEY,
                    mixPanelRatingError
                )
            }
        }
    }

    override fun onRatingReasonClicked(item: RatingQuestionUiModel) {
        // Selection state is kept by the adapter, and submit reads it back through
        // getSelectedItems.
        ratingReasonsAdapter.toggleItemSelection(item)
    }
}
