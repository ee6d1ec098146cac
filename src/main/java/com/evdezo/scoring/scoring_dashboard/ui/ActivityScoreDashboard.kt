/*
 * Hosts the score dashboard. It reads the persona, the analytics token key and the carrier model
 * from the launching intent, picks a view type from them, and places a dashboard fragment built
 * from these values into the content frame. The locale is applied before the base context is
 * attached, and the toolbar's up arrow acts as back. A remote config flag decides whether the beta
 * label shows.
 */
package com.evdezo.scoring.scoring_dashboard.ui

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesLocale
import com.evdezo.scoring.R
import com.evdezo.scoring.databinding.ActivityScoreDashboardBinding

internal class ActivityScoreDashboard : AppCompatActivity() {

    private val enumPersonaType by lazy {
        // Each extra is read lazily on first use, and the !! throws if the intent lacks it, so the
        // launcher must supply all three keys.
        intent.extras?.getParcelable<EnumPersonaType>("AppName")!!
    }
    private val mixpanelTokenKey by lazy {
        intent.extras?.getString("MIX_PANEL_TOKEN_KEY")!!
    }
    private val carrierBaseModel by lazy {
        intent.extras?.getParcelable<BaseModel>("CARRIER_MODEL")!!
    }
    private val enumScoreViewType by lazy {
        // The carrier view is used only for a partner persona whose carrier model has a non-empty
        // key; for example, a partner with a null key gets NormalView.
        if (enumPersonaType == EnumPersonaType.PARTNER && carrierBaseModel.key.isNullOrEmpty().not()) EnumScoreViewType.CarrierUnderFPView else EnumScoreViewType.NormalView
    }

    private lateinit var binding: ActivityScoreDashboardBinding

    override fun attachBaseContext(newBase: Context) {
        // Runs before super so that resources resolve with the current app locale.
        UtilitiesLocale.changeApplicationLocale(newBase, EnumLocale.getCurrentLocale(), false)
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScoreDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // add back arrow to toolbar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
            .replace(
                R.id.fl_content,
                FragmentScoreDashboard.newInstance(
                    enumPersonaType = enumPersonaType,
                    mixpanelTokenKey = mixpanelTokenKey,
                    carrierBaseModel = carrierBaseModel,
                    enumScoreViewType = enumScoreViewType
                )
            )
            .commitAllowingStateLoss();
        initRemoteConfig()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    private fun initRemoteConfig() {
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0)
            .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.score_remote_config)
        mFirebaseRemoteConfig.fetchAndActivate()
        // fetchAndActivate is asynchronous and not awaited, so this reads whatever values are
        // active right now (the defaults on a first run); newly fetched values are only seen by a
        // later read.
        binding.tvBetaFlag.isVisible = mFirebaseRemoteConfig.getBoolean("Scoring_Beta_Flag_Enabled")
    }
}
