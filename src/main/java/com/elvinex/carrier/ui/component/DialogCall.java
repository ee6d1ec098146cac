/*
 * Builds one row per contact from the argument and maps each tapped row back to its contact by
 * index.
 */
package com.elvinex.carrier.ui.component;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elvinex.carrier.R;
import com.evdezo.base_module.model.ContactModel;

import java.util.ArrayList;

/**
 * Lists the stop's contacts (the "CONTACT_MODELS" argument) by name and number; picking one opens
 * the phone's dialer with the number.
 */
public class DialogCall extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no arguments or no list the list is empty, and the dialog shows only its close
        // button.
        ArrayList<ContactModel> contacts = getArguments() == null ? null
                : getArguments().getParcelableArrayList("CONTACT_MODELS");
        if (contacts == null) contacts = new ArrayList<>();
        final ArrayList<ContactModel> contactModels = contacts;
        // Labels follow the list order, so which in the click handler indexes the same contact.
        String[] labels = new String[contactModels.size()];
        for (int i = 0; i < labels.length; i++) {
            ContactModel contact = contactModels.get(i);
            labels[i] = contact.getContactName() + " " + contact.getContactNumber();
        }
        // ACTION_DIAL only fills in the number, and the user still places the call, so no call
        // permission is needed.
        return new AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme)
                .setItems(labels, (dialog, which) -> startActivity(new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + contactModels.get(which).getContactNumber()))))
                .setNegativeButton(R.string.dialog_action_close, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
