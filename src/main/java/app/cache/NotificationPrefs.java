package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import app.belvovik.constants.ConfigKey;

/**
 * Getters read the shared preference file on every call and hold nothing in memory. The Boolean
 * fields are never set here, so they stay null until a caller assigns them.
 */
public class NotificationPrefs {

    /* Context used for saved preferences */
    public final Context context;

    public Boolean flagB3;
    public Boolean flagC;
    public Boolean flagD;
    public Boolean flagE2;
    public Boolean flagF;
    public Boolean flagG;
    public Boolean flagH;

    public NotificationPrefs(final Context context){
        this.context = context;
    }


    public String getNotificationText(){
        SharedPreferences sharedPrefs = context.getSharedPreferences
                (ConfigKey.PREFERENCE_FILE.value, 0);

        // Returns null when no text has been stored.
        String notificationText = sharedPrefs.getString(
                ConfigKey.NOTIFICATION_TEXT.value, null);

        return notificationText;
    }

    public int getNotificationIcon(){
        SharedPreferences sharedPrefs = context.getSharedPreferences
                (ConfigKey.PREFERENCE_FILE.value, 0);

        // Returns -1 when no icon has been stored.
        int notificationIcon = sharedPrefs.getInt(
                ConfigKey.NOTIFICATION_ICON.value, -1);

        return notificationIcon;
    }

    public String getNotificationChannelId() {
        SharedPreferences sharedPrefs = context.getSharedPreferences
                (ConfigKey.PREFERENCE_FILE.value, 0);

        // Returns null when no channel id has been stored.
        String notificationChannelId = sharedPrefs.getString(
                ConfigKey.NOTIFICATION_CHANNEL_ID.value, null);

        return notificationChannelId;
    }
}
