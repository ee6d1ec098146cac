package com.evdezo.wallet;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdezo.wallet.databinding.FinancialBottomSheetBindingImpl;

/**
 * Written in the form the data binding compiler generates: makes the binding of this package's
 * data binding layout from its root view, recognized by the root's tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.financial_bottom_sheet) {
            if ("layout/financial_bottom_sheet_0".equals(view.getTag())) {
                return new FinancialBottomSheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for financial_bottom_sheet is invalid. Received: " + view.getTag());
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/financial_bottom_sheet_0".equals(tag) ? R.layout.financial_bottom_sheet : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
