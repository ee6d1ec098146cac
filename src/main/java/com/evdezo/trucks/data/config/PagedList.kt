package com.evdezo.trucks.data.config

/**
 * One page of a list: the page it was read with, and its items.
 */
class PagedList<T>(val page: Page, val data: List<T>)
