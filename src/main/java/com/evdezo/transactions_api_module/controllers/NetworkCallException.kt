package com.evdezo.transactions_api_module.controllers

/**
 * A request that the backend answered with an error, or that did not reach it (500).
 */
class NetworkCallException(val responseCode: Int) : Exception("request failed with $responseCode")
