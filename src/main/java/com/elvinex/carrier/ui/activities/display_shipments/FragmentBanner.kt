/*
 * Shows an account-status banner whose text and tap behaviour depend on a display mode and an
 * account state passed as fragment arguments. newInstance stores both in a Bundle, onCreate reads
 * them back into lateinit fields, and getContentBindingView inflates the binding. onViewCreated
 * then calls fillBanner, which needs the fields and the binding already set. For Lead or
 * PendingInformation accounts, profile mode shows plain pending text, while marketplace mode adds
 * a styled link and makes the whole frame open the profile; every other state hides the banner.
 */
package com.elvinex.carrier.ui.activities.display_shipments

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import com.elvinex.carrier.R
import com.elvinex.carrier.analytics.Events
import com.elvinex.carrier.databinding.FragmentBannerBinding
import com.elvinex.carrier.ui.fragments.FragmentBase
import com.elvinex.partner.ui.activities.base.BindingView
import com.evdezo.design.fontAwesome.IconStyle
import com.evdezo.design.fontAwesome.setFaIcon
import com.evdezo.identity_module.enums.EnumAccountStates

/**
 * These keys are shared by newInstance, which writes them, and onCreate, which reads them, so both
 * sides must use the same constant.
 */
private const val ARG_VIEW = "paramScreenView"
private const val ARG_ACCOUNT_STATE = "paramAccountState"

class FragmentBanner : FragmentBase(), BindingView {
    /**
     * Set only in onCreate when arguments exist, so the fragment must be built through newInstance
     * or fillBanner fails on an uninitialized property.
     */
    private lateinit var bannerMode: BannerModes
    private lateinit var accountState: EnumAccountStates

    private lateinit var binding: FragmentBannerBinding

    enum class BannerModes {
        VIEW_PROFILE, VIEW_MARKETPLACE
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key gives null, and the cast to a non-null enum then throws.
            bannerMode = it.getSerializable(ARG_VIEW) as BannerModes
            accountState = it.getSerializable(ARG_ACCOUNT_STATE) as EnumAccountStates
        }
    }

    override fun getContentBindingView(): View {
        // fillBanner reads this binding, so inflation has to happen before onViewCreated runs.
        binding = FragmentBannerBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun getContentView(): Int {
        return R.layout.fragment_banner
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fillBanner()
    }

    private fun isEnabledForCountry(): Boolean {
        return true
    }

    override fun onSuccess(response: String?, apiCode: Int) {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param mode
     * @param accountState
     * @return A new instance of fragment FragmentBanner.
     */
    companion object {
        @JvmStatic
        fun newInstance(mode: BannerModes, accountState: EnumAccountStates): FragmentBanner {
            val fragment = FragmentBanner()
            val args = Bundle()
            // Both enums are stored as Serializable, which is what onCreate's getSerializable
            // casts rely on.
            args.putSerializable(ARG_VIEW, mode)
            args.putSerializable(ARG_ACCOUNT_STATE, accountState)
            fragment.arguments = args
            return fragment
        }
    }

    private fun fillBanner() {
        // The icon is set for every state, including the ones that then hide the whole frame.
        binding.tvInfo.setFaIcon(R.string.fa_exclamation_circle, IconStyle.Solid)
        when (accountState) {
            EnumAccountStates.Lead,
            EnumAccountStates.PendingInformation -> {
                when (bannerMode) {
                    BannerModes.VIEW_PROFILE -> {
                        binding.tvInfo.setText(R.string.banner_profile_pending_info)
                    }
                    BannerModes.VIEW_MARKETPLACE -> {
                        // The trailing space separates the message from the link text, and the
                        // length of message is where the styled part starts. For example, if
                        // message is 30 characters, the spans cover index 30 to the end.
                        val message = getString(R.string.banner_profile_pending_info) + " "
                        val viewProfileSpannable =
                            SpannableStringBuilder(getString(R.string.view_profile))
                        val fullText: Spannable = SpannableStringBuilder(message).append(
                            viewProfileSpannable
                        )
                        // With a 30-character message and a 12-character link, fullText is 42 long
                        // and each span covers 30 to 42; EXCLUSIVE_INCLUSIVE means text added at
                        // the end would join the styling, but text inserted at index 30 would not.
                        fullText.setSpan(UnderlineSpan(), message.length, fullText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                        fullText.setSpan(
                            StyleSpan(Typeface.BOLD),
                            message.length,
                            fullText.length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        fullText.setSpan(
                            ForegroundColorSpan(Color.BLACK), message.length,
                            fullText.length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        binding.tvInfo.text = fullText

                        // The listener goes on the whole frame rather than the link text, and only
                        // in marketplace mode, so the profile-mode banner does nothing when
                        // tapped; the click is tracked before navigating.
                        binding.mainFrameLayout.setOnClickListener {
                            Events.trackClickOnBannerViewProfile()
                            navigationHelper.goToMainActivityAtProfile()
                        }
                    }
                }
            }
            else -> {
                // GONE also frees the banner's layout space, unlike INVISIBLE.
                binding.mainFrameLayout.visibility = View.GONE
            }
        }
    }
}
