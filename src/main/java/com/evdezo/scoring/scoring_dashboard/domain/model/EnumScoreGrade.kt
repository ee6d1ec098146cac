/*
 * Fixed set of five score grades, ordered from EXCELLENT down to NO_SCORE.
 */
package com.evdezo.scoring.scoring_dashboard.domain.model

enum class EnumScoreGrade {
    EXCELLENT, VERY_GOOD, GOOD, NEEDS_IMPROVEMENT, NO_SCORE
}
