/*
 * create asks the view model for the partner's first page of trucks. The Compose content collects
 * trucksListUiState and redraws as pages arrive, and loadMore asks for the next page. When the
 * create-truck screen returns RESULT_OK, the list is invalidated so the new truck can appear. A
 * tap on a truck ends this screen with that truck as its result.
 */
package com.elvinex.carrier.ui.activities.fleet.trucks.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.material.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.composethemeadapter.MdcTheme
import com.elvinex.carrier.R
import com.elvinex.carrier.ui.activities.base.ActivityBase
import com.elvinex.carrier.ui.activities.fleet.trucks.ui.components.InfiniteTrucksListWithRadioButtons
import com.elvinex.carrier.ui.activities.truck_profile.TruckViewModel
import com.elvinex.partner.ui.activities.base.BindingView
import com.evdezo.trucks.presentation.model.TrucksListUiState

/**
 * Picks a driver's default truck from the partner's trucks (Target.AssignTruck): the "truckKey"
 * extra is checked first, a tap returns the chosen truck as the "truck" result, and with
 * "enable_new_truck_creation" a new truck can be added first.
 */
class ActivityAssignTruck : ActivityBase(), BindingView {

    private val viewModel: TruckViewModel by viewModels { TruckViewModel.Factory(this) }
    /**
     * Resolved on first use, after preferences are available. It throws when no account key is
     * stored.
     */
    private val partnerKey by lazy { preferenceHelper.baseAuthorization.accountKey!! }

    /**
     * Registered as a property initialiser because the activity result API needs registration
     * before the activity starts.
     */
    private val createTruckLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) viewModel.invalidateTrucksList(partnerKey)
        }

    override fun getContentView(): Int = 0

    override fun getContentBindingView(): View = ComposeView(this).apply {
        // as the app's other Compose screens: a wrapped height lays the list out again when it changes
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setContent {
            MdcTheme {
                // Each new state emitted by the view model recomposes the column below.
                val state by viewModel.trucksListUiState.collectAsState()
                Column {
                    if (intent.getBooleanExtra("enable_new_truck_creation", false)) {
                        TextButton(
                            onClick = { navigationHelper.goToCreateTruck(createTruckLauncher) },
                            content = AssignTruckComposables.addNewTruckButtonContent
                        )
                    }
                    // Loading keeps the trucks already loaded so the list stays visible while the
                    // next page is fetched; any other state shows an empty list. A missing
                    // "truckKey" extra is passed as "".
                    InfiniteTrucksListWithRadioButtons(
                        trucks = when (val s = state) {
                            is TrucksListUiState.Success -> s.trucks
                            is TrucksListUiState.Loading -> s.trucks
                            else -> emptyList()
                        },
                        onClick = { truck ->
                            setResult(Activity.RESULT_OK, Intent().putExtra("truck", truck))
                            finish()
                        },
                        loadMore = { viewModel.loadPartnerTrucks(partnerKey) },
                        showLoadingMore = state is TrucksListUiState.Loading,
                        selectedOptionKey = intent.getStringExtra("truckKey") ?: ""
                    )
                }
            }
        }
    }

    override fun create(savedInstanceState: Bundle?) {
        // Starts the first load; later pages come through the list's loadMore.
        viewModel.loadPartnerTrucks(partnerKey)
    }

    override fun setToolbarTitle() {
        setTitle(R.string.truck_profile)
    }

    override fun onSuccess(response: String?, apiCode: Int) {}
}
