/*
 * Names the score components, each tied to an integer key.
 */
package com.evdezo.scoring.scoring_dashboard.data.repository.model

enum class EnumScoreComponents(val key: Int) {
    CarrierScore(1),
    Traceability(15),
    PODUpload(17),
    OnTimePickupCarrierScores(21),
    PartnerScore(32);

    companion object {
        fun findByValue(value: Int): EnumScoreComponents {
            // Unknown keys, such as 99, resolve to CarrierScore rather than null.
            return EnumScoreComponents.values().find { it.key == value } ?: CarrierScore
        }
    }
}
