/*
 * Defines an ordered chain of payment statuses, each pairing a string key with the status after
 * it: following next from PendingPodUpload passes PendingPodSubmission, PendingPaymentCycle,
 * PaymentDeclined and Paid, ending at Canceled.
 */
package com.evdezo.transactions_api_module.ui.pastloads

import com.evdezo.transactions_api_module.enums.EnumPaymentStatus

sealed class TransactionPaymentsStatus(val key: String, val next: TransactionPaymentsStatus?) {

    object PendingPodUpload : TransactionPaymentsStatus(EnumPaymentStatus.PENDING_POD_UPLOAD.key, PendingPodSubmission)

    object PendingPodSubmission :
        TransactionPaymentsStatus(
            EnumPaymentStatus.PENDING_POD_SUBMISSION.key,
            PendingPaymentCycle
        )

    object PendingPaymentCycle :
        TransactionPaymentsStatus(
            EnumPaymentStatus.PENDING_PAYMENT_CYCLE.key,
            PaymentDeclined
        )

    object PaymentDeclined : TransactionPaymentsStatus(EnumPaymentStatus.DECLINED.key, Paid)

    object Paid : TransactionPaymentsStatus(EnumPaymentStatus.PAID.key, Canceled)

    /**
     * Last link, so next is null; its key is a literal rather than an EnumPaymentStatus key.
     */
    object Canceled : TransactionPaymentsStatus("-ps", null)
}
