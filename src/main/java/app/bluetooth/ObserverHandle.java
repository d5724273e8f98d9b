/*
 * Lets a host reach an observer's handler and stop it.
 */
package app.bluetooth;

import android.os.Handler;

public interface ObserverHandle extends Handler.Callback{

   Handler getHandler();

   void stop();
}
