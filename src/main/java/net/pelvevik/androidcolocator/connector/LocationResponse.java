package net.pelvevik.androidcolocator.connector;

import app.proto.StatsMessage;

/**
 * Mutable holder for one position fix; fields are public and can be set directly as well as
 * through the getters.
 */
public final class LocationResponse {

    public double latitude;
    public double longitude;
    public double error;
    public double headingOffset;
    public long timestamp;
    public long floor;

    public LocationResponse(double latitude, double longitude, double error, double headingOffset, long timestamp, long floor) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.error = error;
        this.headingOffset = headingOffset;
        this.timestamp = timestamp;
        this.floor = floor;
    }

    /**
     * Copies each field only when the message reports it present; absent fields stay at 0 or 0.0,
     * so a zero cannot be told apart from a missing value.
     */
    public LocationResponse(StatsMessage locationResponse) {
        if (locationResponse.hasMinimum()) {
            // The message's minimum, maximum, average, total, count and durationMillis fields
            // carry latitude, longitude, error, headingOffset, timestamp and floor, in that order.
            latitude = locationResponse.minimum;
        }
        if (locationResponse.hasMaximum()) {
            longitude = locationResponse.maximum;
        }
        if (locationResponse.hasAverage()) {
            error = locationResponse.average;
        }
        if (locationResponse.hasTotal()) {
            headingOffset = locationResponse.total;
        }
        if (locationResponse.hasCount()) {
            timestamp = locationResponse.count;
        }
        if (locationResponse.hasDurationMillis()) {
            floor = locationResponse.durationMillis;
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
