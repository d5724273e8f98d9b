package app.ble.scan;

import app.proto.Settings2;

import java.util.Comparator;

/**
 * Helper Comparator for iBeacons
 */
public final class IBeaconComparator implements Comparator<Settings2> {

    @Override
    public int compare(Settings2 object1, Settings2 object2) {
        final int value1 = object1.rssi;
        final int value2 =  object2.rssi;
        // Orders by rssi, lowest first, so these iBeacons survive the count cap.
        return (value1 > value2) ? 1 : ((value1 < value2) ? -1 : 0);
    }
}
