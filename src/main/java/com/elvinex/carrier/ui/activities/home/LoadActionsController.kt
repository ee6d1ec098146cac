/*
 * Decides which confirm and cancel actions a load allows, based on three flags of its
 * TransactionModel, and calls exactly one matching abstract callback. The init block runs
 * getLoadActionsStatus, which maps the flags to one of seven LoadActionButtonsStatus singletons.
 * toggleLoadActionsButtons then dispatches that state to its callback. Subclasses supply the seven
 * callbacks. Because these callbacks run from the superclass constructor, they execute before any
 * subclass property initializers.
 */
package com.elvinex.carrier.ui.activities.home

import com.evdezo.transactions_api_module.model.TransactionModel

abstract class LoadActionsController(private val transactionModel: TransactionModel) {
    init {
        toggleLoadActionsButtons(getLoadActionsStatus())
    }

    /**
     * Each of the seven states has its own branch, so every construction triggers exactly one
     * callback. A state added without a branch here would trigger no callback at all.
     */
    private fun toggleLoadActionsButtons(actionButtonsStatus: LoadActionButtonsStatus) {
        if (actionButtonsStatus == LoadActionButtonsStatus.CouldCancelState) {
            onCancelOnlyAvailable()
        } else if (actionButtonsStatus == LoadActionButtonsStatus.CouldEditCancellationState) {
            onEditCancellationOnlyAvailable()
        } else if (actionButtonsStatus == LoadActionButtonsStatus.CouldConfirmState) {
            onConfirmOnlyAvailable()
        } else if (actionButtonsStatus == LoadActionButtonsStatus.CouldCancelAndConfirmState) {
            onConfirmAndCancelAvailable()
        } else if (actionButtonsStatus == LoadActionButtonsStatus.ConfirmAndCancelNotAvailableState) {
            onConfirmAndCancelUnAvailable()
        } else if (actionButtonsStatus == LoadActionButtonsStatus.CouldEditConfirmationState) {
            onEditConfirmationOnlyAvailable()
        } else if (actionButtonsStatus == LoadActionButtonsStatus.CouldEditConfirmationAndCancelState) {
            onEditConfirmationAndCancelAvailable()
        }
    }

    abstract fun onCancelOnlyAvailable()

    abstract fun onEditCancellationOnlyAvailable()

    abstract fun onConfirmAndCancelAvailable()

    abstract fun onEditConfirmationOnlyAvailable()

    abstract fun onEditConfirmationAndCancelAvailable()

    abstract fun onConfirmOnlyAvailable()

    abstract fun onConfirmAndCancelUnAvailable()

    /**
     * Tests isConfirmable, confirmed() and isCancellable together. For example, a load that is
     * confirmable, not confirmed and cancellable gives CouldCancelAndConfirmState. Of the eight
     * flag combinations, the two that are neither confirmable nor cancellable fall through to
     * ConfirmAndCancelNotAvailableState.
     */
    private fun getLoadActionsStatus(): LoadActionButtonsStatus {
        return if (transactionModel.isConfirmable && !transactionModel.confirmed() && !transactionModel.isCancellable) {
            LoadActionButtonsStatus.CouldConfirmState
        } else if (transactionModel.isConfirmable && !transactionModel.confirmed() && transactionModel.isCancellable) {
            LoadActionButtonsStatus.CouldCancelAndConfirmState
        } else if (transactionModel.isConfirmable && transactionModel.confirmed() && transactionModel.isCancellable) {
            LoadActionButtonsStatus.CouldEditConfirmationAndCancelState
        } else if (transactionModel.isConfirmable && transactionModel.confirmed() && !transactionModel.isCancellable) {
            LoadActionButtonsStatus.CouldEditConfirmationState
        } else if (!transactionModel.isConfirmable && !transactionModel.confirmed() && transactionModel.isCancellable) {
            LoadActionButtonsStatus.CouldCancelState
        } else if (!transactionModel.isConfirmable && transactionModel.confirmed() && transactionModel.isCancellable) {
            LoadActionButtonsStatus.CouldEditCancellationState
        } else {
            LoadActionButtonsStatus.ConfirmAndCancelNotAvailableState
        }
    }

    /**
     * The states carry no data and are singletons, so the == checks above amount to identity
     * comparisons.
     */
    sealed class LoadActionButtonsStatus {
        object CouldCancelState : LoadActionButtonsStatus()
        object CouldEditCancellationState : LoadActionButtonsStatus()
        object CouldConfirmState : LoadActionButtonsStatus()
        object CouldCancelAndConfirmState : LoadActionButtonsStatus()
        object CouldEditConfirmationState : LoadActionButtonsStatus()
        object CouldEditConfirmationAndCancelState : LoadActionButtonsStatus()
        object ConfirmAndCancelNotAvailableState : LoadActionButtonsStatus()
    }
}
