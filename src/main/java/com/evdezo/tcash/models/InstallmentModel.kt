package com.evdezo.tcash.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One installment of a loan: its due date (as the backend writes it), amount and what was paid of it. */
@Parcelize
data class InstallmentModel(
    val dueDate: String,
    val amount: Double,
    val paidAmount: Double
) : Parcelable
