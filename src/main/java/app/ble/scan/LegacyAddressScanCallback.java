package app.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import app.belvovik.constants.TrueTimeClock;

/**
 * Posts legacy scan results with device address to the observer's handler
 */

public class LegacyAddressScanCallback implements BluetoothAdapter.LeScanCallback {

    public final BluetoothObserver observer;

    /**
     * Create new legacy scan callback
     */
    public LegacyAddressScanCallback(BluetoothObserver observer) {
        this.observer = observer;
    }

    /**
     * Callback received when a bluetooth device is discovered
     *
     * @param device discovered bluetooth device
     * @param rssi received signal strength
     * @param scanRecord byte[] containing advertised bluetooth data
     */
    @Override
    public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
        observer.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Stamped with the time of handling, since the legacy callback gives no timestamp.
                observer.addBluetoothResult(rssi, scanRecord, device.getAddress(), TrueTimeClock.currentTime(observer.context));
            }
        });
    }
}
