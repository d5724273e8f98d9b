package app.cache;

import static app.cache.WsUrlBuilder.log;
import static app.cache.WsUrlBuilder.logException;
import static app.belvovik.constants.ConfigKey.BELVOVIK_ID;
import static app.belvovik.constants.ConfigKey.CONN_TAG;
import static app.belvovik.constants.ConfigKey.PREFERENCE_FILE;
import static app.belvovik.constants.ConfigKey.SERVICE_MANAGER;
import static app.belvovik.constants.ConfigKey.STORED_SETTINGS;
import static app.belvovik.constants.LogLevel.ERROR;
import static app.belvovik.constants.LogLevel.INFO;
import static app.belvovik.constants.LogLevel.VERBOSE;
import static app.belvovik.constants.LogLevel.WARN;
import static app.belvovik.constants.MessageType.BT_SETTINGS_MESSAGE;
import static app.belvovik.constants.MessageType.CONTACT_SETTINGS_MESSAGE;
import static app.belvovik.constants.MessageType.GEO_SETTINGS_MESSAGE;
import static app.belvovik.constants.MessageType.INERTIAL_SETTINGS_MESSAGE;
import static app.belvovik.constants.MessageType.STOP_BT;
import static app.belvovik.constants.MessageType.STOP_CONTACT;
import static app.belvovik.constants.MessageType.STOP_GEO;
import static app.belvovik.constants.MessageType.STOP_INERTIAL;
import static app.belvovik.constants.MessageType.STOP_WIFI;
import static app.belvovik.constants.MessageType.WIFI_SETTINGS_MESSAGE;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;

import app.bluetooth.ObserverHandle;
import app.proto.Alarm;
import app.proto.LocationRequest2;
import app.proto.StatsMessage;

import com.google.protobuf.MessageLiteOrBuilder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.pelvevik.androidcolocator.LocationCallback;
import net.pelvevik.androidcolocator.connector.LocationResponse;

import service.info.ServiceInfo;

public class SettingsManager {
    public final Context context;
    public ServiceInfo notificationInfo;
    public ServerConnector connector;

    public SettingsManager(Context context, ServerConnector connector, ServiceInfo notificationInfo) {
        this.context = context;
        this.connector = connector;
        this.notificationInfo = notificationInfo;
    }

    public void loadSettings(SharedPreferences preferences) {
        String settings = preferences.getString(STORED_SETTINGS.value, null);
        if (settings != null) {
            try {
                // Stored value is Base64 with flag 0, matching the encoding in applySettings;
                // corrupt data is logged and ignored.
                Alarm storedSettings = Alarm.parseFrom(Base64.decode(settings, Base64.DEFAULT));
                applySettings(storedSettings);
            } catch (Exception e) {
                logException(ERROR, CONN_TAG.value, "Settings load failed", e);
            }
        }
    }

    public void applySettings(Alarm alarm) {
        if (alarm != null) {
            // Write settings to the shared preferences
            SharedPreferences settingsWriter = context.getSharedPreferences(PREFERENCE_FILE.value, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settingsWriter.edit();
            // Every non-null alarm is persisted whole, so loadSettings replays the last one
            // received on the next start.
            String serialisedSettings = Base64.encodeToString(alarm.toByteArray(), Base64.DEFAULT);
            editor.putString(STORED_SETTINGS.value, serialisedSettings);
            editor.apply();

            // Log the settings persisted
            log(VERBOSE, CONN_TAG.value, "Saved settings");

            // Log when device id info or module settings were sent
            if (alarm.hasDeviceIdInfo() || alarm.hasModuleSettings()) {
                log(INFO, CONN_TAG.value, "New settings from server " + alarm.toString());
            }

            // Device id info carries either the device id or the flush delay
            if (alarm.hasDeviceIdInfo()) {
                // Store the client id
                if (alarm.getDeviceIdInfo().hasDeviceId()) {
                    // The device id bytes are read as two big-endian longs; fewer than 16 bytes
                    // throws BufferUnderflowException.
                    ByteBuffer buffer = ByteBuffer.wrap(alarm.getDeviceIdInfo().deviceId_.toByteArray());
                    UUID uuid = new UUID(buffer.getLong(), buffer.getLong());
                    log(VERBOSE, CONN_TAG.value, "Received device id " + uuid);
                    // Held in memory and persisted so the id survives restarts.
                    connector.deviceId = uuid;
                    log(INFO, CONN_TAG.value, "Device Id persisted: " + uuid);
                    SharedPreferences.Editor idEditor = context.getSharedPreferences(PREFERENCE_FILE.value, Context.MODE_PRIVATE).edit();
                    idEditor.putString(BELVOVIK_ID.value, uuid.toString());
                    idEditor.apply();
                } else if (alarm.getDeviceIdInfo().hasFlushDelay()) {
                    connector.flushDelayMs = alarm.getDeviceIdInfo().flushDelay_;

                    // A zero delay updates the field but schedules nothing.
                    if (connector.flushDelayMs != 0) {
                        connector.scheduleFlush();
                    }
                }
            }

            // Pass on configuration for all modules
            if (alarm.hasModuleSettings()) {
                // Each module absent from the settings is told to stop, so a module settings
                // message is a full replacement, not a patch.
                if (alarm.getModuleSettings().hasGeoSettings()) {
                    broadcastMessage(GEO_SETTINGS_MESSAGE.code, alarm.getModuleSettings().getGeoSettings());
                } else {
                    broadcastMessage(STOP_GEO.code, null);
                }

                if (alarm.getModuleSettings().hasBluetoothSettings()) {
                    broadcastMessage(BT_SETTINGS_MESSAGE.code, alarm.getModuleSettings().getBluetoothSettings());
                } else {
                    broadcastMessage(STOP_BT.code, null);
                }

                if (alarm.getModuleSettings().hasWifiSettings()) {
                    broadcastMessage(WIFI_SETTINGS_MESSAGE.code, alarm.getModuleSettings().getWifiSettings());
                } else {
                    broadcastMessage(STOP_WIFI.code, null);
                }

                if (alarm.getModuleSettings().hasInertialSettings()) {
                    broadcastMessage(INERTIAL_SETTINGS_MESSAGE.code, alarm.getModuleSettings().getInertialSettings());
                } else {
                    broadcastMessage(STOP_INERTIAL.code, null);
                }

                if (alarm.getModuleSettings().hasContactSettings()) {
                    broadcastMessage(CONTACT_SETTINGS_MESSAGE.code, alarm.getModuleSettings().getContactSettings());
                } else {
                    broadcastMessage(STOP_CONTACT.code, null);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Foreground switching needs icon code, text and channel label; if any is
                    // missing the service is left as it is.
                    if (notificationInfo.notificationIcon != -1 && notificationInfo.notificationText != null && notificationInfo.channelId != null) {
                        boolean foreground = false;
                        ActivityManager manager = (ActivityManager) notificationInfo.context.getSystemService(Context.ACTIVITY_SERVICE);
                        if (manager != null) {
                            // Integer.MAX_VALUE lists every running service so the match by class
                            // name is not cut off.
                            for (ActivityManager.RunningServiceInfo serviceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
                                if ("net.pelvevik.androidcolocator.service.BelvoVikService".equals(serviceInfo.service.getClassName())) {
                                    foreground = serviceInfo.foreground;
                                    break;
                                }
                            }
                        }
                        // A true result means the service should run in the foreground with an
                        // ongoing notification.
                        boolean shouldBeForeground = notificationInfo.isTargetEnabled(alarm);
                        if (foreground != shouldBeForeground) {
                            if (shouldBeForeground) {
                                Notification notification = new NotificationCompat.Builder(notificationInfo.context, notificationInfo.channelId)
                                        .setSmallIcon(notificationInfo.notificationIcon)
                                        .setContentText(notificationInfo.notificationText)
                                        .setOngoing(true)
                                        .setCategory(Notification.CATEGORY_SERVICE)
                                        .build();
                                // Notification id 1 is the id given to startForeground for this
                                // service's notification.
                                notificationInfo.service.startForeground(1, notification);
                            } else {
                                notificationInfo.service.stopForeground(true);
                            }
                        }
                    } else {
                        log(WARN, SERVICE_MANAGER.value, "Service not updated because notification info is missing");
                    }
                }
            }

            // If the controlling app requested locations then alert it to it
            if (connector.locationCallback != null && connector.locationRequest != null && connector.locationRequest.isValid() && alarm.locations_.size() > 0) {
                if (connector.locationRequest.getMode().equals(LocationRequest2.RequestMode.SINGLE)) {
                    LocationResponse latestLocation = null;
                    for (StatsMessage location : alarm.locations_) {
                        // Keeps the entry with the largest timestamp, compared against the timestamp
                        // of the current pick.
                        if (latestLocation == null || location.timestamp > latestLocation.getTimestamp()) {
                            latestLocation = new LocationResponse(location);
                        }
                    }
                    if (latestLocation != null) {
                        connector.locationCallback.onLocationReceived(latestLocation);
                    }

                    // Now the request has been satisfied remove the callback
                    connector.locationCallback = null;
                    connector.locationRequest = null;
                } else if (connector.locationRequest.getMode().equals(LocationRequest2.RequestMode.ONGOING)) {
                    LocationCallback callback = connector.locationCallback;
                    List<LocationResponse> locationResponses = new ArrayList<>();
                    for (StatsMessage location : alarm.locations_) {
                        locationResponses.add(new LocationResponse(location));
                    }
                    // Ongoing requests keep the callback and receive every location in the
                    // message, in message order.
                    callback.onLocationsReceived(locationResponses);
                }
            }
        }
    }

    /**
     * Sends the code and payload to each observer; a null payload is used by the stop messages.
     */
    public void broadcastMessage(int what, MessageLiteOrBuilder settings) {
        for (final ObserverHandle listener : connector.listeners) {
            Handler handler = listener.getHandler();
            Message message = Message.obtain(listener.getHandler(), what, settings);

            // Skips handlers whose looper thread has died, logging instead, so one dead observer
            // does not stop the rest.
            if (handler != null && handler.getLooper() != null && handler.getLooper().getThread().isAlive() && message != null) {
                handler.sendMessage(message);
            } else {
                log(ERROR, CONN_TAG.value, "Failed to send message");
            }
        }
    }
}
