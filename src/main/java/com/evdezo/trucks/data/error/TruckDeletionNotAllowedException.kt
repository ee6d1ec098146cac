package com.evdezo.trucks.data.error

/**
 * The server refuses to delete the truck (it is in use).
 */
class TruckDeletionNotAllowedException : Exception()
