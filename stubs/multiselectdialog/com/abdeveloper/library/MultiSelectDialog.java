/*
 * Stand-in for Android-Multi-Select-Dialog (not served by any registry): only the members the app
 * calls. A dialog that lists its choices with check boxes, starting from the pre-selected ids; it
 * keeps the selection within the minimum and maximum and hands it to the SubmitCallbackListener.
 */
package com.abdeveloper.library;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MultiSelectDialog extends AppCompatDialogFragment {

    private String title = "";
    private float titleSize = 20;
    private String positiveText = "OK";
    private String negativeText = "Cancel";
    private int minSelectionLimit = 1;
    private int maxSelectionLimit = Integer.MAX_VALUE;
    private ArrayList<Integer> preSelectedIds = new ArrayList<>();
    private ArrayList<MultiSelectModel> items = new ArrayList<>();
    private SubmitCallbackListener submitCallbackListener;
    private final Set<Integer> selectedIds = new HashSet<>();

    public MultiSelectDialog title(String title) {
        this.title = title;
        return this;
    }

    public MultiSelectDialog titleSize(float titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public MultiSelectDialog positiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public MultiSelectDialog negativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public MultiSelectDialog setMinSelectionLimit(int minSelectionLimit) {
        this.minSelectionLimit = minSelectionLimit;
        return this;
    }

    public MultiSelectDialog setMaxSelectionLimit(int maxSelectionLimit) {
        this.maxSelectionLimit = maxSelectionLimit;
        return this;
    }

    public MultiSelectDialog preSelectIDsList(ArrayList<Integer> preSelectedIds) {
        this.preSelectedIds = preSelectedIds;
        return this;
    }

    public MultiSelectDialog multiSelectList(ArrayList<MultiSelectModel> items) {
        this.items = items;
        return this;
    }

    public MultiSelectDialog onSubmit(SubmitCallbackListener submitCallbackListener) {
        this.submitCallbackListener = submitCallbackListener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings live in fields only, so a dialog the system restores has none: it closes.
        if (submitCallbackListener == null) {
            dismissAllowingStateLoss();
        }
        selectedIds.clear();
        selectedIds.addAll(preSelectedIds);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);

        TextView titleView = new TextView(requireContext());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        titleView.setPadding(0, 0, 0, padding / 2);
        root.addView(titleView);

        // Lists every choice as a check box with no search field, unlike the library's dialog,
        // which lets the user filter the list by typing.
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (MultiSelectModel item : items) {
            CheckBox box = new CheckBox(requireContext());
            box.setText(item.getName());
            box.setChecked(selectedIds.contains(item.getId()));
            box.setOnCheckedChangeListener((view, checked) -> {
                if (checked && !selectedIds.contains(item.getId()) && selectedIds.size() >= maxSelectionLimit) {
                    view.setChecked(false);
                    Toast.makeText(requireContext(), "You can select up to " + maxSelectionLimit, Toast.LENGTH_SHORT).show();
                } else if (checked) {
                    selectedIds.add(item.getId());
                } else {
                    selectedIds.remove(item.getId());
                }
            });
            list.addView(box);
        }
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setGravity(Gravity.END);
        Button negative = new Button(requireContext(), null, android.R.attr.borderlessButtonStyle);
        negative.setText(negativeText);
        negative.setOnClickListener(v -> {
            dismiss();
            submitCallbackListener.onCancel();
        });
        Button positive = new Button(requireContext(), null, android.R.attr.borderlessButtonStyle);
        positive.setText(positiveText);
        positive.setOnClickListener(v -> submit());
        buttons.addView(negative);
        buttons.addView(positive);
        root.addView(buttons);
        return root;
    }

    /** Hands over the checked items in list order, unless fewer than the minimum are checked. */
    private void submit() {
        if (selectedIds.size() < minSelectionLimit) {
            Toast.makeText(requireContext(), "Select at least " + minSelectionLimit, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (MultiSelectModel item : items) {
            if (selectedIds.contains(item.getId())) {
                ids.add(item.getId());
                names.add(item.getName());
            }
        }
        dismiss();
        submitCallbackListener.onSelected(ids, names, TextUtils.join(", ", names));
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        submitCallbackListener.onCancel();
    }

    public interface SubmitCallbackListener {

        void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString);

        void onCancel();
    }
}
