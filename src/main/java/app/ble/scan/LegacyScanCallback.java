package app.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import app.belvovik.constants.TrueTimeClock;

/**
 * Posts legacy scan results as iBeacon candidates to the observer's handler
 */
public class LegacyScanCallback implements BluetoothAdapter.LeScanCallback {

    public final BluetoothObserver observer;

    /**
     * Create new legacy scan callback
     */
    public LegacyScanCallback(BluetoothObserver observer) {
        this.observer = observer;
    }

    /**
     * Callback received when a bluetooth device is discovered
     *
     * @param device discovered bluetooth device
     * @param rssi received signal strength
     * @param scanRecord byte[] containing advertised iBeacon data
     */
    @Override
    public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
        observer.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Legacy callbacks give no scan timestamp, so the time of handling is used.
                observer.addBeacon(rssi, scanRecord, TrueTimeClock.currentTime(observer.context));
            }
        });
    }
}
