/*
 * Toggles the load actions menu with confirm and cancel, cancel only, or confirm only.
 */
package com.elvinex.carrier.ui.activities.home.interfaces

interface ILoadActionsToggleInteraction {

    fun toggleLoadActionsMenuVisibilityWithConfirmAndCancel()

    fun toggleLoadActionsMenuVisibilityWithCancelOnly()

    fun toggleLoadActionsMenuVisibilityWithConfirmOnly()
}
