/*
 * Plain holder for one entry of a "more" menu: an icon resource id, a text resource id and the
 * MoreSelectionType that identifies the choice. It has no logic, and the ints stay 0 until set.
 */
package com.elvinex.carrier.model;

import com.elvinex.carrier.ui.activities.more.MoreSelectionType;

public class MoreModel {
    private int iconResource;
    private int textResource;
    private MoreSelectionType moreSelectionType;

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public int getTextResource() {
        return textResource;
    }

    public void setTextResource(int textResource) {
        this.textResource = textResource;
    }

    public MoreSelectionType getMoreSelectionType() {
        return moreSelectionType;
    }

    public void setMoreSelectionType(MoreSelectionType moreSelectionType) {
        this.moreSelectionType = moreSelectionType;
    }
}
