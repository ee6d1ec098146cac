package com.elvinex.carrier.ui.activities.filter_shipments

import android.os.Bundle
import android.view.View

import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.ActivityNotificationSettingsBinding
import com.elvinex.carrier.ui.activities.base.ActivityBase
import com.elvinex.partner.ui.activities.base.BindingView
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.transactions_api_module.ui.notification.ui.FragmentNotificationSettings

class ActivityNotificationSettings : ActivityBase(),BindingView {

  /**
   * Used binding to set automatic deal with binding views
   */
  private lateinit var binding: ActivityNotificationSettingsBinding

  /**
   * Inflates the binding and returns its root view.
   */
  override fun getContentBindingView(): View {
      // Each read inflates a new binding and overwrites the field. setupToolbar uses binding, so
      // it must have been read at least once before create runs.
      binding = ActivityNotificationSettingsBinding.inflate(layoutInflater)
      return binding.root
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
   * Called only once while Activity is created
   * @param savedInstanceState Saved Instance if any
   */
  override fun create(savedInstanceState: Bundle?) {
    super.create(savedInstanceState)
    setupToolbar()
    displaySettings()
  }

  /**
   * The transition is set after super.finish so the screen slides down on close, mirroring the
   * slide-up set in preCreate.
   */
  override fun finish() {
    super.finish()
    overridePendingTransition(
      R.anim.no_animation,
      R.anim.slide_out_from_top_to_bottom
    )
  }

  /**
   * Sets the toolbar as action bar with a close icon that navigates back.
   */
  private fun setupToolbar() {

    // The close icon is set after setDisplayHomeAsUpEnabled so it is shown in place of the default
    // up arrow.
    binding.tbNotificationSettings.let {
      setSupportActionBar(it)
      supportActionBar?.setDisplayHomeAsUpEnabled(true)
      it.setNavigationIcon(R.drawable.ic_close_black_24)
      it.setNavigationOnClickListener { onBackPressed() }
    }
  }


  /**
   * Replaces the activity's Layout content with the notification settings fragment
   */
  private fun displaySettings() {
    // The fragment always receives EnumAppName.Carrier. Unlike the filters screen, nothing is read
    // from the intent.
    supportFragmentManager
      .beginTransaction()
      .replace(
        R.id.fragment_container,
        FragmentNotificationSettings.newInstance(
          EnumAppName.Carrier
        )
      )
      .commit()
  }

  /**
   * Gets called from BaseActivity to set the title.
   */
  override fun setToolbarTitle() {}


  /**
   * @return layout resource id for this activity
   */
  override fun getContentView(): Int =
      R.layout.activity_notification_settings


  // Use onSuccess to get response and parse it.
  override fun onSuccess(response: String, apiCode: Int) {}

}
