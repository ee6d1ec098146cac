/*
 * Two outcomes a trucks flow can report: a truck added or deleted.
 */
package com.evdezo.trucks.utils

enum class TrucksResult {
    NEW_TRUCK_ADDED, TRUCK_DELETED
}
