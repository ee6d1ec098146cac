package com.evdezo.addcarrier

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.evdezo.addcarrier.vehicleinfo.CarrierRegistrationInjector
import com.evdezo.base_module.navigation.NavigationExtras
import com.evdezo.base_module.registration.OnCarrierUserRegisteredListener
import com.evdezo.base_module.registration.TruckDocumentSignupInjector
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.trucks.required_documents.FragmentTruckDocumentsArgs
import com.evdezo.trucks.required_documents.TruckDocumentMode
import com.evdezo.transactions_api_module.register.RegisterProcessViewModel
import com.evdezo.transactions_api_module.register.RegisterProcessViewModel.Step
import com.evdezo.transactions_api_module.register.RegisterProcessViewModelFactory

/**
 * Hosts the registration's steps, a carrier's own sign-up or a partner adding a driver (extras:
 * see Target.SignupFlow). It opens on the basic info; each step reports its end to
 * RegisterProcessViewModel, and this activity opens the next one with what the step handed on:
 * the vehicle (GO and a partner's driver: the default truck), then for a carrier's own new truck
 * its documents, the account's documents, and the load preferences, whose end leaves for the
 * app's home.
 */
class RegisterProcessActivity : AppCompatActivity() {
    private val appName: EnumAppName by lazy { intent.getParcelableExtra("AppName")!! }
    private val registerProcessViewModel: RegisterProcessViewModel by lazy {
        ViewModelProvider(this, RegisterProcessViewModelFactory(appName))[RegisterProcessViewModel::class.java]
    }
    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.register_process_host) as NavHostFragment).navController
    private var carrierKey: String? = null
    private var truckKey: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_process)
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.register_process_graph, intent.extras)
            supportFragmentManager.beginTransaction().replace(R.id.register_process_host, host)
                .setPrimaryNavigationFragment(host).commitNow()
        }
        registerProcessViewModel.step.observe(this) { step ->
            when (step) {
                is Step.DriverInfoUpdated -> open(
                    if (appName == EnumAppName.GO || appName.personaType == EnumPersonaType.PARTNER) R.id.registerDefaultTruckFragment else R.id.registerVehicleInfoFragment,
                    bundleOf("ADD_CARRIER_REQUEST_MODEL" to step.request)
                )
                is Step.VehicleInfoUpdated -> {
                    carrierKey = step.carrierKey
                    // a carrier that signed itself up is the app's user from now on
                    registerProcessViewModel.carrierUser?.let {
                        intent.getParcelableExtra<OnCarrierUserRegisteredListener>(NavigationExtras.ON_CARRIER_USER_REGISTERED_LISTENER)
                            ?.onCarrierUserRegistered(it, this)
                    }
                    val newTruck = step.defaultVehicleKey
                    if (newTruck.isNullOrEmpty()) openAccountDocuments()
                    else {
                        truckKey = newTruck
                        val injector = intent.getParcelableExtra<TruckDocumentSignupInjector>("injector") ?: CarrierRegistrationInjector()
                        open(
                            R.id.registerTruckDocumentsFragment,
                            FragmentTruckDocumentsArgs.Builder(appName, newTruck, null, TruckDocumentMode.CarrierSignup)
                                .setInjector(injector).build().toBundle()
                        )
                    }
                }
                is Step.DocumentsUploaded -> open(R.id.registerLoadPreferencesFragment, bundleOf("carrierKey" to carrierKey))
                is Step.PaymentMethodSelected -> finish()
            }
        }
    }

    /** The step after the truck's documents: the account's, for the truck just registered. */
    fun openAccountDocuments() =
        open(R.id.registerDocumentsFragment, bundleOf("carrierKey" to carrierKey, "truckKey" to truckKey))

    /** A step gets the activity's extras too (app, Mixpanel project, terms' address). */
    private fun open(destination: Int, arguments: Bundle) =
        navController.navigate(destination, Bundle(intent.extras ?: Bundle()).apply { putAll(arguments) })
}
