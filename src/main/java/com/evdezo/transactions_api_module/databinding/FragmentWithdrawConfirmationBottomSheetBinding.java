/*
 * Binds the withdrawal confirmation bottom sheet, whose FrameLayout root holds three included
 * sub-layouts: payment info, confirmation and declined. bind finds each include by ID and hands
 * that view to the matching nested binding's bind. The resulting object therefore exposes nested
 * binding objects rather than plain views. Lookups run in that fixed order, and a missing include
 * or a missing view inside one stops the whole bind.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;

/** Binding for R.layout.fragment_withdraw_confirmation_bottom_sheet. */
public final class FragmentWithdrawConfirmationBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding, not a View, whose own getRoot gives the included view.
   */
  @NonNull
  public final TfastWithdrawalPaymentInfoBinding layoutWithdrawalPaymentInfo;

  @NonNull
  public final TfastWithdrawalConfirmationBinding layoutWithdrawalConfirmation;

  @NonNull
  public final TfastWithdrawalDeclinedBinding layoutWithdrawalDeclined;

  private FragmentWithdrawConfirmationBottomSheetBinding(@NonNull FrameLayout rootView, @NonNull TfastWithdrawalPaymentInfoBinding layoutWithdrawalPaymentInfo, @NonNull TfastWithdrawalConfirmationBinding layoutWithdrawalConfirmation, @NonNull TfastWithdrawalDeclinedBinding layoutWithdrawalDeclined) {
    this.rootView = rootView;
    this.layoutWithdrawalPaymentInfo = layoutWithdrawalPaymentInfo;
    this.layoutWithdrawalConfirmation = layoutWithdrawalConfirmation;
    this.layoutWithdrawalDeclined = layoutWithdrawalDeclined;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithdrawConfirmationBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithdrawConfirmationBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_withdraw_confirmation_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithdrawConfirmationBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_withdrawal_payment_info;
      // Found as a plain View because the nested binding sets its own root type when it binds.
      View layoutWithdrawalPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithdrawalPaymentInfo == null) {
        break missingId;
      }
      // Can throw its own NullPointerException naming a view inside the include. That exception
      // leaves this method directly and skips the later includes.
      TfastWithdrawalPaymentInfoBinding binding_layoutWithdrawalPaymentInfo = TfastWithdrawalPaymentInfoBinding.bind(layoutWithdrawalPaymentInfo);

      id = R.id.layout_withdrawal_confirmation;
      View layoutWithdrawalConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithdrawalConfirmation == null) {
        break missingId;
      }
      // Runs only after payment info has bound fully, so an error here means the first include is
      // complete.
      TfastWithdrawalConfirmationBinding binding_layoutWithdrawalConfirmation = TfastWithdrawalConfirmationBinding.bind(layoutWithdrawalConfirmation);

      id = R.id.layout_withdrawal_declined;
      View layoutWithdrawalDeclined = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithdrawalDeclined == null) {
        break missingId;
      }
      TfastWithdrawalDeclinedBinding binding_layoutWithdrawalDeclined = TfastWithdrawalDeclinedBinding.bind(layoutWithdrawalDeclined);

      // The root must be a FrameLayout, and the cast runs after all three nested binds have
      // succeeded.
      return new FragmentWithdrawConfirmationBottomSheetBinding((FrameLayout) rootView, binding_layoutWithdrawalPaymentInfo, binding_layoutWithdrawalConfirmation, binding_layoutWithdrawalDeclined);
    }
    // Reached only when an include itself is missing, so here id is one of the three
    // layout_withdrawal IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
