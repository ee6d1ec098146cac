/*
 * Holds one language option's label and locale, both fixed at construction, plus a selected flag
 * that setSelected can change afterwards.
 */
package com.evdezo.base_module.model;

import com.evdezo.base_module.utilities.enums.EnumLocale;

/**
 * One row of the language picker.
 */
public class ChooseLocaleModel {
    private final String text;
    private final EnumLocale enumLocale;
    /**
     * This is the only non-final field, so a row can be marked or unmarked in place.
     */
    private boolean selected;

    public ChooseLocaleModel(String text, EnumLocale enumLocale, boolean selected) {
        this.text = text;
        this.enumLocale = enumLocale;
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public EnumLocale getEnumLocale() {
        return enumLocale;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
