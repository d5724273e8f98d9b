package app.cache;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;

import app.belvovik.constants.ConfigKey;

/**
 * Getters read the shared preference file on every call and hold nothing in memory. The Boolean
 * fields are never set here, so they stay null until a caller assigns them.
 */
public class NotificationPrefs {

    /* Context used for saved preferences */
    public final Context context;

    public Boolean bluetoothLe;
    public Boolean transmissionSupported;
    public Boolean bluetoothEnabled;
    public Boolean locationPermitted;
    public Boolean gpsEnabled;
    public Boolean locationReady;
    public Boolean rttSupported;

    public NotificationPrefs(final Context context){
        this.context = context;
    }


    public String getNotificationText(){
        SharedPreferences sharedPrefs = context.getSharedPreferences
                (ConfigKey.PREFERENCE_FILE.value, Context.MODE_PRIVATE);

        // Returns null when no text has been stored.
        String notificationText = sharedPrefs.getString(
                ConfigKey.NOTIFICATION_TEXT.value, null);

        return notificationText;
    }

    public int getNotificationIcon(){
        SharedPreferences sharedPrefs = context.getSharedPreferences
                (ConfigKey.PREFERENCE_FILE.value, Context.MODE_PRIVATE);

        // Returns -1 when no icon has been stored.
        int notificationIcon = sharedPrefs.getInt(
                ConfigKey.NOTIFICATION_ICON.value, -1);

        return notificationIcon;
    }

    public String getNotificationChannelId() {
        SharedPreferences sharedPrefs = context.getSharedPreferences
                (ConfigKey.PREFERENCE_FILE.value, Context.MODE_PRIVATE);

        // Returns null when no channel id has been stored.
        String notificationChannelId = sharedPrefs.getString(
                ConfigKey.NOTIFICATION_CHANNEL_ID.value, null);

        return notificationChannelId;
    }

    public String getDeviceId() {
        SharedPreferences sharedPrefs = context.getSharedPreferences
                (ConfigKey.PREFERENCE_FILE.value, Context.MODE_PRIVATE);

        // Returns null until the server has assigned an id.
        return sharedPrefs.getString(ConfigKey.BELVOVIK_ID.value, null);
    }

    public int getBatteryLevel() {
        // Returns -1 when the sticky battery intent or its level is missing.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return batteryStatus == null ? -1 : batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    }

    public String getDeviceName() {
        return Build.MODEL;
    }
}
