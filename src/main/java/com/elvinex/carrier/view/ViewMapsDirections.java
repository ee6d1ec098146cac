package com.elvinex.carrier.view;

import com.google.maps.model.DirectionsResult;

/**
 * Receives the route found between two points.
 */
public interface ViewMapsDirections {
    void OnDirectionResult(DirectionsResult result);
}
