/*
 * Lets the user pick a new shipment status for the current transaction from a list, then sends the
 * change request. The dialog loads the transaction from TransactionModelDataStorage and builds
 * ChangeStatusAdapter from the statuses for that transaction type. The chosen status comes back
 * through the OnInteraction callback and goes to TransactionApiModuleController together with the
 * order of the matching address, and then the dialog closes. It also observes
 * ChangeStatusViewModel, shared at activity scope, and hides a progress dialog whenever a status
 * update arrives.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.change_status;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evdezo.base_module.model.LocationModel;
import com.evdezo.base_module.utilities.enums.EnumAddressType;
import com.evdezo.base_module.utilities.enums.EnumAppName;
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus;
import com.evdezo.base_module.utilities.enums.EnumTransactionType;
import com.evdezo.base_module.utilities.enums.basic.EnumBasicTransactionStatus;
import com.evdezo.base_module.utilities.helper.LogHelper;
import com.evdezo.transactions_api_module.R;
import com.evdezo.transactions_api_module.R2;
import com.evdezo.transactions_api_module.TransactionApiModuleController;
import com.evdezo.transactions_api_module.controllers.change_status.ChangeStatusViewModel;
import com.evdezo.transactions_api_module.model.TransactionModel;
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage;

public class DialogChangeStatus extends DialogFragment implements ChangeStatusAdapter.OnInteraction {

    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;

    private EnumShipmentStatus currentStatus;
    private ChangeStatusAdapter changeStatusAdapter;

    private EnumTransactionType enumTransactionType;

    private EnumAppName enumAppName;

    private ChangeStatusViewModel changeStatusViewModel;

    private TransactionModel transactionModel;

    private ProgressDialog progressDialog;

    Unbinder unbinder;

    /**
     * Only the app name goes into the arguments. It selects which preference name the controller
     * is created with when the request is sent.
     */
    public static DialogChangeStatus newInstance(EnumAppName enumAppName) {

        DialogChangeStatus fragment = new DialogChangeStatus();
        Bundle args = new Bundle();
        args.putParcelable("ENUM_APPNAME",enumAppName);
        fragment.setArguments(args);
        return fragment;
    }



    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog supplies its own container. Binding
        // happens here, before onActivityCreated uses recyclerView.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_change_status, null, false);
        unbinder = ButterKnife.bind(this, dialogView);

        LogHelper.fabricAndFacebookEvents(getActivity(),"Change Status Open Screen");
        return new AlertDialog.Builder(getActivity()).setView(dialogView).create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so the dialog stops holding its views after they are
        // destroyed.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so this ViewModel instance is shared with anything else in that
        // activity that asks for the same class.
        changeStatusViewModel = ViewModelProviders.of(getActivity()).get(ChangeStatusViewModel.class);
        // Arguments must load first, because initializeValues reads transactionModel and
        // currentStatus to build the adapter.
        initializeArguments();

        initializeValues();

        initializeObservers();

        initializeProgressDialog();
    }


    @OnClick(R2.id.tv_dismiss)
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dismiss) {
            dismiss();
        }
    }


    @Override
    public void onNewStatusClicked(EnumShipmentStatus currentEnumShipmentStatus) {
        // run the request
        TransactionApiModuleController.getInstance(getActivity(), EnumAppName.getPrefName(enumAppName))
                .changeStatusRequest(transactionModel.getKey(),
                        currentEnumShipmentStatus,
                        getOrderForChangeRequest(currentEnumShipmentStatus));

        // Closes right away without waiting for the request's result.
        dismiss();

    }


    /**
     * Returns the order of the address that the new status refers to. It returns 1 when the status
     * is not an in-progress one or when no address has the matching type. The first match in list
     * order wins: for addresses with orders 1 then 3, where only the second matches the status's
     * address type, the result is 3.
     */
    private int getOrderForChangeRequest(EnumShipmentStatus enumShipmentStatus) {
        int startPickOrder = 1;

        if (EnumBasicTransactionStatus.getEnumBasicTransactionStatus(enumShipmentStatus) == EnumBasicTransactionStatus.InProgressTransaction) {
            EnumAddressType enumAddressType = EnumShipmentStatus.getAddressTypeFromShipmentStatus(enumShipmentStatus);

            for (LocationModel locationModel : transactionModel.getAddressesList()) {
                if (locationModel.getEnumAddressType() == enumAddressType) {
                    return locationModel.getOrder();
                }
            }
        }


        return startPickOrder;
    }


    private void initializeValues() {
        // Passes the current status and the status list for the transaction's type to the adapter,
        // with this dialog as the click callback.
        changeStatusAdapter = new ChangeStatusAdapter(currentStatus, EnumShipmentStatus.getStatusesArrayList(transactionModel.getEnumTransactionType()), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(changeStatusAdapter);

    }

    private void initializeArguments() {
        transactionModel = TransactionModelDataStorage.INSTANCE.getTransactionModel(requireContext());
        if (getArguments() != null) {
            // The status is read as a Serializable and the app name as a Parcelable, under these
            // exact keys.
            currentStatus = (EnumShipmentStatus)getArguments().getSerializable("SHIPMENT_STATUS");
            enumAppName = getArguments().getParcelable("ENUM_APPNAME");
        }
    }

    private void initializeObservers() {
        // With the fragment as owner, updates stop once the fragment is destroyed. Any emitted
        // status only hides the progress dialog.
        changeStatusViewModel.getEnumShipmentStatusLiveData().observe(this, enumShipmentStatus -> {
            hideProgress();
        });
    }


    private void initializeProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        // Not cancelable, so a back press or a touch outside cannot close it while it shows.
        progressDialog.setCancelable(false);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.loading_change_status));
    }

    private void showProgress() {
        // Does nothing when the activity is gone or finishing, so no dialog is attached to a
        // window that is going away.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideProgress() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
