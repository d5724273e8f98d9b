/*
 * Delayed step in the advertiser's on/off cycle. startAdvertising posts it with on false after the
 * advertise duration, and stopAdvertising posts it with on true after the pause. run turns it into
 * a handler message.
 */
package app.ble.settings;

import android.os.Message;

import static app.belvovik.constants.MessageType.CONTACT_ADVERTISER_OFF;
import static app.belvovik.constants.MessageType.CONTACT_ADVERTISER_ON;

public class AdvertiseToggleTask implements Runnable{
        public final boolean on;
        public final String configString;
        public final BluetoothContactManager manager;
        public AdvertiseToggleTask(BluetoothContactManager manager, boolean on, String configString) {
            this.manager = manager;
            this.on = on;
            this.configString = configString;
        }

        @Override
        public void run() {
            if (manager.handler != null) {
                // The message is handled later by BluetoothContactManager.handleMessage, where ON
                // also needs an enabled adapter and hasSettings.
                manager.handler.sendMessage(Message.obtain(manager.handler, (on ? CONTACT_ADVERTISER_ON : CONTACT_ADVERTISER_OFF).code, this.configString));
            }
        }
    }
