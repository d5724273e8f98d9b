package app.ble.scan;

import app.proto.Chunk;

import java.util.Comparator;

/**
 * Helper Comparator for Bluetooth Results
 */
public final class BluetoothResultComparator implements Comparator<Chunk> {

    @Override
    public int compare(Chunk object1, Chunk object2) {
        final int value1 = object1.rssi;
        final int value2 =  object2.rssi;
        // Orders by rssi, lowest first, so these Chunks survive the count cap.
        return (value1 > value2) ? 1 : ((value1 < value2) ? -1 : 0);
    }
}
