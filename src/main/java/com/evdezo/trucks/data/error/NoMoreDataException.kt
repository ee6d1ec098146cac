package com.evdezo.trucks.data.error

/**
 * The requested page is past the last one: the list has no more items.
 */
class NoMoreDataException : Exception()
