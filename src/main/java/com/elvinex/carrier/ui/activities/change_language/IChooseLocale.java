package com.elvinex.carrier.ui.activities.change_language;

import com.evdezo.base_module.model.ChooseLocaleModel;

/**
 * Interface to communicate with Adapter
 */
public interface IChooseLocale {
    /**
     * Receives the model the user just tapped, already marked selected.
     */
    void languageChanged(ChooseLocaleModel localeModel);
}
