/*
 * Delayed step in the scanner's on/off cycle. startScanning posts it with on false after
 * scanDuration, and stopScanning posts it with on true after the pause. run sends it to the
 * manager as a message.
 */
package app.ble.settings;

import android.os.Message;

import static app.belvovik.constants.MessageType.CONTACT_SCANNER_OFF;
import static app.belvovik.constants.MessageType.CONTACT_SCANNER_ON;

  public class ScanToggleTask implements Runnable{
        public final boolean on;
        public final String configString;
        public final BluetoothContactManager manager;
        public ScanToggleTask(BluetoothContactManager manager, boolean on, String configString) {
            this.manager = manager;
            this.on = on;
            this.configString = configString;
        }

        @Override
        public void run() {
            if (manager.handler != null) {
                // The message is handled later in handleMessage, where ON also requires an enabled
                // adapter and hasSettings.
                manager.handler.sendMessage(Message.obtain(manager.handler, (on ? CONTACT_SCANNER_ON : CONTACT_SCANNER_OFF).code, this.configString));
            }
        }
    }
