/*
 * Carries one result from a batch delivery onto the manager's handler thread. The contact
 * timestamp is read from TrueTimeClock when the task runs, so time spent queued is counted in it.
 */
package app.ble.settings;

import android.bluetooth.le.ScanResult;

import app.belvovik.constants.TrueTimeClock;

public class BatchScanResultTask implements Runnable {

        public final ContactScanCallback callback;
        public final ScanResult result;

        public BatchScanResultTask(ContactScanCallback callback, ScanResult result) {
            this.callback = callback;
            this.result = result;
        }

        @Override
        public void run() {
            BluetoothContactManager manager = callback.manager;
            manager.handleScanResult(result, TrueTimeClock.currentTime(manager.context));
        }
    }
