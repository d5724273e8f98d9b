/*
 * Callback receiving one location response, or a list of them, from a location request.
 */
package net.pelvevik.androidcolocator;

import java.util.List;

import net.pelvevik.androidcolocator.connector.LocationResponse;

public interface LocationCallback {
    void onLocationReceived(LocationResponse locationResponse);
    void onLocationsReceived(List<LocationResponse> locationResponses);
}
