package com.evdezo.transactions_api_module.model

/**
 * The time left (ms) to answer a load as the backend gave it, and when it was read
 * (System.currentTimeMillis), so the load expires at parsedAt + originTime.
 */
class TimerMetadata(
    var originTime: Long = 0,
    var parsedAt: Long = 0
)
