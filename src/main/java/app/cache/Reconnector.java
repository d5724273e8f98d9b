/*
 * Schedules reconnection attempts for a ServerConnector after a drop, with the wait growing 1.2
 * times per call up to one hour. Delays under two seconds are posted on a Handler. Longer delays,
 * or short ones when the handler's thread is dead, set an AlarmManager broadcast. AlarmReceiver,
 * registered in the constructor, turns that broadcast into a connect() on the same handler.
 * reconnect(), reset() and the receiver share disconnectedSince, reconnectDelay and the flags, and
 * reset() cancels pending attempts and restarts both the backoff and the 24-hour clock.
 */
package app.cache;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.SystemClock;
import app.bluetooth.ObserverHandle;

import static android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP;
import static android.app.PendingIntent.FLAG_CANCEL_CURRENT;
import static android.app.PendingIntent.FLAG_IMMUTABLE;
import static android.app.PendingIntent.getBroadcast;
import static app.cache.WsUrlBuilder.log;
import static app.belvovik.constants.ConfigKey.CACHE;
import static app.belvovik.constants.ConfigKey.CONN_TAG;
import static app.belvovik.constants.ConfigKey.RECONN_TAG;
import static app.belvovik.constants.IntentAction.ACTION_RECONNECT;
import static app.belvovik.constants.LogLevel.INFO;
import static app.belvovik.constants.LogLevel.VERBOSE;
import static app.belvovik.constants.LogLevel.WARN;

public class Reconnector {
    public final AlarmManager alarmManager;
    public final ServerConnector connector;
    public final Handler handler;
    public final Context context;
    public final AlarmReceiver receiver;

    /**
     * Wall-clock time of the first reconnect() since the last reset(); null means no outage is
     * being tracked, and the receiver measures the 24-hour limit from it.
     */
    public Long disconnectedSince;

    public int reconnectDelay = 1000; //in ms
    public boolean observersStopped = false;
    public boolean reconnecting = false;

    public Reconnector (ServerConnector connector, Context context) {
        this.connector = connector;
        this.context = context;
        // The no-argument Handler binds to the looper of the thread that builds this object, so
        // that thread must have one.
        handler = new Handler();
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        receiver = new AlarmReceiver();

        IntentFilter intentFilter = new IntentFilter(ACTION_RECONNECT.action);
        context.registerReceiver(receiver, intentFilter);
    }

    public void reconnect() {
        log(INFO, RECONN_TAG.value, "Reconnector delayed. Reconnect called");
        // Only the first call of an outage sets this, so repeated retries keep the original start
        // time.
        if (disconnectedSince == null) {
            disconnectedSince = System.currentTimeMillis();
        }
        reconnecting = true;

        // With the default growth the waits 1000, 1200, 1440 and 1728 ms take this path, and the
        // fifth call, at 2073 ms, goes to the alarm.
        if (reconnectDelay < 2000 && handler != null
                && handler.getLooper() != null
                && handler.getLooper().getThread().isAlive()) {
            log(VERBOSE, RECONN_TAG.value, "Setting handler postDelayed for: " + reconnectDelay);
            handler.postDelayed(new Runnable() {
                @Override
                public void run () {
                    reconnecting = false;
                    connector.connect();
                }
            }, reconnectDelay);
        } else {
          // short delays fall back to the alarm only when the handler thread is gone
          if (reconnectDelay < 2000) {
              log(VERBOSE, RECONN_TAG.value, "Thread is not alive");
          }

            try {
                log(VERBOSE, RECONN_TAG.value, "Setting reconnect alarm for " + reconnectDelay);
                Intent intent = new Intent(ACTION_RECONNECT.action);
                // Same action and request code 0 on every call, so this always names one
                // PendingIntent, and the cancel below replaces any earlier alarm instead of
                // stacking a second one.
                PendingIntent alarmIntent = getBroadcast(context, 0, intent, FLAG_IMMUTABLE);
                alarmManager.cancel(alarmIntent);
                alarmManager.set(ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + reconnectDelay, alarmIntent);
            } catch (Exception e) {
                log(WARN, RECONN_TAG.value, "Failed to set reconnect alarm ");
            }
        }

        // Growth happens after scheduling, so this call used the old value; for example 1000
        // becomes 1200, truncated to int and capped at 3,600,000 ms.
        reconnectDelay = (int) Math.min(reconnectDelay * 1.2f, 60 * 60 * 1000);
    }

    public void reset() {
        // Both the handler and alarm paths are cancelled before the state is cleared, so no stale
        // attempt fires with the fresh backoff.
        destroy();
        reconnectDelay = 1000;
        disconnectedSince = null;
        observersStopped = false;
    }

    public void destroy() {
        log(INFO, RECONN_TAG.value, "Destroying Reconnector");
        if (alarmManager != null) {
            Intent intent = new Intent(ACTION_RECONNECT.action);
            // Matches the alarm set in reconnect() by its action and request code 0, so the cancel
            // hits that alarm.
            PendingIntent alarmIntent = getBroadcast(context, 0, intent, FLAG_CANCEL_CURRENT | FLAG_IMMUTABLE);
            alarmManager.cancel(alarmIntent);
        }
        if (handler != null) {
            // A null token removes every posted Runnable and message on this handler, including a
            // pending delayed connect.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public class AlarmReceiver extends BroadcastReceiver {

        public final Reconnector reconnector;

        AlarmReceiver() {
            reconnector = Reconnector.this;
        }

        public void onReceive(Context context, Intent intent) {
            log(VERBOSE, RECONN_TAG.value, "Received reconnect alarm");

            // Posting moves connect() onto the handler's looper thread rather than running it
            // inside the broadcast callback.
            reconnector.handler.post(new Runnable() {
                @Override
                public void run() {
                    reconnecting = false;
                    reconnector.connector.connect();
                }
            });

            log(VERBOSE, RECONN_TAG.value, "Delay " + reconnectDelay);

            if (disconnectedSince == null) {
                log(VERBOSE, RECONN_TAG.value, "This should not happen... But is recoverable");
                disconnectedSince = System.currentTimeMillis();
            }
            // Checked only when an alarm fires; observersStopped keeps this block to one run per
            // outage until reset() clears it.
            if (!observersStopped && System.currentTimeMillis() - disconnectedSince > 24 * 60 * 60 * 1000) {
                for (ObserverHandle observer : connector.listeners) {
                    observer.stop();
                }
                observersStopped = true;
                log(INFO, RECONN_TAG.value, "24 hours without connection. All the observers are stopped.");

                //delete all cached messages
                MessageCache cache = connector.messageCache;
                cache.database.execSQL("DELETE FROM SingleMessageStore;");
                // Marks the cache's count as no longer valid after the table was emptied.
                cache.countKnown = false;
                log(VERBOSE, CACHE.value, "Deleted all messages from database");
                log(INFO, CONN_TAG.value, "24 hours without connection. Database cleared.");
            }
        }
    }

}
