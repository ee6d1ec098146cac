package com.evdezo.trucks.data.config

/**
 * Page
 * @property size Int
 * @property offset Int
 */
interface Page {

    /**
     * size
     * @return Int
     */
    fun size(): Int

    /**
     * offset
     * @return Int
     */
    fun offset(): Int

    /**
     * edit
     * @return Editor
     */
    fun edit(): Editor

    /**
     * Editor
     */
    interface Editor {

        /**
         * incrementOffset
         * @return Page
         */
        fun incrementOffset(): Page
    }

    companion object {

        const val MIN_PAGE_SIZE = 1

        /**
         * The default equals MAX_PAGE_SIZE, so a default page already requests the largest size,
         * 50.
         */
        const val DEFAULT_PAGE_SIZE = 50

        const val MAX_PAGE_SIZE = 50
    }
}
