package com.evdezo.base_module.model;

/**
 * One property (name and value) of an analytics event.
 */
public class MixPanelEventRequest {
    private final String key;
    private final Object value;

    public MixPanelEventRequest(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
