/*
 * Carries a single scan result onto the manager's handler thread. The timestamp is read from
 * TrueTimeClock when the task runs, so time spent queued is counted in it.
 */
package app.ble.settings;

import android.bluetooth.le.ScanResult;

import app.belvovik.constants.TrueTimeClock;

  public class ScanResultTask implements Runnable {

        public final ContactScanCallback callback;
        public final ScanResult result;

        public ScanResultTask(ContactScanCallback callback, ScanResult result) {
            this.callback = callback;
            this.result = result;
        }

        @Override
        public void run() {
            BluetoothContactManager manager = callback.manager;
            manager.handleScanResult(result, TrueTimeClock.currentTime(manager.context));
        }
    }
