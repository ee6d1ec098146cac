/*
 * Callbacks for the cancel and confirm actions of a load.
 */
package com.elvinex.carrier.ui.activities.home.interfaces

interface ILoadActionsInteraction {

    fun onCancelClicked()

    fun onConfirmClicked()
}
