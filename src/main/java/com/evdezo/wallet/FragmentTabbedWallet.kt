/*
 * Shows a two-tab wallet screen whose pages list paid and upcoming transactions. newInstance packs
 * the caller's values into the arguments bundle, and getExtras reads them back under the same
 * string keys. onCreateView binds the layout to the view returned by the base class. onViewCreated
 * attaches a ViewPager2 and its tab titles only when an account key was supplied. The nested
 * adapter builds one FragmentWallet per page and picks the transaction type from the persona.
 */
package com.evdezo.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.evdezo.base_module.base.BaseFragment
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.helper.LogHelper
import com.evdezo.wallet.databinding.FragmentTabbedWalletBinding

class FragmentTabbedWallet : BaseFragment() {

    companion object {

        /**
         * These tab indices are used both for the tab titles and for choosing the page in
         * createFragment, so they must stay within 0 until getItemCount.
         */
        const val PAID_WALLET_TAB_POSITION = 0
        const val UPCOMING_WALLET_TAB_POSITION = 1

        /**
         * Each key written here must match the key read in getExtras. A null accountKey is left
         * out of the bundle, so getExtras reads null and no tabs are set up.
         */
        fun newInstance(
            appName: EnumAppName,
            enumPersonaType: EnumPersonaType,
            enumDisplayTransactionsType: EnumDisplayTransactionsType,
            mixPanelToken: String,
            mobileNumber: String,
            accountKey: String? = null
        ): FragmentTabbedWallet {
            val bundle = Bundle()
            val fragmentTabbedWallet = FragmentTabbedWallet()
            bundle.apply {
                putParcelable("ENUM_APPNAME", appName)
                putParcelable("ENUM_PERSONA_TYPE", enumPersonaType)
                // This enum is stored as Serializable while the other two are Parcelable, so
                // getExtras must read each one with the matching getter.
                putSerializable("ENUM_SHIPMENT_TYPE", enumDisplayTransactionsType)
                putString("MIX_PANEL_TOKEN_KEY", mixPanelToken)
                putString("MOBILE_NUMBER", mobileNumber)
                accountKey?.let { putString("ACCOUNT_KEY", it) }
            }
            fragmentTabbedWallet.arguments = bundle
            return fragmentTabbedWallet
        }
    }

    private lateinit var binding: FragmentTabbedWalletBinding

    private lateinit var appName: EnumAppName
    private lateinit var enumPersonaType: EnumPersonaType
    private lateinit var enumDisplayTransactionsType: EnumDisplayTransactionsType
    private lateinit var mixPanelTokenKey: String
    private lateinit var mobileNumber: String
    private var accountKey: String? = null

    override fun getContentView(): Int = R.layout.fragment_tabbed_wallet

    override fun getExtras() {
        requireArguments().let {
            // requireArguments throws if the fragment has no arguments, and each !! throws if a
            // required key is missing.
            appName = it.getParcelable("ENUM_APPNAME")!!
            enumPersonaType = it.getParcelable("ENUM_PERSONA_TYPE")!!
            enumDisplayTransactionsType =
                it.getSerializable("ENUM_SHIPMENT_TYPE") as EnumDisplayTransactionsType
            mixPanelTokenKey = it.getString("MIX_PANEL_TOKEN_KEY")!!
            mobileNumber = it.getString("MOBILE_NUMBER")!!
            accountKey = it.getString("ACCOUNT_KEY")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // If the base class returns a null view, binding is never assigned and reading
        // binding.root throws UninitializedPropertyAccessException.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.let {
            binding = FragmentTabbedWalletBinding.bind(view)
        }
        return binding.root
    }

    override fun initializeValues() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWalletViewPager()
    }

    // The wallet tabs are only shown when an account key was passed in.
    private fun setupWalletViewPager() {
        // The adapter gets the child fragment manager and this fragment's lifecycle, so the pages
        // belong to this fragment rather than to the activity.
        accountKey?.let {
            binding.viewPagerWallet.adapter = WalletPagerAdapter(
                childFragmentManager,
                lifecycle,
                appName,
                enumPersonaType,
                mixPanelTokenKey,
                mobileNumber,
                it
            )
            // attach() creates one tab per adapter item and names it by position. A position other
            // than 0 or 1 would get a tab with no text.
            TabLayoutMediator(
                binding.tabLayoutWallet,
                binding.viewPagerWallet
            ) { tab, position ->
                when (position) {
                    PAID_WALLET_TAB_POSITION -> tab.text = this.getString(R.string.wallet_paid)
                    UPCOMING_WALLET_TAB_POSITION -> tab.text =
                        this.getString(R.string.wallet_upcoming)
                }
            }.attach()
        }
    }

    override fun initializeObservers() {

    }

    /**
     * Holds the shared arguments and builds each wallet page on demand. The two pages differ only
     * in their WalletMode.
     */
    class WalletPagerAdapter(
        fm: FragmentManager,
        lifeCycle: Lifecycle,
        private val appName: EnumAppName,
        private val enumPersonaType: EnumPersonaType,
        private val mixpanelToken: String,
        private val mobileNumber: String,
        private val accountKey: String
    ) : FragmentStateAdapter(fm, lifeCycle) {

        /**
         * Because the count is fixed at 2, createFragment is only asked for positions 0 and 1.
         */
        override fun getItemCount(): Int  = 2

        private fun getDisplayTransactionType(): EnumDisplayTransactionsType {
            // For example, a CARRIER persona gives CarrierShipment. Any other persona fails only
            // when a page is first created, not when the adapter is built.
            return when(enumPersonaType) {
                EnumPersonaType.CARRIER -> EnumDisplayTransactionsType.CarrierShipment
                EnumPersonaType.PARTNER -> EnumDisplayTransactionsType.PartnerShipment
                else -> {
                    val exception = IllegalStateException("wallet not supported in this app : " +
                            "$appName || $enumPersonaType")
                    // The logged exception includes the app name and persona for diagnosis. The
                    // thrown exception carries only the general message.
                    LogHelper.logNonFatalException(exception)
                    throw IllegalStateException("wallet not supported in this app")
                }
            }
        }

        override fun createFragment(position: Int): Fragment {
            return when(position) {
                PAID_WALLET_TAB_POSITION -> FragmentWallet.newInstance(
                    FragmentWallet.WalletMode.PAID,
                    appName,
                    mixpanelToken,
                    mobileNumber,
                    accountKey,
                    getDisplayTransactionType()
                )
                UPCOMING_WALLET_TAB_POSITION -> FragmentWallet.newInstance(
                    FragmentWallet.WalletMode.UPCOMING,
                    appName,
                    mixpanelToken,
                    mobileNumber,
                    accountKey,
                    getDisplayTransactionType()
                )
                else -> {
                    // This branch runs only if getItemCount grows beyond the two defined
                    // positions.
                    LogHelper.logNonFatalException(IllegalStateException("no such wallet mode"))
                    throw IllegalStateException("no such wallet mode")
                }
            }
        }

    }
}
