/*
 * Concrete binding for the bottom-sheet dialog. mapBindings fills a five-slot array: slot 0 is the
 * ConstraintLayout root, and the two buttons are in slots 1 and 2. The title and content views are
 * placed in slots 3 and 4 through the id table. A single dirty bit drives binding: invalidateAll
 * sets it, and executeBindings reads and clears it under the lock, then sets the icons on both
 * buttons from string resources. There are no variables or observed fields, so only invalidateAll
 * causes the icons to be applied again.
 */
package com.elvinex.carrier.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvinex.carrier.R;

public class DialogBottomSheetBindingImpl extends DialogBottomSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The title and content are mapped by id to slots 3 and 4, and mapBindings puts each view
        // into the slot its id maps to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 covers the root, the two buttons and the two id-mapped text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.btnNo.setTag(null);
        this.btnYes.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This stores the binding on the root view so that a later bind on the same view can
        // return it.
        setRootTag(root);
        // The constructor ends by marking the flag dirty so the icons are set on the first
        // scheduled pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting rather than OR-ing is enough here because 0x1 is the only flag bit in use.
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
        // The flag is copied and cleared under the lock, so an invalidateAll that arrives during
        // the icon work queues a new pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After invalidateAll, dirtyFlags is 0x1 and this test passes. A second pass with no
        // invalidate in between reads 0 and does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            // The icon strings are read from each button's own resources, so the same buttons
            // always receive the same two icons.
            com.evdezo.design.fontAwesome.FontAwesomeDrawableUtilsKt.setFaIcon(this.btnNo, this.btnNo.getResources().getString(R.string.fa_times), true, false);
            com.evdezo.design.fontAwesome.FontAwesomeDrawableUtilsKt.setFaIcon(this.btnYes, this.btnYes.getResources().getString(R.string.fa_check), true, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
