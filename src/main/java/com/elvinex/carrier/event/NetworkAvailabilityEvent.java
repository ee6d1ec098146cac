/*
 * Mutable holder of a single network availability flag, set at construction and changeable
 * afterwards.
 */
package com.elvinex.carrier.event;

public class NetworkAvailabilityEvent {
    private boolean available;

    public NetworkAvailabilityEvent(boolean available) {
        setAvailable(available);
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
