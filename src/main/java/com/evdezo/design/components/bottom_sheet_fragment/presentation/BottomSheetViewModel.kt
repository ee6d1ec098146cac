package com.evdezo.design.components.bottom_sheet_fragment.presentation

import androidx.lifecycle.ViewModel

/** The view model of a bottom sheet; [SetBottomSheetBehaviorAction] receives it with the sheet. */
class BottomSheetViewModel : ViewModel()
