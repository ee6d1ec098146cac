package com.elvinex.carrier.ui.fragments

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.elvinex.carrier.CarrierApplication
import com.elvinex.carrier.R
import com.elvinex.carrier.analytics.Events
import com.elvinex.carrier.analytics.getEventViewScreenName
import com.elvinex.carrier.injection.ActivityLevelInjector
import com.elvinex.carrier.ui.activities.base.ActivityBase
import com.elvinex.carrier.utilities.Utilities
import com.elvinex.carrier.utilities.helper.APIHelper
import com.elvinex.carrier.utilities.helper.LogHelper
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.elvinex.carrier.utilities.helper.ParseHelper
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.elvinex.carrier.view.FragmentNavigationListener
import com.elvinex.carrier.view.ViewFragmentFinishLoad
import com.elvinex.partner.ui.activities.base.BindingView
import com.evdezo.apibasemodule.ViewAPIHelper
import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.identity_module.model.User
import kotlin.Pair

/**
 * <h1>FragmentBase</h1>
 * Abstract base class for fragments. Base class of FragmentBaseNavigation
 */
abstract class FragmentBase : Fragment(), ViewAPIHelper {

  //region variables
  /**
   * Preference helper class object
   */
  lateinit var preferenceHelper: PreferenceHelper
    protected set

  /**
   * Parse helper class object
   */
  protected lateinit var parseHelper: ParseHelper

  /**
   * Api Helper class object
   */
  protected lateinit var apiHelper: APIHelper

  /***
   * Navigation class object
   */
  lateinit var navigationHelper: NavigationHelper
    protected set

  /**
   * Progress Dialog object
   */
  protected lateinit var progressDialog: ProgressDialog

  /**
   * MixPanel object to track user activity
   */
  protected lateinit var mixPanel: MixpanelAPI

  protected var fragmentNavigationListener: FragmentNavigationListener? = null

  /**
   * ButterKnife binding of this fragment's views
   */
  private var unbinder: Unbinder? = null

  /**
   * Listener of activity to do specific task when the target activity is have finished initializing fragment
   **/
  protected var viewFragmentFinishLoad: ViewFragmentFinishLoad? = null

  /**
   * TAG Name of Fragment (most derived class)
   */
  @JvmField
  protected val TAG = this.javaClass.simpleName

  /**
   * User object
   */
  protected lateinit var user: User

  //endregion

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

    // Subclasses implementing BindingView supply their own root view. The rest inflate contentView
    // with attachToRoot false, because the fragment manager attaches it to the container.
    val fragmentView: View = if (this is BindingView) {
      contentBindingView
    } else {
      inflater.inflate(getContentView(), container, false)
    }

    // Bind the views of this fragment
    unbinder = ButterKnife.bind(this, fragmentView)

    // Runs after ButterKnife binding, so bound fields are already set inside createView.
    createView(fragmentView)

    return fragmentView
  }

  override fun onResume() {
    super.onResume()
    // Fires on every resume, not only the first one after the host adds the fragment.
    if (viewFragmentFinishLoad != null) { //when activity has successfully loaded this fragment
      viewFragmentFinishLoad!!.onFragmentFinishLoad()
    }

    logScreenViewEventToAnalytics();

    // The timer starts in onResume but stops in onStop, so a pause without a stop keeps it
    // running. No timer runs when getScreenTimerEvent returns null.
    startScreenTimerEvent();
  }

  override fun onStop() {
    super.onStop();

    stopScreenTimerEvent();
  }

  /**
   * Log the screen view event to analytics
   */
  private fun logScreenViewEventToAnalytics() {
    val screenName = getScreenNameForLogging()

    // A null screen name skips the screen view event entirely.
    screenName?.let {
      Events.trackScreenView(it, getScreenViewEventParams())
    }

  }

  /**
   * Get screen name of this fragment to log it
   */
  protected open fun getScreenNameForLogging(): String? {
    return getEventViewScreenName(this::class.java)
  }

  /**
   * Start the event timer to track event duration
   */
  private fun startScreenTimerEvent() {
    getScreenTimerEvent()?.let {
      MixPanelLogHelper.startEventTimer(mixPanel, it)
    }
  }

  /**
   * Stop the event timer to track event duration
   */
  private fun stopScreenTimerEvent() {
    getScreenTimerEvent()?.let {
      MixPanelLogHelper.stopEventTimer(mixPanel, it, getScreenTimerEventParams())
    }
  }

  /**
   * Inject helpers and pick up the listeners the activity implements
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)

    // Helpers are injected at attach time, so they exist before onCreateView and createView run.
    // The mixPanel set here is what isMixPanelInitialized reports.
    injector().apply {

      preferenceHelper = providePreferenceHelper()

      parseHelper = provideParseHelper()

      apiHelper = provideApiHelper()

      navigationHelper = provideNavigationHelper(requireActivity())

      mixPanel = provideMixPanelApi()!!
    }


    // Dialog shown while requests are in progress
    progressDialog = ProgressDialog(activity).apply {
      isIndeterminate = true
      // Not cancelable, so the back key cannot close it; only hideProgress dismisses it.
      setCancelable(false)
      setTitle(getString(R.string.loading))
    }

    // With no stored user, user stays uninitialized. Any read must check isInitialized first, as
    // isIOCarrier does.
    if (preferenceHelper.user != null)
    //Apply Other user validations in child classes
      user = preferenceHelper.user

    // Listeners are taken only when the host implements them. They are cleared in onDetach, so the
    // fragment holds no reference to a detached activity.
    if (context is ViewFragmentFinishLoad) {
      viewFragmentFinishLoad = context
    }

    if (context is FragmentNavigationListener) {
      fragmentNavigationListener = context
    }
  }

  override fun onDetach() {
    super.onDetach()
    viewFragmentFinishLoad = null
    fragmentNavigationListener = null
  }

  override fun onDestroyView() {
    super.onDestroyView()
    unbinder?.unbind() //fragment activity need to unbind on destroy
  }

  /**
   * Error handling for API failure
   */
  override fun onFailure(errorCode: Int, apiCode: Int) {
    when (errorCode) {
      // Only 400, 500 and 401 are handled. Any other errorCode leaves the progress dialog as it is
      // and shows nothing.
      400, 500 -> { //error unknown error
        hideProgress()
        Utilities.showToast(activity as Activity, getString(R.string.something_went_wrong))
      }

      401 -> { //unauthorized exception user_id is wrong or user does not exists
        val activityBase = activity as ActivityBase?
        activityBase!!.logoutKeyAction() //Logout user
        LogHelper.fabricAndFacebookEvents(activity!!, "Force Logout")
        hideProgress()
        // For apiCode 105 the user is still logged out, but no toast is shown.
        if (105 != apiCode) {
          Utilities.showToast(activity as Activity, getString(R.string.error_unauthorized_user))
        }
      }
    }
  }

  /**
   * Show loader in fragment
   */
  fun showProgress(message: String?) {

    // Safe to call off the main thread because the work is posted to the UI thread. It does
    // nothing when detached, finishing, not visible or already showing, so a second call keeps the
    // first message.
    if (activity == null) {
      return
    }

    requireActivity().runOnUiThread {
      if (requireActivity().isFinishing) {
        return@runOnUiThread
      }

      if (!progressDialog.isShowing && isVisible) {
        progressDialog.setMessage(message)
        progressDialog.show()
      }
    }

  }

  /**
   * hide loader in fragment
   */
  fun hideProgress() {
    // Same guards as showProgress, so hiding after detach is a no-op.
    if (activity == null) {
      return
    } else if (requireActivity().isFinishing) {
      return
    }
    requireActivity().runOnUiThread {
      if (progressDialog != null && progressDialog.isShowing) {
        progressDialog.dismiss()
      }
    }
  }

  /**
   * Request focus and open keyboard for given view
   *
   * @param view view to focus
   */
  protected fun requestFocus(view: View) {
    // The keyboard is forced open only when the view actually took focus.
    if (view.requestFocus()) {
      requireActivity().window.setSoftInputMode(
          WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }
  }

  /**
   * Whether the MixPanel object has been injected yet
   */
  protected val isMixPanelInitialized: Boolean
    get() = this::mixPanel.isInitialized

  /**
   * @return screen timer event parameters
   */
  protected open fun getScreenTimerEventParams(): ArrayList<MixPanelEventRequest> {
    // Defaults to no parameters for the timer event.
    return ArrayList();
  }

  @LayoutRes
  protected abstract fun getContentView(): Int

  /**
   * Null means this screen records no duration event.
   */
  protected open fun getScreenTimerEvent(): String? {
    return null
  }

  /**
   * Null sends the screen view event without extra parameters.
   */
  protected open fun getScreenViewEventParams(): List<Pair<String, Any>>? {
    return null
  }

  /**
   * populate view of fragment
   *
   * @param rootView view of fragment
   */
  protected open fun createView(rootView: View) {}

  protected open fun preserveViewForBackStacking() = false

  /**
   * False when no user was stored at attach time.
   */
  val isIOCarrier: Boolean
    get() = this::user.isInitialized && Utilities.isIOCarrier(user)

  fun injector(): ActivityLevelInjector = CarrierApplication.provideAppLevelInjector().provideActivityLevelInjector()

}
