/*
 * Builds the binding of this package's single data binding layout,
 * activity_image_selection_approvment, from its root view. getDataBinder checks the root's tag
 * before building the binding, and getLayoutId maps that same tag back to the layout id. Any other
 * layout or tag gives null or 0.
 */
package com.evdezo.base_module;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdezo.base_module.databinding.ActivityImageSelectionApprovmentBindingImpl;

/**
 * Written in the form the data binding compiler generates: makes the binding of this package's
 * data binding layout from its root view, recognized by the root's tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_image_selection_approvment) {
            Object tag = view.getTag();
            // A root with no tag was not inflated as a data binding layout, so it is refused
            // before the tag is compared.
            if (tag == null) throw new RuntimeException("view must have a tag");
            if ("layout/activity_image_selection_approvment_0".equals(tag)) {
                return new ActivityImageSelectionApprovmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_image_selection_approvment is invalid. Received: " + tag);
        }
        // Any layout id other than this package's one gives null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here is bound from several root views, so this always gives null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/activity_image_selection_approvment_0".equals(tag) ? R.layout.activity_image_selection_approvment : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only BR id 0 has a name, "_all"; any other id gives null.
        return localId == 0 ? "_all" : null;
    }
}
