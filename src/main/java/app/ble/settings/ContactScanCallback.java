/*
 * Receives the platform's scan callbacks and posts each usable result to the manager's handler as
 * a task, so handleScanResult runs on the handler's thread. Results that are null or have no
 * device are dropped. A scan failure clears the manager's scanning flag.
 */
package app.ble.settings;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.List;

import static app.cache.WsUrlBuilder.log;
import static app.belvovik.constants.ConfigKey.CONTACT_TAG;
import static app.belvovik.constants.LogLevel.ERROR;

public class ContactScanCallback extends ScanCallback {
    public final BluetoothContactManager manager;
    public ContactScanCallback(BluetoothContactManager manager) {
        this.manager = manager;
    }
    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        if (result == null || result.getDevice() == null) {return;}
        // The task reads the clock only when it runs, not at delivery.
        manager.handler.post(new ScanResultTask(this, result));
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        super.onBatchScanResults(results);
        if (!results.isEmpty()) {
            for (int i = 0; i < results.size(); i++) {
                if (results.get(i) == null || results.get(i).getDevice() == null) {
                    continue;
                }
                ScanResult result = results.get(i);
                // Each entry in the batch becomes its own task, and each task gets the time at
                // which it runs.
                manager.handler.post(new BatchScanResultTask(this, result));
            }
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        // Without this reset, startScanning would keep returning early and never retry.
        manager.scanning = false;
        log(ERROR, CONTACT_TAG.value, "Scanner failed with error code " + errorCode);
    }
}
