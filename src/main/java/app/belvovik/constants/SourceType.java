package app.belvovik.constants;

/**
 * Codes are not contiguous (3, 6 and 16 to 21 are unused), so ordinal() cannot stand in for code.
 */
public enum  SourceType {
    LOCATION (1), // Location updates
    BLUETOOTH (2), // Bluetooth scan data
    WIFI (4), // Wifi scan data
    CLIENT (5), // Client data
    CAPABILITY (7), // Client capability information
    IBEACON (8), // Discovered I beacons
    MARKER (9), // Discovered markers
    ALIAS (10),
    USER_LOCATION (11), // Received user location
    WIFI_RTT (12), // Wifi RTT ranging
    EDDYSTONE (13), // Eddystone beacons
    STEP(14),
    LOCATION_REQUEST (15), // Location request (to server)
    CONTACT (22),
    UNKNOWN(-1);

    public final int code;

    SourceType(int code) {
        this.code = code;
    }

    /**
     * Maps a numeric code back to its constant; any unlisted code, including -1, gives UNKNOWN, so
     * this switch must gain a case whenever a constant is added.
     */
    public static SourceType fromCode(int code) {
        switch (code) {
            case 1: return LOCATION;
            case 2: return BLUETOOTH;
            case 4: return WIFI;
            case 5: return CLIENT;
            case 7: return CAPABILITY;
            case 8: return IBEACON;
            case 9: return MARKER;
            case 10: return ALIAS;
            case 11: return USER_LOCATION;
            case 12: return WIFI_RTT;
            case 13: return EDDYSTONE;
            case 14: return STEP;
            case 15: return LOCATION_REQUEST;
            case 22: return CONTACT;
            default: return UNKNOWN;
        }
    }
}
