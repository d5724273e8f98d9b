/*
 * Ends one RTT ranging period by clearing the observer's in-flight RTT flag. If the observer's
 * handler exists, it then sends a WIFI_RTT_TRIGGER message that starts the next ranging round.
 */
package observer.wifi;

import android.os.Message;

import app.belvovik.constants.MessageType;

public class RttTrigger implements Runnable {

    public final WifiObserver observer;

    public RttTrigger(WifiObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.rttScanning = false;
        if (null != observer.handler) {
            observer.handler.sendMessage(Message.obtain(observer.handler, MessageType.WIFI_RTT_TRIGGER.code));
        }
    }
}
