/*
 * Maps the geofence bottom sheet's views into the parent's fields and, on a binding pass, sets
 * Font Awesome icons on the check button and the map-pin text. The layout has no variables or
 * observed fields, so one dirty bit (0x1) drives the icon setup. The constructor calls
 * invalidateAll, which sets the bit and requests a rebind. executeBindings then reads and clears
 * the flags under the lock before applying the icons.
 */
package com.elvinex.carrier.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvinex.carrier.R;

public class GeofenceBottomSheetBindingImpl extends GeofenceBottomSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only tv_content is found by its ID, at slot 3 of the bindings array. The other views are
        // found through their binding tags, which the constructor clears afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_content, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GeofenceBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 4-slot array, one slot per index read in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GeofenceBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2, 3 and 1 become btnYes, tvContent and tvIconMapPin, and 0 local fields are
        // tracked.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.btnYes.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvIconMapPin.setTag(null);
        // Tags the root with this binding so a later lookup on the same view can return this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means an invalidateAll that arrives during
            // binding sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Icons are applied only when bit 0x1 is dirty, which happens at construction and after
        // each invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            com.evdezo.design.fontAwesome.FontAwesomeDrawableUtilsKt.setFaIcon(this.btnYes, this.btnYes.getResources().getString(R.string.fa_check), true, false
                     );
            com.evdezo.design.fontAwesome.FontAwesomeDrawableUtilsKt.setFaIcon(this.tvIconMapPin, this.tvIconMapPin.getResources().getString(R.string.fa_map_pin), null, null, null, null
                     );
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
