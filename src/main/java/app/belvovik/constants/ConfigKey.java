/*
 * Maps each configuration key to the fixed string used as a log tag, preference name or preference
 * key; toString returns that string, so constants can be passed directly as tags or keys.
 */
package app.belvovik.constants;

public enum ConfigKey {
    COLO_TAG("COLO"),
    URI("belvovik_uri"),
    BELVOVIK_ID("belvoVik_id"),
    PREFERENCE_FILE("CoLo.prefs"),
    CONN_TAG("CONN"),
    RECONN_TAG("RECONN"),
    SOCKET_TAG("SOCKET"),
    BT_OBSERVER_TAG("BT"),
    /**
     * Shares the value "BT" with BT_OBSERVER_TAG, so both print the same tag.
     */
    BT_ADVERTISER_TAG("BT"),
    GPS_TAG("GPS"),
    WIFI_TAG("WIFI"),
    TIMER("TIMER"),
    CACHE("CACHE"),
    STORED_SETTINGS("STORED_SETTINGS"),
    NOTIFICATION_TEXT("notificationText"),
    NOTIFICATION_ICON("notificationIcon"),
    NOTIFICATION_CHANNEL_ID("channelID"),
    SERVICE_MANAGER("SERVICE_MANAGER"),
    INERTIAL_TAG("INERTIAL"),
    CONTACT_TAG("CONTACT");

    public final String value;

    ConfigKey(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
