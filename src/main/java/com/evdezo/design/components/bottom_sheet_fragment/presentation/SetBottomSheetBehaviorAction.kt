/*
 * Sets whether the fragment's bottom sheet dialog can be cancelled, then looks up the Material
 * sheet container and passes its BottomSheetBehavior to the caller's callback.
 */
package com.evdezo.design.components.bottom_sheet_fragment.presentation

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal class SetBottomSheetBehaviorAction(
  private val isCancelable: Boolean, private val onBehavior: (BottomSheetBehavior<*>) -> Unit
) : (BottomSheetDialogFragment, ViewBinding, BottomSheetViewModel) -> Unit {
  override fun invoke(
    fragment: BottomSheetDialogFragment, binding: ViewBinding, model: BottomSheetViewModel
  ) {
    (fragment.dialog as BottomSheetDialog?)?.apply {
      // Runs only when the dialog is non-null; any dialog that is not a BottomSheetDialog makes
      // the cast throw.
      setCancelable(isCancelable)
      // If the container view is missing, onBehavior is never called.
      findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
        BottomSheetBehavior.from(it).apply {
          onBehavior(this)
        }
      }
    }
  }
}
