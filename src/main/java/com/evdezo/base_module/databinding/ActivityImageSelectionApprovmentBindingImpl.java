/*
 * Concrete binding for the activity_image_selection_approvment layout: it finds the root and
 * eleven views with ids in one mapBindings pass and hands them to the abstract parent.
 * executeBindings writes nothing to the views, so the rebind cycle only tracks a dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package com.evdezo.base_module.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdezo.base_module.R;

public class ActivityImageSelectionApprovmentBindingImpl extends ActivityImageSelectionApprovmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is left for
        // the root, so the 12 slots requested below cover the root and eleven views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_ucrop_image, 1);
        sViewsWithIds.put(R.id.iv_display_image, 2);
        sViewsWithIds.put(R.id.tv_cropping_message, 3);
        sViewsWithIds.put(R.id.layout_selection, 4);
        sViewsWithIds.put(R.id.fa_close, 5);
        sViewsWithIds.put(R.id.fa_retake, 6);
        sViewsWithIds.put(R.id.fa_check, 7);
        sViewsWithIds.put(R.id.rg_radio_buttons, 8);
        sViewsWithIds.put(R.id.rb_others, 9);
        sViewsWithIds.put(R.id.rb_receipt, 10);
        sViewsWithIds.put(R.id.rb_Pod, 11);
    }

    /**
     * All bits are set until the constructor's invalidateAll narrows it to 1; any nonzero value
     * means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public ActivityImageSelectionApprovmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityImageSelectionApprovmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indexes must match sViewsWithIds: faCheck comes from slot 7 because fa_check
        // was put at 7, and slot 0 is the root container. A local field count of 0 means no
        // observables are tracked.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[10]
            , (android.widget.RadioGroup) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the root's view tag; setRootTag then attaches this binding to the root view, and
        // invalidateAll schedules the first rebind.
        this.cltContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag writes and reads are synchronized on the binding, so hasPendingBindings and
        // executeBindings see a single value across threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
