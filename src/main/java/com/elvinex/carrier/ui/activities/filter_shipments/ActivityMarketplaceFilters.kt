package com.elvinex.carrier.ui.activities.filter_shipments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.ActivityMarketplaceFiltersBinding
import com.elvinex.carrier.ui.activities.base.ActivityBase
import com.elvinex.partner.ui.activities.base.BindingView
import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.base_module.utilities.setResultListener
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.transactions_api_module.model.filter_cache.CompositeFilter
import com.evdezo.transactions_api_module.ui.filter.FragmentMarketplaceFilters
import com.evdezo.transactions_api_module.ui.filter.state.CompositeFilterState

import java.util.ArrayList

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

private const val SCREEN_NAME = "Marketplace filters"
class ActivityMarketplaceFilters : ActivityBase(), BindingView {

  /**
   * Used binding to set automatic deal with binding views
   */
  private lateinit var binding: ActivityMarketplaceFiltersBinding

  private val appName: EnumAppName by lazy {
    // Throws NullPointerException on first access if the intent lacks this extra. getIntent always
    // puts it, so start this screen through getIntent.
    intent.getParcelableExtra<EnumAppName>("ENUM_APPNAME")!!
  }
  private val initialFilterState: CompositeFilterState? by lazy {
    intent.getParcelableExtra("com.evdezo.transactions_api_module.ui.filters.KEY_INITIAL_FILTER_STATE")
  }

  /**
   * Called before on create time to animate activities.
   */
  override fun preCreate() {
    overridePendingTransition(
      R.anim.slide_in_from_bottom_to_top,
      R.anim.no_animation
    )
  }

  /**
   * The transition is set after super.finish so it replaces the default exit animation on every
   * finish, including the one after a filter is applied.
   */
  override fun finish() {
    super.finish()
    overridePendingTransition(
      R.anim.no_animation,
      R.anim.slide_out_from_top_to_bottom
    )
  }

  /**
   * Called only once while Activity is created
   * @param savedInstanceState Saved Instance if any
   */
  override fun create(savedInstanceState: Bundle?) {
    super.create(savedInstanceState)
    setupToolbar()
    displayFilters()
    logStartEvents()
  }

  /**
   * Inflates the binding and returns its root view.
   */
  override fun getContentBindingView(): View {
      // Each read inflates a new binding and overwrites the field. setupToolbar uses binding, so
      // it must have been read at least once before create runs.
      binding = ActivityMarketplaceFiltersBinding.inflate(layoutInflater)
      return binding.root
    }

  /**
   * Sets the toolbar as action bar with a close icon that navigates back.
   */
  private fun setupToolbar() {

    with(binding) {
      setSupportActionBar(tbMarketplaceFilters)
      supportActionBar?.setDisplayHomeAsUpEnabled(true)
      tbMarketplaceFilters.setNavigationIcon(R.drawable.ic_close_black_24)
      tbMarketplaceFilters.setNavigationOnClickListener {
        onBackPressed()
      }
    }
  }


  /**
   * Replaces the activity's Layout content with the marketplace filters fragment
   */
  private fun displayFilters() {
    // The listener is registered before the fragment is committed, so a result posted under this
    // key is not missed. setFiltersResult reads the filter back under the same key.
    supportFragmentManager
      .setResultListener("com.evdezo.transactions_api_module.ui.filters.KEY_APPLIED_FILTER", this) { bundle: Bundle ->
        setFiltersResult(bundle)
      }
      .beginTransaction()
      .replace(
        R.id.fragment_container,
        FragmentMarketplaceFilters.newInstance(
          this.appName,
          this.initialFilterState
        )
      )
      .commit()
  }

  private fun setFiltersResult(bundle: Bundle) {
    // If the bundle holds no filter under this key, nothing is logged and the screen stays open
    // without setting a result.
    bundle.getParcelable<CompositeFilter>("com.evdezo.transactions_api_module.ui.filters.KEY_APPLIED_FILTER")?.let {
      logResultEvents()
      val data = Intent()
      data.putExtra("com.evdezo.transactions_api_module.ui.filters.KEY_APPLIED_FILTER", it)
      setResult(RESULT_OK, data)
      finish()
    }
  }

  private fun logStartEvents() {
    val eventsList = defaultMixPanelEvents
    MixPanelLogHelper.mixPanelEvents(mixPanel, "Open Search Filter Shipments Page", eventsList)
  }

  private fun logResultEvents() {
    val eventsList = defaultMixPanelEvents
    MixPanelLogHelper.mixPanelEvents(mixPanel, "Click on Define Search", eventsList)
  }

  /**
   * A new list is built on each access, so the screen entry added here never piles up across the
   * start and result events.
   */
  private val defaultMixPanelEvents: ArrayList<MixPanelEventRequest>
    get() {
      val eventsList = MixPanelLogHelper.getDefaultMixPanelEvents(user?.mobileNumber)
      eventsList.add(
        MixPanelEventRequest(
          "screen",
          SCREEN_NAME
        )
      )
      return eventsList
    }

  /**
   * Gets called from BaseActivity to set the title.
   */
  override fun setToolbarTitle() {}


  /**
   * @return layout resource id for this activity
   */
  override fun getContentView(): Int =
      R.layout.activity_marketplace_filters


  // Use onSuccess to get response and parse it.
  override fun onSuccess(response: String, apiCode: Int) {}


  companion object {

    /**
     * Create start intent for this class
     * @param activity from which we start the activity
     */
    @JvmStatic
    @JvmOverloads
    fun getIntent(activity: Activity, appName: EnumAppName, filterState: CompositeFilterState? = null): Intent {
      val intent = Intent(activity, ActivityMarketplaceFilters::class.java)
      // These keys must match the strings read by appName and initialFilterState. filterState may
      // be null, which initialFilterState accepts.
      intent.putExtra("ENUM_APPNAME", appName as Parcelable)
      intent.putExtra("com.evdezo.transactions_api_module.ui.filters.KEY_INITIAL_FILTER_STATE", filterState)
      return intent
    }
  }
}
