package com.evdezo.transactions_api_module.ui.withdraw_t_fast

/** Told by the confirmation sheet when the withdrawal went through. */
interface WithdrawBottomSheetInteractor {
    fun onAmountsWithdrawnSuccessfully()
}
