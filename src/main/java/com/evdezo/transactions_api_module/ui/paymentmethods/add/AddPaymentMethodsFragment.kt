/*
 * Shows the payment method types a user can add and routes a pick either into the registration
 * flow or to a form screen. onCreateView reads the navigation arguments, which set the app name
 * and the registration flag. onViewCreated then sends an init event to the view model and pipes
 * its state stream into the list adapter. That subscription is kept in a composite disposable,
 * which is cleared when the view is destroyed.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.evdezo.analytics.AnalyticsExt
import com.evdezo.base_module.navigation.Navigator
import com.evdezo.base_module.navigation.Target
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.databinding.AddPaymentMethodsFragmentBinding
import com.evdezo.transactions_api_module.register.RegisterProcessViewModel
import com.evdezo.transactions_api_module.register.RegisterProcessViewModelFactory
import com.evdezo.transactions_api_module.ui.paymentmethods.analytics.PaymentMethodsEvents
import com.evdezo.transactions_api_module.ui.paymentmethods.main.PaymentMethodsFragmentArgs
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.NetworkInjections
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class AddPaymentMethodsFragment : Fragment() {

    private lateinit var binding: AddPaymentMethodsFragmentBinding
    private val compositeDisposable = CompositeDisposable()
    /**
     * The factory lambda runs on first access, which happens in onViewCreated, so appName must
     * already be set from the arguments by then.
     */
    private val viewModel: AddPaymentMethodViewModel by viewModels {
        val context = requireContext()
        AddPaymentViewModelFactory(
            NetworkInjections.provideRepository(
                BaseModelPreferenceHelper(context, appName), context
            )
        )
    }

    private lateinit var adapter: AddPaymentMethodAdapter
    private lateinit var appName: EnumAppName
    private var isRegistration = false
    private var registerProcessViewModel: RegisterProcessViewModel? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        arguments?.let {
            val args = PaymentMethodsFragmentArgs.fromBundle(it)
            appName = args.APPNAME
            // This reads the flag from the raw bundle, not from the generated args; a missing key
            // gives false.
            isRegistration = arguments?.getBoolean("Registration") ?: false
            // This view model is scoped to the activity, so other fragments in the same activity
            // get this same instance and see the selection.
            registerProcessViewModel = ViewModelProvider(
                requireActivity(), RegisterProcessViewModelFactory(appName)
            ).get(RegisterProcessViewModel::class.java)
        }
        // Cloning the inflater with this wrapper makes the layout use AppTheme_Material, whatever
        // theme the host activity has.
        val contextThemeWrapper = ContextThemeWrapper(activity, R.style.AppTheme_Material)
        val localInflater = inflater.cloneInContext(contextThemeWrapper)
        binding = AddPaymentMethodsFragmentBinding.bind(
            localInflater.inflate(
                R.layout.add_payment_methods_fragment, container, false
            )
        )
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.processEvents(
            Observable.just(
                AddPaymentMethodViewModel.InitEvent(
                    isRegistration
                )
            )
        )
        // The callback gets the chosen item, and its name field is a string resource id that
        // getString turns into a label.
        adapter = AddPaymentMethodAdapter {

            if (isRegistration) {
                registerProcessViewModel?.paymentMethodSelected(it, getString(it.name))

            } else {
                findNavController().navigate(
                    AddPaymentMethodsFragmentDirections.actionAddPaymentMethodsFragmentToFormPaymentMethodsFragment(
                        it, appName, getString(it.name)
                    )
                )
            }
        }
        // Skipping is offered only during registration and leads straight to the marketplace.
        binding.tvSkip.visibility = if (isRegistration) View.VISIBLE else View.GONE
        binding.tvSkip.setOnClickListener {
            AnalyticsExt.trackEvent(PaymentMethodsEvents.skipPaymentMethodsEvent())
            Navigator.assistedNavigation(this, Target.MarketPlace)
        }
        binding.recyclerPaymentMethods.adapter = adapter

        // Each emitted state replaces the whole adapter list.
        compositeDisposable.add(viewModel.states().subscribe(adapter::submitList)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the subscription but, unlike dispose, leaves the composite usable when
        // the view is created again, because this field outlives the view.
        compositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so returning to the screen during registration logs the view
        // event again.
        if (isRegistration) {
            AnalyticsExt.trackEvent(PaymentMethodsEvents.viewSignupPaymentMethodsEvent())

        }
    }
}
