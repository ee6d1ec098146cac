/*
 * Shows the current transaction's ID and an icon that opens a load-actions menu, and runs the load
 * confirmation and cancellation dialogs. createView reads the stored transaction, fills in the ID
 * and registers this fragment with its parent FragmentHome for load-action and load-status
 * callbacks. Once the view exists, the fragment observes the activity-scoped transaction details
 * ViewModel. Each new model replaces the field and recomputes the icon. Icon taps go to an
 * ILoadActionsToggleInteraction set from outside. A successful confirmation updates the model
 * locally and recomputes the icon again.
 */
package com.elvinex.carrier.ui.activities.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.elvinex.carrier.R;
import com.elvinex.carrier.ui.activities.home.interfaces.ILoadActionsInteraction;
import com.elvinex.carrier.ui.activities.home.interfaces.ILoadActionsToggleInteraction;
import com.elvinex.carrier.ui.activities.home.interfaces.ILoadStatusInteraction;
import com.elvinex.carrier.ui.fragments.FragmentBase;
import com.evdezo.base_module.utilities.enums.EnumAppName;
import com.evdezo.base_module.utilities.utilities_helper.Utilities;
import com.evdezo.transactions_api_module.controllers.get_transaction_details.GetTransactionDetailsViewModel;
import com.evdezo.transactions_api_module.model.TransactionModel;
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load.FragmentLoadCancellationDialog;
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load.LoadCancellationUiState;
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.confirm_load.FragmentLoadConfirmationDialog;
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.confirm_load.LoadConfirmationUiState;
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage;

public class FragmentTransactionHeader extends FragmentBase implements ILoadActionsInteraction, ILoadStatusInteraction {

    @BindView(R.id.tv_id)
    TextView idTextView;
    @BindView(R.id.iv_load_actions)
    ImageView loadActionsImageView;

    /**
     * First set from TransactionModelDataStorage in createView, then replaced by each ViewModel
     * emission; both dialogs read its key.
     */
    private TransactionModel transactionModel;
    /**
     * Must be set through setLoadActionsToggleInteraction before the icon is tapped, because the
     * click handlers call it directly.
     */
    private ILoadActionsToggleInteraction loadActionsToggleInteraction;

    public static FragmentTransactionHeader newInstance() {
        return new FragmentTransactionHeader();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_transaction_header;
    }

    @Override
    protected void createView(View view) {
        getExtras();
        fillView();
        // The cast requires this fragment to be hosted inside a FragmentHome and throws otherwise.
        FragmentHome parentFragment = (FragmentHome) getParentFragment();
        parentFragment.setLoadActionsItemsInteraction(this);
        parentFragment.setLoadStatusTransactionHeaderInteraction(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoping the ViewModel to the activity shares the transaction with other users of that
        // activity; observing with the view's lifecycle stops the updates once the view is
        // destroyed.
        GetTransactionDetailsViewModel getTransactionDetailsViewModel = new ViewModelProvider(requireActivity()).get(GetTransactionDetailsViewModel.class);
        getTransactionDetailsViewModel.getTransactionModel().observe(getViewLifecycleOwner(), transactionModel -> {
            this.transactionModel = transactionModel;
            setLoadStatus(transactionModel);
        });
    }

    /**
     * Changes the given model in place, marking it confirmed and confirmable, and returns the same
     * object so it can be passed straight to setLoadStatus.
     */
    private TransactionModel showTruckIconWithEditAndCancelAvailable(TransactionModel transactionModel) {
        transactionModel.setIsAlreadyConfirmed(true);
        transactionModel.setConfirmable(true);
        return transactionModel;
    }

    private void getExtras() {
        transactionModel = TransactionModelDataStorage.INSTANCE.getTransactionModel(requireContext());
    }

    @Override
    public void onSuccess(String message, int code) {

    }

    private void setLoadStatus(TransactionModel transactionModel) {
        // Each callback sets the actions icon: the three edit variants show it and bind its tap to
        // the matching menu toggle, while the other four hide it. Rebinding the listener on every
        // call keeps the tap in step with the latest state.
        new LoadActionsController(transactionModel) {
            @Override
            public void onEditConfirmationAndCancelAvailable() {
                loadActionsImageView.setVisibility(View.VISIBLE);
                loadActionsImageView.setOnClickListener(v -> loadActionsToggleInteraction.toggleLoadActionsMenuVisibilityWithConfirmAndCancel());
            }

            @Override
            public void onEditConfirmationOnlyAvailable() {
                loadActionsImageView.setVisibility(View.VISIBLE);
                loadActionsImageView.setOnClickListener(v -> loadActionsToggleInteraction.toggleLoadActionsMenuVisibilityWithConfirmOnly());
            }

            @Override
            public void onCancelOnlyAvailable() {
                loadActionsImageView.setVisibility(View.GONE);
            }

            @Override
            public void onEditCancellationOnlyAvailable() {
                loadActionsImageView.setVisibility(View.VISIBLE);
                loadActionsImageView.setOnClickListener(v -> loadActionsToggleInteraction.toggleLoadActionsMenuVisibilityWithCancelOnly());
            }

            @Override
            public void onConfirmOnlyAvailable() {
                loadActionsImageView.setVisibility(View.GONE);
            }

            @Override
            public void onConfirmAndCancelAvailable() {
                loadActionsImageView.setVisibility(View.GONE);
            }

            @Override
            public void onConfirmAndCancelUnAvailable() {
                loadActionsImageView.setVisibility(View.GONE);
            }
        };
    }

    private void fillView() {
        // Skipped when the fragment is detached, because formatting the ID needs a context.
        if (getActivity() == null) return;
        idTextView.setText(Utilities.formatStrings(getActivity(), R.string.id_append, transactionModel.getId()));
    }

    public void setLoadActionsToggleInteraction(ILoadActionsToggleInteraction loadActionsToggleInteraction) {
        this.loadActionsToggleInteraction = loadActionsToggleInteraction;
    }

    @Override
    public void onConfirmClicked() {
        // Both dialogs open in the child fragment manager under the same tag and receive the
        // carrier app name and the transaction key.
        FragmentLoadConfirmationDialog fragmentLoadConfirmationDialog = new FragmentLoadConfirmationDialog(EnumAppName.Carrier, transactionModel.getKey());
        fragmentLoadConfirmationDialog.show(getChildFragmentManager(), "LoadActionDialog");
    }

    @Override
    public void onCancelClicked() {
        FragmentLoadCancellationDialog fragmentLoadCancellationDialog = new FragmentLoadCancellationDialog(EnumAppName.Carrier, transactionModel.getKey());
        fragmentLoadCancellationDialog.show(getChildFragmentManager(), "LoadActionDialog");
    }

    @Override
    public void onLoadCancelled(LoadCancellationUiState loadCancellationUiState) {
        // Any state other than success shows the generic error; the icon is not recomputed after a
        // cancellation.
        if (loadCancellationUiState instanceof LoadCancellationUiState.LoadCancellationSuccess)
            Utilities.showToast(getActivity(), getString(R.string.load_cancelled_successfully));
        else
            Utilities.showToast(getActivity(), getString(R.string.something_went_wrong));

    }

    @Override
    public void onLoadConfirmed(LoadConfirmationUiState loadConfirmationUiState) {
        if (loadConfirmationUiState instanceof LoadConfirmationUiState.Success) {
            Utilities.showToast(getActivity(), getString(R.string.confirmation_toast));
            // On success the model is updated locally and the icon recomputed, without waiting for
            // the ViewModel to emit again.
            setLoadStatus(showTruckIconWithEditAndCancelAvailable(transactionModel));
        } else {
            Utilities.showToast(getActivity(), getString(R.string.something_went_wrong));
        }
    }
}
