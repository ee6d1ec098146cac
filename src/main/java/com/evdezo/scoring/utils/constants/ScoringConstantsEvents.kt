/*
 * Analytics event names and parameter keys; the tips dialog logs viewedPerformanceTips when its
 * view is created.
 */
package com.evdezo.scoring.utils.constants

object ScoringConstantsEvents {

    /** event  **/
    const val viewedPerformanceTips = "viewed performance tips"

    const val viewedFleetDriverScore = "Viewed Fleet Driver Score"

    /** parameters **/

    const val driverNameKey = "Driver Name"
    const val driverOverallScoreKey = "Driver Overall Score"
}
