/*
 * Shows the user's saved payment methods, lets a tap on one open its edit form and lets the add
 * button open the add screen. onCreateView reads the app name from navigation arguments, and the
 * lazily built view model needs it. That view model is first touched in onStart, which subscribes
 * to its view states. onStop drops that subscription. render turns each state into the shimmer,
 * the empty-state group, a message or the adapter's lists.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.evdezo.analytics.AnalyticsExt
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.databinding.PaymentMethodsFragmentBinding
import com.evdezo.transactions_api_module.ui.paymentmethods.getStaticMethodFromId
import com.evdezo.transactions_api_module.ui.paymentmethods.add.AddPaymentViewModelFactory
import com.evdezo.transactions_api_module.ui.paymentmethods.analytics.PaymentMethodsEvents
import com.evdezo.transactions_api_module.ui.paymentmethods.main.MainPaymentMethodsViewState.Failure
import com.evdezo.transactions_api_module.ui.paymentmethods.main.MainPaymentMethodsViewState.LOADING
import com.evdezo.transactions_api_module.ui.paymentmethods.main.MainPaymentMethodsViewState.Success
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.NetworkInjections
import com.evdezo.transactions_api_module.utils.showMessage
import io.reactivex.disposables.CompositeDisposable

class PaymentMethodsFragment : Fragment() {

  /**
   * The factory runs on first access, so it depends on appName having been set from the arguments.
   */
  private val viewModel: PaymentMethodViewModel by viewModels {
    val injections = NetworkInjections
    AddPaymentViewModelFactory(
      injections.provideRepository(
        BaseModelPreferenceHelper(requireContext(), appName),
        requireContext()
      )
    )
  }
  /**
   * This is cleared rather than disposed in onStop, so the same container can take a new
   * subscription on each later onStart.
   */
  private val compositeDisposable = CompositeDisposable()
  private lateinit var binding: PaymentMethodsFragmentBinding
  private lateinit var appName: EnumAppName
  private lateinit var adapter: PaymentMethodAdapter

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // appName is only assigned when arguments exist, and the view model and both navigation
    // actions read it.
    arguments?.let {
      val args = PaymentMethodsFragmentArgs.fromBundle(it)
      appName = args.APPNAME
    }
    // The cloned inflater applies AppTheme_Material to this layout, whatever theme the host
    // activity uses.
    binding = PaymentMethodsFragmentBinding.bind(
      inflater.cloneInContext(ContextThemeWrapper(activity, R.style.AppTheme_Material))
        .inflate(
          R.layout.payment_methods_fragment, container,
          false
        )
    )
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    adapter = PaymentMethodAdapter(requireContext()) {
      // The !! expects every listed method's key to match a known static method.
      val staticPaymentMethod =
        getStaticMethodFromId(it.paymentMethodKey)!!
      val action =
        PaymentMethodsFragmentDirections.actionPaymentMethodsFragmentToFormPaymentMethodsFragment(
          staticPaymentMethod,
          null,
          appName,
          getString(staticPaymentMethod.name)
        )
      // The tapped method is attached after the action is built, because the factory call passes
      // null for it.
      action.paymentMethod = it
      findNavController().navigate(action)
    }
    binding.recyclerPaymentMethods.adapter = adapter
    binding.fabAddPayment.setOnClickListener {
      AnalyticsExt.trackEvent(PaymentMethodsEvents.clickAddPaymentMethodsEvent())
      findNavController().navigate(
        PaymentMethodsFragmentDirections
          .actionPaymentMethodsFragmentToAddPaymentMethodsFragment(appName)
      )
    }
  }

  private fun render(viewState: MainPaymentMethodsViewState) {
    // The shimmer is visible and animating only in LOADING and is stopped in every other state.
    binding.loadingShimmer.visibility = if (viewState is LOADING) View.VISIBLE else View.GONE
    if (viewState is LOADING) {
      binding.loadingShimmer.startShimmer()
    } else {
      binding.loadingShimmer.stopShimmer()
    }
    when (viewState) {
      LOADING -> {}
      is Failure -> {
        viewState.error?.printStackTrace()
        // This expects a Failure to carry a non-null error.
        showMessage(viewState.error!!.message)
      }
      is Success -> {
        // The empty state is shown only when there are no payment methods
        binding.groupEmptyState.visibility =
          if (viewState.list.isNotEmpty()) View.GONE else View.VISIBLE
        // The bank list reaches the adapter before the payment list is submitted.
        adapter.addBanksList(viewState.bankList)
        adapter.submitList(viewState.list)
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // Paired with the clear in onStop, this keeps render subscribed only while the fragment is
    // started, with a fresh subscription after each restart.
    compositeDisposable.add(viewModel.states().subscribe(this::render))
  }

  override fun onStop() {
    super.onStop()
    compositeDisposable.clear()
  }
}
