package com.evdezo.trucks.data.error

/**
 * DuplicateLicensePlateException
 *
 * @constructor Create empty Duplicate license plate exception
 */
class DuplicateLicensePlateException : Exception()
