/*
 * Holds one location fix (coordinates, error, heading offset, timestamp and floor), either set
 * directly or copied from a StatsMessage, and returns each value through a matching getter.
 */
package net.pelvevik.androidcolocator.connector;

import app.proto.StatsMessage;

public final class LocationResponse {

    /**
     * Fields are public and mutable, so each getter returns whatever value was last written, which
     * may differ from the value given at construction.
     */
    public double latitude;
    public double longitude;
    public double error;
    public double headingOffset;
    public long timestamp;
    public long floor;

    /**
     * Assigns every field exactly as given, with no range checks or unit conversion.
     */
    public LocationResponse(double latitude, double longitude, double error, double headingOffset, long timestamp, long floor) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.error = error;
        this.headingOffset = headingOffset;
        this.timestamp = timestamp;
        this.floor = floor;
    }

    /**
     * Copies only the fields the message reports as present. An absent field keeps Java's default
     * of 0 or 0L, so a zero here cannot be told apart from a missing value.
     */
    public LocationResponse(StatsMessage locationResponse) {
        if (locationResponse.hasLatitude()) {
            latitude = locationResponse.latitude;
        }
        if (locationResponse.hasLongitude()) {
            longitude = locationResponse.longitude;
        }
        if (locationResponse.hasError()) {
            error = locationResponse.error;
        }
        if (locationResponse.hasHeadingOffset()) {
            headingOffset = locationResponse.headingOffset;
        }
        if (locationResponse.hasTimestamp()) {
            timestamp = locationResponse.timestamp;
        }
        if (locationResponse.hasFloor()) {
            floor = locationResponse.floor;
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getError() {
        return error;
    }

    public double getHeadingOffset() {
        return headingOffset;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getFloor() {
        return floor;
    }

}
