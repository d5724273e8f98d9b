package app.ble.scan;

import app.proto.DataPacket;

import java.util.Comparator;

/**
 * Helper Comparator for Eddystone results
 */
public final class EddystoneComparator implements Comparator<DataPacket> {

    @Override
    public int compare(DataPacket object1, DataPacket object2) {
        final int value1 = object1.rssi;
        final int value2 =  object2.rssi;
        // Orders by RSSI, lowest first, so those packets survive the count cap.
        return (value1 > value2) ? 1 : ((value1 < value2) ? -1 : 0);
    }
}
