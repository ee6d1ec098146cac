/*
 * Base for shipment fragments that share three actions: opening a call dialog for a list of
 * contacts, starting navigation to a location, and sending a shipment status change. Results of
 * status changes come back through an activity-scoped ChangeStatusViewModel. Observers registered
 * when the view is created turn these results into calls to the subclass's changeStatusAction, or
 * into toasts and a forced logout.
 */
package com.elvinex.carrier.ui.fragments;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.elvinex.carrier.R;
import com.elvinex.carrier.ui.activities.base.ActivityBase;
import com.elvinex.carrier.ui.component.DialogCall;
import com.elvinex.carrier.utilities.Utilities;
import com.elvinex.carrier.utilities.helper.LocationHelper;
import com.elvinex.carrier.utilities.helper.LogHelper;
import com.evdezo.base_module.model.ContactModel;
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus;
import com.evdezo.transactions_api_module.TransactionApiModuleController;
import com.evdezo.transactions_api_module.controllers.change_status.ChangeStatusViewModel;

import java.util.ArrayList;
import java.util.Locale;

public abstract class FragmentBaseShipmentNavigation extends FragmentBase {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // Observers are attached each time a view is created. Because they are tied to the view
        // lifecycle, the old set is removed when the old view is destroyed, so they do not pile
        // up.
        initializeObservers();
        return super.onCreateView(inflater, container, state);
    }


    /**
     * Contacts for the pending call dialog, kept only between makeCall and showCallDialog.
     */
    private ArrayList<ContactModel> contactModels;


    // ---------------------------------------------------------------------------------------------
    // Make call
    // ---------------------------------------------------------------------------------------------
    protected void makeCall(ArrayList<ContactModel> contactModels) {
        this.contactModels = contactModels;
        this.showCallDialog();
    }


    // ---------------------------------------------------------------------------------------------
    // Show call dialog
    // ---------------------------------------------------------------------------------------------
    private void showCallDialog() {
        DialogFragment dialogFragment = new DialogCall();
        Bundle bundle = new Bundle();
        // The dialog receives the contacts through its arguments, so this key has to match the key
        // the dialog reads them back with.
        bundle.putParcelableArrayList("CONTACT_MODELS", this.contactModels);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "dialogCall");
    }


    // ---------------------------------------------------------------------------------------------
    // Open Google maps navigation
    // ---------------------------------------------------------------------------------------------
    protected void googleMapsNavigation(Location location) {
        LogHelper.fabricAndFacebookEvents(getActivity(), "Click on Navigate via Google");

        // Locale.US keeps a dot as the decimal mark. With latitude 30.5 and longitude 31.25 the
        // URI is google.navigation:q=30.500000, 31.250000, because %f prints six decimals.
        Intent navigation = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(String.format(Locale.US, "google.navigation:q=%f, %f",
                        location.getLatitude(), location.getLongitude()))
        );

        // If no installed app handles the navigation URI, this falls back to a web maps link. For
        // the same point that link ends in daddr=30.5,31.25, since concatenating doubles also uses
        // a dot.
        if (getActivity().getPackageManager().queryIntentActivities(navigation, 0).size() > 0) {
            startActivity(navigation);
        } else {
            String url = "http://maps.google.com/maps?daddr=" + location.getLatitude() + "," + location.getLongitude();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }


    // ---------------------------------------------------------------------------------------------
    // Initialize Observers
    // ---------------------------------------------------------------------------------------------
    private void initializeObservers() {
        // The view model is scoped to the activity, so it outlives this fragment's view, and its
        // LiveData may already hold a value when these observers attach.
        ChangeStatusViewModel viewModel = new ViewModelProvider(getActivity()).get(ChangeStatusViewModel.class);
        // The value present before this observer was added belongs to an earlier status change,
        // so its first delivery is skipped.
        final EnumShipmentStatus previousStatus = viewModel.getEnumShipmentStatusLiveData().getValue();
        final boolean[] firstDelivery = {true};
        viewModel.getEnumShipmentStatusLiveData().observe(getViewLifecycleOwner(), enumShipmentStatus -> {
            // Only the first callback can be dropped, and only when it equals a non-null value
            // that was already stored. If status S was stored, the immediate S callback is skipped
            // and later ones pass. If nothing was stored, the first value passes.
            boolean replayed = firstDelivery[0] && previousStatus != null && enumShipmentStatus == previousStatus;
            firstDelivery[0] = false;
            if (!replayed) {
                FragmentBaseShipmentNavigation.this.changeStatusAction(true, enumShipmentStatus);
            }
        });
        viewModel.getFailResponseErrorCode().observe(getViewLifecycleOwner(), integer -> {
            // Only 400, 500 and 401 are handled; any other code is ignored here.
            switch (integer) {
                case 400:
                case 500:
                    hideProgress();
                    Utilities.showToast(getActivity(), getString(R.string.something_went_wrong));
                    break;

                case 401:
                    ((ActivityBase) getActivity()).logoutKeyAction();
                    LogHelper.fabricAndFacebookEvents(getActivity(), "Force Logout");
                    hideProgress();
                    Utilities.showToast(getActivity(), getString(R.string.error_unauthorized_user));
                    break;
            }
        });
        // Every failure response reaches the subclass as (false, null), separately from the
        // error-code handling above.
        viewModel.getFailResponseLiveData().observe(getViewLifecycleOwner(), basicResponse -> FragmentBaseShipmentNavigation.this.changeStatusAction(false, null));
    }


    // ---------------------------------------------------------------------------------------------
    // Change shipment status
    // ---------------------------------------------------------------------------------------------
    protected void changeTransactionStatus(String transactionKey, EnumShipmentStatus enumShipmentStatus, int partyIndex) {
        // Sends the request with the last known location and returns nothing. Subclasses see the
        // outcome only through changeStatusAction, which the observers above call.
        TransactionApiModuleController.getInstance(getActivity(), "Carrier")
                .changeStatusRequest(transactionKey, enumShipmentStatus,
                        partyIndex, LocationHelper.getInstance().getLastKnownLocation());
    }


    // ---------------------------------------------------------------------------------------------
    // Change Status Action
    // ---------------------------------------------------------------------------------------------
    protected abstract void changeStatusAction(boolean success, EnumShipmentStatus enumShipmentStatus);

}
