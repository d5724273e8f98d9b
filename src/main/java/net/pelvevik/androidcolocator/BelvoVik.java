package net.pelvevik.androidcolocator;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.IBinder;

import app.belvovik.constants.LogLevel;
import app.proto.LocationRequest2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.pelvevik.androidcolocator.service.BelvoVikService;

import static app.belvovik.constants.ConfigKey.COLO_TAG;
import static app.belvovik.constants.ConfigKey.NOTIFICATION_CHANNEL_ID;
import static app.belvovik.constants.ConfigKey.NOTIFICATION_ICON;
import static app.belvovik.constants.ConfigKey.NOTIFICATION_TEXT;
import static app.belvovik.constants.ConfigKey.PREFERENCE_FILE;
import static app.belvovik.constants.ConfigKey.URI;
import static app.belvovik.constants.IntentAction.EXPIRE;
import static app.cache.WsUrlBuilder.log;

public class BelvoVik {
    private final static String DEFAULT_WEBSOCKET_POSTFIX = ".sdk-gateway.example:443/socket";
    private final static String DEFAULT_WEBSOCKET_PREFIX = "wss://";
    public static BelvoVik sharedInstance;
    public final Application application;
    public static boolean debugging = false;
    public BelvoVikService service;
    public boolean bound;
    public final BelvovikServiceConnection serviceConnection;
    public final ExpiryReceiver expiryReceiver;
    public Boolean surveyMode;
    public final Map<String, String> aliases = new HashMap<>();
    public final List<UserLocation> userLocations = new ArrayList<>();
    public LocationRequest2 locationRequest;
    public LocationCallback locationCallback;

    public BelvoVik(Application application) {
        this.application = application;
        serviceConnection = new BelvovikServiceConnection();
        expiryReceiver = new ExpiryReceiver();
    }

    /**
     * Used to initialize the BelvoVik main class
     *
     * @param application The application the CoLo library will be running in
     * @param websocketUrl Contains the url to connect to (not including the uuid)
     * @param id The unique   id to identify the application to CoLo with
     */
    @Deprecated
    public static void init(Application application,  String websocketUrl, String id) {
        start(application, id, websocketUrl);
    }

    /**
     * @deprecated use {@link #start(Application, String)} instead.
     */
    @Deprecated
    public static void init(Application application, String id) {
        start(application, id, id + DEFAULT_WEBSOCKET_POSTFIX);
    }

    /**
     * Starts BelvoVik using the default url
     *
     * @param application The application the CoLo library will be running in
     * @param id The unique id to identify the application to CoLo with
     */
    public static void start(Application application, String id) {
        start(application, id, id + DEFAULT_WEBSOCKET_POSTFIX);
    }

    /**
     * Starts BelvoVik using the provided config
     * @param application The Application object of the host App
     * @param id The unique id to identify the application to CoLo with
     * @param websocketUrl Contains the url to connect to (not including the uuid)
     */
    public static void start(Application application, String id, String websocketUrl) {

        // Each call replaces the singleton, and any state held by the previous instance is
        // dropped; its service connection and expiry receiver are released first.
        if (sharedInstance != null) {
            try {
                application.unregisterReceiver(sharedInstance.expiryReceiver);
            } catch (IllegalArgumentException iae) {
                // Receiver was not registered
            }
            try {
                application.unbindService(sharedInstance.serviceConnection);
            } catch (IllegalArgumentException iae) {
                // Service was not bound
            }
        }
        sharedInstance = new BelvoVik(application);

        // Check for permissions
        checkPermission(application, Manifest.permission.INTERNET);
        checkPermission(application, Manifest.permission.ACCESS_NETWORK_STATE);
        checkPermission(application, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        checkPermission(application, Manifest.permission.BLUETOOTH);
        checkPermission(application, Manifest.permission.BLUETOOTH_ADMIN);
        checkPermission(application, Manifest.permission.ACCESS_WIFI_STATE);
        checkPermission(application, Manifest.permission.CHANGE_WIFI_STATE);

        // Store the uri, including the id, for the service
        SharedPreferences.Editor editor = sharedInstance.application
                .getSharedPreferences(PREFERENCE_FILE.toString(), Context.MODE_PRIVATE).edit();
        editor.putString(URI.toString(), DEFAULT_WEBSOCKET_PREFIX + websocketUrl + "/" + id);
        editor.apply();
        application.registerReceiver(sharedInstance.expiryReceiver, new IntentFilter(EXPIRE.action));
        try {
            Intent goServiceIntent = new Intent(application, BelvoVikService.class);
            // The service is both started and bound, so it keeps running after unbinding until
            // stop() calls stopService.
            application.startService(goServiceIntent);
            application.bindService(goServiceIntent, sharedInstance.serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (IllegalStateException e) {
            log(LogLevel.ERROR, COLO_TAG.toString(), "Not allowed to start service, app is in background");
        }
    }

    /**
     * Sets information needed for Service Foreground Notification. BelvoVik will store this
     * information to persistent storage once called. Call again for information update.
     *
     * @param application The Application object of the host App
     * @param notificationText Foreground Notification text that should be displayed
     * @param notificationIcon R.drawable.* icon of an application
     * @param channelID Notification Channel ID
     */
    public static void setServiceNotificationInfo(Application application,
                                                  String notificationText, int notificationIcon,
                                                  String channelID) {

         SharedPreferences sharedPref = application
                 .getSharedPreferences(PREFERENCE_FILE.toString(), Context.MODE_PRIVATE);
         SharedPreferences.Editor editor = sharedPref.edit();

         editor.putString(NOTIFICATION_TEXT.toString(), notificationText);
         editor.putInt(NOTIFICATION_ICON.toString(), notificationIcon);

         if (channelID != null) {
             editor.putString(NOTIFICATION_CHANNEL_ID.toString(), channelID);
         }

         // commit writes synchronously, so the notification info is on disk when this method
         // returns. A null channelID leaves any previously stored value in place.
         editor.commit();
    }

    /**
     * Used to get the BelvoVik object
     *
     * @return BelvoVik singleton instance
     */
    public static BelvoVik instance() {
        // Returns null before start() and after stop().
        return sharedInstance;
    }

    /**
     * Used to check the state of debugging
     *
     * @return True if debug logging is on
     */
    public static boolean isDebugging() {
        return debugging;
    }

    /**
     * Used to set if debugging logcat info is shown. Default is false.
     *
     * @param debug True to set debugging on
     */
    @SuppressWarnings("SameParameterValue")
    public static void setDebugging(boolean debug) {
        debugging = debug;
    }

    public static void checkPermission(Application application, String permission) {
        int result = application.checkCallingOrSelfPermission(permission);
        if (result != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Permission " + permission + " is required");
        }
    }

    /**
     * Updates the bound flag that tracks if the service is bound.
     *
     * @param bound True if the service is bound
     * @return The new bound state
     */
    public static boolean setBound(BelvoVik controller, boolean bound) {
        // Static, taking the instance explicitly; the flag only gates whether calls go straight to
        // the service or are held for replay on connect.
        controller.bound = bound;
        return bound;
    }

    @Deprecated
    public void destroy() {
        stop();
    }

    /**
     * Stop the belvovik service from running. Call this when the app is closing.
     */
    public void stop() {
        try {
            // unbindService throws IllegalArgumentException when the connection is not bound, so
            // this is safe to call more than once.
            application.unbindService(serviceConnection);
        } catch (IllegalArgumentException iae) {
            // Service was not bound
        }
        Intent goServiceIntent = new Intent(application, BelvoVikService.class);
        application.stopService(goServiceIntent);
        try {
            application.unregisterReceiver(expiryReceiver);
        } catch (IllegalArgumentException iae) {
            // Receiver was not registered
        }
        // Lists and maps held by this instance are not cleared; they go away only with the
        // instance.
        sharedInstance = null;

    }

    /**
     * Add a user alias, multiple aliases are supported.
     *
     * @param aliasName alias name
     * @param aliasId alias id
     */
    @Deprecated
    public void setAlias(String aliasName, String aliasId) {
        addAlias(aliasName, aliasId);
    }

    /**
     * Add a user alias, multiple aliases are supported.
     *
     * @param aliasName alias name
     * @param aliasId alias id
     */
    public void addAlias(String aliasName, String aliasId) {
        // A repeated aliasName overwrites the stored id, and the latest value is what gets
        // replayed on the next connect.
        aliases.put(aliasName, aliasId);

        if (bound) {
            service.setAlias(aliasName, aliasId);
        }
    }

    /**
     * Get own device ID
     *
     * @return device ID assigned by CoLo
     */
    public String getDeviceId() {
        // Returns an empty string, never null, while the service is not connected or has no UUID.
        final UUID uuid = service != null ? service.getUuid() : null;
        return uuid == null ? "" : uuid.toString();
    }

    /**
     * Enable or disable survey mode.
     *
     * @param enabled enable or disable
     */
    public void setSurveyMode(boolean enabled) {
        // Boxed Boolean, so null means never set and the connection callback skips it.
        surveyMode = enabled;

        if (bound) {
            service.setEnabled(enabled);
        }
    }

    /**
     * Pushes the user location to CoLo SDK
     *
     * @param lat latitude
     * @param lon longitude
     * @param alt altitude
     * @param timestamp timestamp
     */
    public void sendUserLocation(double lat, double lon, double alt, long timestamp) {
        // Every location is kept for replay on reconnect, so this list grows without bound.
        userLocations.add(new UserLocation(lat, lon, alt, timestamp));

        if (bound) {
            service.updateLocation(lat, lon, alt, timestamp);
        }
    }

    /**
     * Request location data
     *
     * @param callback callback function to be executed once location data is available
     */
    public void requestLocation(LocationCallback callback) {
        locationCallback = callback;
        // Only the latest request and callback are kept; each call replaces the previous SINGLE or
        // ONGOING registration.
        locationRequest = LocationRequest2.newBuilder()
                                          .setMode(LocationRequest2.RequestMode.SINGLE)
                                          .build();

        if (bound) {
            service.registerCallback(callback, locationRequest);
        }
    }

    /**
     * Register for location results, callback will be executed on each location
     *
     * @param callback callback function to be executed once location data is available
     */
    public void registerLocationListener(LocationCallback callback) {
        locationCallback = callback;
        locationRequest = LocationRequest2.newBuilder()
                                          .setMode(LocationRequest2.RequestMode.ONGOING)
                                          .build();

        if (bound) {
            service.registerCallback(callback, locationRequest);
        }
    }

    /**
     * Remove previously registered callback. All listeners will be removed as a result of a call.
     */
    public void unregisterLocationListener() {
        locationCallback = null;
        // A STOP request with a null callback is also kept, so it is replayed on the next connect.
        locationRequest = LocationRequest2.newBuilder()
                                          .setMode(LocationRequest2.RequestMode.STOP)
                                          .build();

        if (bound) {
            service.registerCallback(locationCallback, locationRequest);
        }
    }

    /**
     * Stops BelvoVik when the expiry alarm is received
     */
    public class ExpiryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            log(LogLevel.VERBOSE, COLO_TAG.toString(), "Expiry Received Alarm");
            stop();
        }
    }

    public class BelvovikServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast assumes the service runs in this process and returns a LocalBinder.
            BelvoVikService.LocalBinder binder = (BelvoVikService.LocalBinder) iBinder;
            service = binder.service;

            if (surveyMode != null) {
                service.setEnabled(surveyMode);
            }

            // Calls made before binding were only stored; they are replayed here.
            if (locationRequest != null) {
                service.registerCallback(locationCallback, locationRequest);
            }

            // bound is set only after the survey mode and callback are pushed, so those calls are
            // not sent twice. Aliases and locations are replayed after it.
            setBound(BelvoVik.this, true);

            if (!aliases.isEmpty()) {
                for (Map.Entry<String, String> entry : aliases.entrySet()) {
                    service.setAlias(entry.getKey(), entry.getValue());
                }
            }

            if (!userLocations.isEmpty()) {
                for (UserLocation userLocation : userLocations) {
                    service.updateLocation(userLocation.lat, userLocation.lon, userLocation.alt, userLocation.timestamp);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // service is left set, so getDeviceId may still read from the disconnected service.
            setBound(BelvoVik.this, false);
        }
    }

    public class UserLocation {
        public double lat;
        public double lon;
        public double alt;
        public long timestamp;

        public UserLocation(double lat, double lon, double alt, long timestamp) {
            this.lat = lat;
            this.lon = lon;
            this.alt = alt;
            this.timestamp = timestamp;
        }
    }
}
