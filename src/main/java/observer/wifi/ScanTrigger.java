/*
 * Ends one Wi-Fi scan period by clearing the observer's in-flight scan flag. If the observer's
 * handler exists, it then sends a WIFI_TRIGGER message so the handler starts the next scan.
 */
package observer.wifi;

import android.os.Message;

import app.belvovik.constants.MessageType;

public class ScanTrigger implements Runnable {

    public final WifiObserver observer;

    public ScanTrigger(WifiObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.scanning = false;
        if (null != observer.handler) {
            observer.handler.sendMessage(Message.obtain(observer.handler, MessageType.WIFI_TRIGGER.code));
        }
    }
}
