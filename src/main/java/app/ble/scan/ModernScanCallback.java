/*
 * Delivers results of the filtered scan to the observer. Each result that has a scan record is
 * posted to the observer's handler and processed there by handleScanResult, so parsing and
 * queueing happen on that handler's thread.
 */
package app.ble.scan;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.List;

import static app.cache.WsUrlBuilder.log;
import static app.belvovik.constants.ConfigKey.BT_OBSERVER_TAG;
import static app.belvovik.constants.LogLevel.WARN;

/**
 * Posts filtered scan results to the observer's handler
 */
public class ModernScanCallback extends ScanCallback {

    public final BluetoothObserver observer;

    public ModernScanCallback(BluetoothObserver observer) {
        super();
        this.observer = observer;
    }

    @Override
    public void onScanResult(int callbackType, final ScanResult result) {
        // Results without a scan record are dropped here, since handleScanResult reads the record.
        if (result != null && result.getScanRecord() != null) {
            observer.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    BluetoothObserver.handleScanResult(observer, result);
                }
            });
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        // Only logs; this callback never retries the scan.
        log(WARN, BT_OBSERVER_TAG.value, "Bluetooth scan callback failed. Error Code: " + errorCode);
    }

    @Override
    public void onBatchScanResults(final List<ScanResult> results) {
        // One runnable handles the whole batch, skipping entries that are null or lack a record.
        observer.getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (ScanResult scanResult : results) {
                    if (scanResult != null && scanResult.getScanRecord() != null) {
                        BluetoothObserver.handleScanResult(observer, scanResult);
                    }
                }
            }
        });
    }
}
