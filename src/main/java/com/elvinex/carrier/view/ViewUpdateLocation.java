package com.elvinex.carrier.view;

/**
 * Told whether the queued locations reached the backend, and how many it stored.
 */
public interface ViewUpdateLocation {
    void updateLocationSuccess(int locationsCount);

    void updateLocationFailed();
}
