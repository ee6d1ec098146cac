/*
 * Picks the direction in which ResolvePortsNameUseCaseImpl rewrites load-type list entries.
 */
package com.evdezo.transactions_api_module.ui.filter.domain.usecase

enum class ResolutionMode {
    MERGE,
    SPLIT
}
