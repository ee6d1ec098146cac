/*
 * Maps numeric account state codes to enum constants. Each constant then maps to display text,
 * icon and color resources, and to the load-assignment and bidding permission checks. findByValue
 * turns a raw code into a state, and the companion helpers read that state.
 * checkForDeactivatedAccount also opens the deactivated screen when the state is Deactivated.
 */
package com.evdezo.identity_module.enums

import android.app.Activity
import com.evdezo.identity_module.R
import com.evdezo.identity_module.ui.Navigation
import com.evdezo.identity_module.ui.deactivated_account.ActivityDeactivatedAccount

enum class EnumAccountStates(val key: Int) {
    Deactivated(4),
    PendingVerification(-1),
    PendingOnBoard(-2),
    Lead(-4),
    PendingInformation(-3),
    Active(3);

    /**
     * Returns true only for Deactivated, after asking Navigation to show the deactivated screen in
     * the given mode. Callers can use the true result to stop their own flow.
     */
    fun checkForDeactivatedAccount(activity: Activity, mode: ActivityDeactivatedAccount.Modes): Boolean {
        return if (this == Deactivated) {
            Navigation.showDeactivatedScreen(activity, mode)
            true
        } else false
    }

    companion object {
        @JvmStatic
        fun findByValue(value: Int): EnumAccountStates {
            // Scans every constant in turn. An unknown code such as 7 yields PendingVerification
            // rather than null or an exception.
            return values().find { it.key == value } ?: PendingVerification
        }


        fun getStateText(qualificationState: EnumAccountStates): Int {
            return when (qualificationState) {
                Active -> R.string.qualification_state_active
                Deactivated -> R.string.deactivated
                Lead -> R.string.qualification_state_lead
                PendingInformation -> R.string.qualification_state_pending_info
                PendingOnBoard -> R.string.qualification_state_pending_onboarding
                PendingVerification -> R.string.qualification_state_pending_verification
            }
        }

        fun getStateIcon(qualificationState: EnumAccountStates): Int {
            return when (qualificationState) {
                // Icon values are string resource IDs, not drawable IDs.
                Active -> R.string.fa_badge_check
                Deactivated -> R.string.fa_ban
                Lead -> R.string.fa_mobile
                PendingInformation -> R.string.fa_file_exclamation
                PendingOnBoard -> R.string.fa_presentation
                PendingVerification -> R.string.fa_clipboard_list_check
            }
        }

        fun getStateColor(qualificationState: EnumAccountStates): Int {
            return when (qualificationState) {
                Active -> R.color.green
                Deactivated -> R.color.red
                Lead -> R.color.black
                PendingInformation -> R.color.orange
                PendingOnBoard -> R.color.orange
                PendingVerification -> R.color.orange
            }
        }

        /**
         * Extension shortcuts let callers write state.icon() and state.color() once these are
         * imported from the companion.
         */
        fun EnumAccountStates.icon(): Int {
            return getStateIcon(this)
        }

        fun EnumAccountStates.color(): Int {
            return getStateColor(this)
        }

        @JvmStatic
        fun canBeAssignedToLoad(qualificationState: EnumAccountStates?): Boolean {
            // Every constant is listed, so only a null state reaches the else branch, and it is
            // allowed. Only Lead and PendingInformation return false.
            return when (qualificationState) {
                Active -> true
                Deactivated -> true
                Lead -> false
                PendingInformation -> false
                PendingOnBoard -> true
                PendingVerification -> true
                else -> true
            }
        }

        @JvmStatic
        fun canUserBid(enumAccountStates: EnumAccountStates?): Boolean {
            // Returns true for null and for every other state, Deactivated and Lead included.
            return enumAccountStates != PendingInformation
        }

    }

}
