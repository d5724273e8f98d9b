/*
 * Delivers results of the unfiltered scan as raw Bluetooth chunks. Each result that has a scan
 * record is posted to the observer's handler. There its time is backdated, and addBluetoothResult
 * receives its RSSI, record bytes and device address.
 */
package app.ble.scan;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import app.belvovik.constants.TrueTimeClock;

import java.util.List;

import static app.cache.WsUrlBuilder.log;
import static app.belvovik.constants.ConfigKey.BT_OBSERVER_TAG;
import static app.belvovik.constants.LogLevel.WARN;

/**
 * Posts unfiltered scan results with device address to the observer's handler
 */
public class ScanResultCallback extends ScanCallback {

    public final BluetoothObserver observer;

    public ScanResultCallback(BluetoothObserver observer) {
        super();
        this.observer = observer;
    }

    @Override
    public void onScanResult(int callbackType, final ScanResult result) {
        // Results without a scan record are dropped before anything is posted.
        if (result != null && result.getScanRecord() != null) {
            observer.getHandler().post(new Runnable() {
                @Override
                public void run() {

                    // The timestamp is the current time minus the result's age, computed in
                    // milliseconds from the elapsed-realtime nanosecond difference. A result
                    // 3,000,000 ns old is backdated by 3 ms.
                    long current = TrueTimeClock.currentTime(observer.context);
                    long age = (SystemClock.elapsedRealtimeNanos() - result.getTimestampNanos()) / 1000000;
                    long timestamp = current - age;

                    observer.addBluetoothResult(result.getRssi(), result.getScanRecord().getBytes(), result.getDevice().getAddress(), timestamp);
                }
            });
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        // Only logs; nothing restarts the scan from here.
        log(WARN, BT_OBSERVER_TAG.value, "Bluetooth scan callback failed. Error Code: " + errorCode);
    }

    @Override
    public void onBatchScanResults(final List<ScanResult> results) {
        // The whole batch is handled in one runnable, with the same null checks and backdating
        // applied to each entry.
        observer.getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (ScanResult scanResult : results) {
                    if (scanResult != null && scanResult.getScanRecord() != null) {

                        long current = TrueTimeClock.currentTime(observer.context);
                        long age = (SystemClock.elapsedRealtimeNanos() - scanResult.getTimestampNanos()) / 1000000;
                        long timestamp = current - age;

                        observer.addBluetoothResult(scanResult.getRssi(), scanResult.getScanRecord().getBytes(), scanResult.getDevice().getAddress(), timestamp);
                    }
                }
            }
        });
    }
}
