package com.evdezo.trucks.data.config

/**
 * Moves an IncrementalPage on to the next page: same size, the page number (its offset) plus one.
 */
class IncrementalPageEditor(private val page: IncrementalPage) : Page.Editor {

    override fun incrementOffset(): Page {
        return IncrementalPage(page.size(), page.offset() + 1)
    }
}
