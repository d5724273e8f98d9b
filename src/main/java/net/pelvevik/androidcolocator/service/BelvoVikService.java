/*
 * Android service that owns one ServerConnector and lets bound clients reach it through a local
 * binder. onCreate first calls restartTasks, which does nothing at that point because the
 * connector is still null. It then builds and starts the connector and registers a receiver that
 * forwards Bluetooth on and off transitions to it. The public methods pass aliases, the enable
 * flag, location updates and callback registrations through to the connector. onDestroy
 * unregisters the receiver and calls restartTasks, which marks the connector as shutting down,
 * schedules its destroy task and flushes its messages.
 */
package net.pelvevik.androidcolocator.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;

import app.cache.ServerConnector;
import app.cache.DestroyTimerTask;
import app.cache.WsUrlBuilder;
import app.proto.LocationRequest2;
import app.belvovik.constants.LogLevel;
import app.belvovik.constants.ConfigKey;

import java.util.Map;
import java.util.Timer;
import java.util.UUID;

import net.pelvevik.androidcolocator.LocationCallback;

public class BelvoVikService extends Service {
    private static final String TAG = "SERVICE";
    /**
     * Null until onCreate runs. setEnabled, updateLocation and restartTasks check for null, while
     * setAlias, getUuid and registerCallback assume onCreate has run.
     */
    public ServerConnector locator;

    /**
     * Every client gets this same binder from onBind and reaches the running service through its
     * service field.
     */
    public final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public final BelvoVikService service;

        public LocalBinder() {
            this.service = BelvoVikService.this;
        }
    }

    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if(action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);

                // Intermediate states (turning on, turning off) and the ERROR default used when
                // the extra is missing fall through without notifying the connector.
                switch(state){
                    case BluetoothAdapter.STATE_OFF:
                        locator.onBluetoothStateChanged(false);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        locator.onBluetoothStateChanged(true);
                        break;
                }
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        WsUrlBuilder.log(LogLevel.INFO, TAG, "Start Command Called");
        // START_STICKY asks the system to recreate the service after it is killed. The connector
        // is started in onCreate, not here.
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        WsUrlBuilder.log(LogLevel.INFO, TAG, "Creating CoLo Service");

        restartTasks();

        locator = new ServerConnector(getApplicationContext(), this);
        locator.start();

        // Listen for bluetooth adapter state changes
        IntentFilter stateFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateReceiver, stateFilter);
    }

    @Override
    public void onDestroy() {
        WsUrlBuilder.log(LogLevel.INFO, TAG, "Destroying CoLo Service");
        // The receiver is removed before shutdown begins, so later Bluetooth changes no longer
        // reach the connector through this service.
        unregisterReceiver(stateReceiver);
        restartTasks();
    }

    @Override
    public IBinder onBind(Intent intent){
        WsUrlBuilder.log(LogLevel.INFO, TAG, "CoLo Service Bind method called");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        WsUrlBuilder.log(LogLevel.INFO, TAG, "CoLo Service unbind method called");
        return super.onUnbind(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        WsUrlBuilder.log(LogLevel.INFO, TAG, "CoLo Service on task removed method called");
        super.onTaskRemoved(rootIntent);
    }




    /**
     * The pair goes into the connector's map before any null check. Preferences are written only
     * when both key and value are non-null, and then every known alias is rewritten, each with its
     * own edit and apply. Aliases are sent to the server only when checkConnection reports a
     * connection.
     */
    public void setAlias(String key, String value) {
        ServerConnector connector = locator;
        connector.aliases.put(key, value);
        if (key != null && value != null) {
            // Persist every known alias
            try {
                SharedPreferences preferences = connector.context.getSharedPreferences("net.pelvevik.androidcolocator", Context.MODE_PRIVATE);
                for (Map.Entry<String, String> entry : connector.aliases.entrySet()) {
                    preferences.edit().putString(entry.getKey(), entry.getValue()).apply();
                }
            } catch (Exception e) {
                WsUrlBuilder.log(LogLevel.WARN, ConfigKey.CONN_TAG.value, "Failed to save aliases");
            }
        }
        if (connector.checkConnection()) {
            connector.sendAliases(connector.aliases);
        }
    }

    public UUID getUuid() {
        return locator.deviceId;
    }

    /**
     * Only sets the connector's enabled flag. The call is ignored before onCreate.
     */
    public void setEnabled(boolean isEnabled) {
        if(locator != null) {
            locator.enabled = isEnabled;
        }
    }

    public void updateLocation(double latitude, double longitude, double altitude, long timestamp) {
        if(locator != null) {
            locator.updateLocation(latitude, longitude, altitude, timestamp);
        }
    }

    public void registerCallback(LocationCallback callback, LocationRequest2 request) {
        locator.registerCallback(request, callback);
    }



    /**
     * The connector is released at once only when checkConnection returns false. Otherwise the
     * connection stays up until the DestroyTimerTask runs after destroyDelayMillis. Each call
     * creates a new Timer and task, so two calls schedule two destroy tasks. Messages are flushed
     * last, after shuttingDown and destroyPending are set.
     */
    public final void restartTasks() {
        if(locator != null) {
            if (!locator.checkConnection()) {
                locator.release();
            }
            locator.shuttingDown = true;
            // Schedule the connector's destroy task after its configured delay
            locator.destroyTimer = new Timer();
            locator.destroyTask = new DestroyTimerTask(locator);
            locator.destroyTimer.schedule(locator.destroyTask, locator.destroyDelayMillis);
            locator.destroyPending = true;
            locator.flushMessages();
        }
    }
}
