package com.evdezo.trucks.data.config

/**
 * Page
 * @param size Int
 * @param offset Int
 * @constructor
 */
class IncrementalPage(private val size: Int, private val offset: Int) :
    Page {

    override fun size(): Int {
        return this.size
    }

    override fun offset(): Int {
        return this.offset
    }

    override fun edit(): Page.Editor {
        return IncrementalPageEditor(this)
    }

    companion object {
        /**
         * initial list page
         * @return Page
         */
        fun initial(): IncrementalPage {
            // The first page always starts at offset 0 with DEFAULT_PAGE_SIZE, so the first
            // request asks for 50 items.
            val page = Page.DEFAULT_PAGE_SIZE
            return IncrementalPage(page, 0)
        }
    }
}
