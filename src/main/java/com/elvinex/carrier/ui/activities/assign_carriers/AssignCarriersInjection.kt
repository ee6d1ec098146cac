/*
 * Builds a fresh AssignCarriersUseCase on every inject call; nothing is cached.
 */
package com.elvinex.carrier.ui.activities.assign_carriers

object AssignCarriersInjection {
    private fun provideUseCase(): AssignCarriersUseCase {
        return AssignCarriersUseCase()
    }

    fun inject(): AssignCarriersUseCase {
        return provideUseCase()
    }
}
