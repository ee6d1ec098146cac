package com.evdezo.transactions_api_module.ui.filter.error

import com.evdezo.transactions_api_module.ui.filter.presentation.FilterMode

/**
 * Thrown when a filter screen is asked for a mode that its kind of filter does not serve.
 */
class InvalidFilterModeException(filterMode: FilterMode, filterType: Class<*>) :
    IllegalArgumentException("Filter mode $filterMode is not supported by ${filterType.simpleName}")
