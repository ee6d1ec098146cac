/*
 * Selects the dashboard layout: the normal view or the carrier view.
 */
package com.evdezo.scoring.scoring_dashboard.ui

enum class EnumScoreViewType {
    NormalView, CarrierUnderFPView
}
