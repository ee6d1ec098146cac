/*
 * Keeps a constant label and a process-wide processID that starts as null until something assigns
 * it.
 */
package com.elvinex.carrier.utilities.constants

object ProcessDeathDetector {
    const val processName: String = "Process ID"
    var processID: String? = null
}
