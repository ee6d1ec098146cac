/*
 * Maps this package's five data binding layouts between resource ids, root tags and binding
 * classes. getDataBinder first asks tagOf for the expected root tag, checks it against the view's
 * own tag, then builds the matching binding. getLayoutId runs the other way, from tag to id. The
 * strings in tagOf and getLayoutId and the branches in getDataBinder must list the same layouts,
 * so adding a layout means changing all three in step.
 */
package com.elvinex.carrier;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvinex.carrier.databinding.ContentActivityTermsAndConditionsBindingImpl;
import com.elvinex.carrier.databinding.DialogBottomSheetBindingImpl;
import com.elvinex.carrier.databinding.DialogRateBindingImpl;
import com.elvinex.carrier.databinding.GeofenceBottomSheetBindingImpl;
import com.elvinex.carrier.databinding.ItemRateBindingImpl;

/**
 * Written in the form the data binding compiler generates: makes the binding of each of the app's
 * data binding layouts from its root view, recognized by the root's tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String expectedTag = tagOf(layoutId);
        // A null tag means the id belongs to no layout of this package, so no binding is made here
        // and the view's tag is never read.
        if (expectedTag == null) return null;
        Object tag = view.getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
        // For example, a root inflated from dialog_rate carries "layout/dialog_rate_0"; passing it
        // with the dialog_bottom_sheet id expects "layout/dialog_bottom_sheet_0" and throws.
        if (!expectedTag.equals(tag)) {
            throw new IllegalArgumentException("The tag for " + expectedTag + " is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.content_activity_terms_and_conditions) {
            return new ContentActivityTermsAndConditionsBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_bottom_sheet) {
            return new DialogBottomSheetBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_rate) {
            return new DialogRateBindingImpl(component, view);
        } else if (layoutId == R.layout.geofence_bottom_sheet) {
            return new GeofenceBottomSheetBindingImpl(component, view);
        }
        // Only item_rate reaches this line: tagOf gave a tag for exactly five ids, and the other
        // four return above.
        return new ItemRateBindingImpl(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Always null: none of these layouts is bound from an array of root views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag throws here, because a Java switch on a null String does; any unknown tag
        // gives 0.
        switch (tag) {
            case "layout/content_activity_terms_and_conditions_0":
                return R.layout.content_activity_terms_and_conditions;
            case "layout/dialog_bottom_sheet_0":
                return R.layout.dialog_bottom_sheet;
            case "layout/dialog_rate_0":
                return R.layout.dialog_rate;
            case "layout/geofence_bottom_sheet_0":
                return R.layout.geofence_bottom_sheet;
            case "layout/item_rate_0":
                return R.layout.item_rate;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only BR id 0 has a name, "_all"; every other id gives null.
        return localId == 0 ? "_all" : null;
    }

    /**
     * The root tag of the layout, or null for a layout of another package.
     */
    private static String tagOf(int layoutId) {
        if (layoutId == R.layout.content_activity_terms_and_conditions) return "layout/content_activity_terms_and_conditions_0";
        if (layoutId == R.layout.dialog_bottom_sheet) return "layout/dialog_bottom_sheet_0";
        if (layoutId == R.layout.dialog_rate) return "layout/dialog_rate_0";
        if (layoutId == R.layout.geofence_bottom_sheet) return "layout/geofence_bottom_sheet_0";
        if (layoutId == R.layout.item_rate) return "layout/item_rate_0";
        return null;
    }
}
