/*
 * Shows a shipment's deposits and, for one app, a form to request a new deposit. The app name and
 * shipment key arrive as arguments, and initializeValues uses them to set up the view model, its
 * API helper and the list. The view model fetches the deposits and reports back through LiveData:
 * the list observer fills the adapter and decides whether the request form appears. The success,
 * failure and error-code observers then finish or reset a request. The spinner entries and the
 * request both come from the deposits held in preferences, so spinner positions line up with that
 * list.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.deposits;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evdezo.apibasemodule.APIHelper;
import com.evdezo.base_module.base.BaseFragment;
import com.evdezo.base_module.model.BaseModel;
import com.evdezo.base_module.utilities.enums.EnumAppName;
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper;
import com.evdezo.base_module.utilities.utilities_helper.Utilities;
import com.evdezo.design.fontAwesome.EnumFontType;
import com.evdezo.design.fontAwesome.UtilitiesText;
import com.evdezo.transactions_api_module.R;
import com.evdezo.transactions_api_module.R2;
import com.evdezo.transactions_api_module.model.DepositModel;

import java.util.ArrayList;

public class FragmentShipmentDetailsDeposits extends BaseFragment {

    @BindView(R2.id.no_extra_fees_view)
    View noExtraFeesView;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.root_view)
    View rootView;
    @BindView(R2.id.request_deposit_view)
    View requestDepositView;
    @BindView(R2.id.deposits_spinner)
    Spinner depositsSpinner;
    @BindView(R2.id.deposit_value_edit_text)
    EditText depositValueEditText;
    @BindView(R2.id.request_deposit_button)
    Button requestDepositButton;
    @BindView(R2.id.awesome_deposit_title_text_view)
    TextView awesomeDepositTitleTextView;
    private ShipmentsDepositsViewModel shipmentsDepositsViewModel;
    private String shipmentKey;
    private EnumAppName appName;
    private ArrayList<BaseModel> spinnerDeposits;
    private BaseModelPreferenceHelper preferenceHelper;

    public FragmentShipmentDetailsDeposits() {
        // Required empty public constructor
    }

    public static FragmentShipmentDetailsDeposits newInstance(EnumAppName appName, String key) {
        FragmentShipmentDetailsDeposits fragment = new FragmentShipmentDetailsDeposits();
        Bundle args = new Bundle();
        // These keys must match the ones getExtras reads back.
        args.putParcelable("ENUM_APPNAME", appName);
        args.putString("SHIPMENT_KEY", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_shipment_details_deposits;
    }

    @Override
    protected void getExtras() {
        // Without arguments, shipmentKey and appName stay null and are passed on as null to the
        // helper, view model and adapter.
        if (getArguments() != null) {
            shipmentKey = getArguments().getString("SHIPMENT_KEY");
            appName = getArguments().getParcelable("ENUM_APPNAME");
        }
    }

    @Override
    protected void initializeValues() {
        // Needs appName already read from the arguments, since the preference helper and the API
        // helper's preference name are both derived from it.
        preferenceHelper = new BaseModelPreferenceHelper(requireContext(), appName);
        shipmentsDepositsViewModel = ViewModelProviders.of(this).get(ShipmentsDepositsViewModel.class);
        shipmentsDepositsViewModel.initializeViewModel(new APIHelper(requireActivity(),
                EnumAppName.getPrefName(appName)), preferenceHelper);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setNestedScrollingEnabled(false);
        // Starts the fetch; the result arrives through the list LiveData observed in
        // initializeObservers.
        shipmentsDepositsViewModel.getDeposits(shipmentKey, appName);
    }

    @Override
    protected void createView(View view) {
        setFontAwesome();
        controlDepositEditText();
        requestDepositButton.setOnClickListener(v -> requestDeposit());
    }

    @Override
    protected void initializeObservers() {
        shipmentsDepositsViewModel.getDepositsListMutableLiveData().observe(this, depositModels -> {
            // An empty list shows the placeholder instead of the RecyclerView, but the adapter and
            // spinner are still refreshed below.
            if (depositModels.size() == 0) {
                noExtraFeesView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                noExtraFeesView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            // A new adapter is created on every emission, replacing the previous one rather than
            // updating it.
            fillDepositsAdapter(depositModels);
            controlDepositsSpinner();
        });
        shipmentsDepositsViewModel.getSuccessResponseLiveData().observe(this, integer -> {
            hideProgress();
            addRequestHandling();
        });
        shipmentsDepositsViewModel.getFailResponseLiveData().observe(this, integer -> {
            // For the GO app the screen stays visible after a failure; for every other app the
            // whole root view is hidden.
            if (appName != EnumAppName.GO) {
                rootView.setVisibility(View.GONE);
            }
            hideProgress();
        });
        shipmentsDepositsViewModel.getRequestDepositErrorCodeLiveEvent().observe(this, this::handleDepositRequestErrors);
    }

    private void handleDepositRequestErrors(int errorCode) {
        switch (errorCode) {
            // Known server codes 452, 453 and 454 each show their own message; any other code
            // shows the generic error toast.
            case 452:
                Utilities.showToast(getActivity(), getString(R.string.request_deposit_error_paid_to_carrier));
                break;
            case 453:
                Utilities.showToast(getActivity(), getString(R.string.request_deposit_error_invoiced));
                break;
            case 454:
                Utilities.showToast(getActivity(), getString(R.string.request_deposit_error_invoiced_and_paid));
                break;
            default:
                Utilities.showToast(getActivity(), getString(R.string.something_went_wrong));
                break;
        }
    }

    private void setFontAwesome() {
        UtilitiesText.useFontAwesome(requireContext(), awesomeDepositTitleTextView, EnumFontType.Solid);
    }

    private void controlDepositEditText() {
        depositValueEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is enabled only for non-empty text that is not just a minus sign. For
                // example "12.5" and "-3" enable it, while "" and "-" disable it.
                if ((editable.length()) > 0 && isNumberValue()) {
                    requestDepositButton.setEnabled(true);
                } else {
                    requestDepositButton.setEnabled(false);
                }

            }
        });
    }

    private void controlDepositsSpinner() {
        spinnerDeposits = preferenceHelper.getDeposits();
        // The request form appears only when preferences hold at least one deposit type and the
        // app is GO; a null or empty list hides it.
        if (spinnerDeposits != null && spinnerDeposits.size() != 0 && appName == EnumAppName.GO) {
            fillDepositsSpinner(spinnerDeposits);
            requestDepositView.setVisibility(View.VISIBLE);
        } else {
            requestDepositView.setVisibility(View.GONE);
        }
    }

    private void fillDepositsSpinner(ArrayList<BaseModel> deposits) {
        // Building an ArrayAdapter needs a context, so nothing is filled in if the fragment is no
        // longer attached.
        if (getActivity() == null) {
            return;
        }
        ArrayAdapter<BaseModel> arrayAdapter =
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, deposits);

        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        depositsSpinner.setAdapter(arrayAdapter);
    }

    private boolean isNumberValue() {
        String doubleString = depositValueEditText.getText().toString().trim();
        // Only a lone minus sign is rejected; any other non-empty text counts as a number.
        return !doubleString.equals("-");
    }

    private void requestDeposit() {
        showProgress(getString(R.string.loading_request_deposit));
        // The selected spinner position indexes spinnerDeposits, the same list the spinner was
        // filled from, so this depends on controlDepositsSpinner having run.
        shipmentsDepositsViewModel.requestDeposits(shipmentKey,
                spinnerDeposits.get(depositsSpinner.getSelectedItemPosition()).getKey()
                , depositValueEditText.getText().toString().trim());
    }

    private void fillDepositsAdapter(ArrayList<DepositModel> depositModelArrayList) {
        // The adapter receives the same app name and preference helper as the fragment, so row
        // visibility follows the current app and persona.
        DepositsAdapter detailsAdapter = new DepositsAdapter(getActivity(), appName, preferenceHelper, depositModelArrayList);
        recyclerView.setAdapter(detailsAdapter);
    }

    private void addRequestHandling() {
        com.evdezo.base_module.utilities.utilities_helper.UtilitiesText.hideKeyboard(requireActivity());
        Utilities.showToast(getActivity(), getString(R.string.deposit_added_successfully));
        // After a successful request the form is reset by clearing the value, which also disables
        // the button through the text watcher, and moving the spinner back to its first entry.
        depositValueEditText.setText("");
        depositsSpinner.setSelection(0);
    }

}
