/*
 * Shows a truck's profile in a fragment whose layout hosts a Compose view. The behavior is built
 * lazily from the injector and supplies the options menu, the view model and error reporting. Once
 * the view exists, onViewCreated asks it to load the truck details. The composition then redraws
 * from the view model's details state: a spinner while initial or loading, the profile on success,
 * an error plus the argument truck on failure, and a closed activity with a result on deletion.
 * The binding is held only between onCreateView and onDestroyView.
 */
package com.elvinex.carrier.ui.activities.truck_profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.navigation.fragment.findNavController
import com.google.android.material.composethemeadapter.MdcTheme
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.FragmentTruckProfileBinding
import com.elvinex.carrier.injection.screen.home.more.truck_profile.TruckProfileScreenBehavior
import com.elvinex.carrier.ui.activities.truck_profile.components.TruckProfile
import com.elvinex.carrier.ui.fragments.FragmentBase
import com.evdezo.trucks.presentation.model.TruckDetailsUiState
import com.evdezo.trucks.presentation.model.TruckUiModel
import com.evdezo.trucks.utils.TrucksResult

class FragmentTruckProfile : FragmentBase() {


    /**
     * Non-null only while the view exists; it is cleared in onDestroyView so the fragment keeps no
     * view after teardown.
     */
    private var _binding: FragmentTruckProfileBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Built on first use, at the latest in onCreateView, where setHasOptionsMenu reads it.
     */
    internal val behavior: TruckProfileScreenBehavior by lazy {
        injector().provideScreenInjector().provideTruckProfileScreenInjector(this).provideBehavior()
    }


    override fun onSuccess(message: String, code: Int) {
        // no-op
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates the behavior's menu only when it reports having one, and the resource id is
        // then expected to be non-null.
        if (behavior.hasOptionsMenu()) {
            requireActivity().menuInflater.inflate(behavior.optionMenuResourceId!!, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return behavior.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Registers for menu callbacks before the view is built, so onCreateOptionsMenu is reached
        // only when the behavior has a menu.
        setHasOptionsMenu(behavior.hasOptionsMenu())
        _binding = FragmentTruckProfileBinding.inflate(inflater, container, false)
        val view = binding.root

        val composeView = binding.composeView
        // Disposes the composition when the view tree's lifecycle is destroyed, which matches the
        // binding's lifetime.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            MdcTheme(setTextColors = true, setDefaultFontFamily = true) {
                // Collecting the state makes this content recompose on every new state value.
                val uiState = behavior.viewModel.truckDetailsUiState.collectAsState()
                when (val value = uiState.value) {
                    is TruckDetailsUiState.Success -> fillTruckProfile(value.truck)

                    is TruckDetailsUiState.Error -> {
                        // The error is reported, and when the screen received a truck as an
                        // argument, that truck is still drawn so the profile is not left blank.
                        showError(value.error)
                        behavior.truckArg?.let {
                            fillTruckProfile(it)
                        }
                    }

                    TruckDetailsUiState.Initial,
                    TruckDetailsUiState.Loading -> showLoading()

                    // After deletion the host activity receives RESULT_OK with TRUCK_DELETED under
                    // truck_profile_result and then closes. With a null activity, both steps are
                    // skipped.
                    TruckDetailsUiState.TruckDeleted -> {
                        val resultIntent = Intent().apply {
                            putExtra("truck_profile_result", TrucksResult.TRUCK_DELETED)
                        }
                        activity?.setResult(Activity.RESULT_OK, resultIntent)
                        activity?.finish()
                    }

                    else -> {}
                }
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requests the details each time a view is created, and the result arrives through the
        // details state collected in onCreateView.
        loadTruckDetails()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun loadTruckDetails() {
        behavior.loadTruckDetails()
    }

    @Composable
    private fun fillTruckProfile(model: TruckUiModel) {
        // Navigation requests from the profile go to this fragment's nav controller.
        TruckProfile(model, onNavigate = {
            findNavController().navigate(it)
        })
    }

    @Composable
    private fun showLoading() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {

            val color = colorResource(id = R.color.colorAccent)
            CircularProgressIndicator(color = color)
        }
    }

    private fun showError(error: Throwable) {
        // Reporting is left to the behavior, which receives this fragment as its host.
        behavior.showError(this, error)
    }


    override fun getContentView(): Int {
        // The same layout that onCreateView inflates through the binding.
        return R.layout.fragment_truck_profile
    }
}
