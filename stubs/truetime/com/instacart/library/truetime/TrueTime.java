// Stand-in for com.instacart.library.truetime.TrueTime, which no registry serves: only the members
// TrueTimeClock calls, doing a real SNTP exchange with the given host through commons-net.
package com.instacart.library.truetime;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;

public class TrueTime {
    private static Long offsetMillis;

    private String ntpHost = "time.google.com";
    private SharedPreferences preferences;

    public static TrueTime build() {
        return new TrueTime();
    }

    public TrueTime withNtpHost(String ntpHost) {
        this.ntpHost = ntpHost;
        return this;
    }

    public TrueTime withSharedPreferences(Context context) {
        preferences = context.getSharedPreferences("truetime", Context.MODE_PRIVATE);
        return this;
    }

    /** Asks the NTP host for the time and keeps the offset of the local clock from it. */
    public void freshInitialize() throws IOException {
        NTPUDPClient client = new NTPUDPClient();
        client.setDefaultTimeout(2000);
        try {
            client.open();
            TimeInfo info = client.getTime(InetAddress.getByName(ntpHost));
            info.computeDetails();
            if (info.getOffset() == null) {
                throw new IOException("No offset from " + ntpHost);
            }
            offsetMillis = info.getOffset();
        } finally {
            client.close();
        }
        if (preferences != null) {
            preferences.edit().putLong("offset", offsetMillis).apply();
        }
    }

    public static boolean isInitialized() {
        return offsetMillis != null;
    }

    public static Date now() {
        if (offsetMillis == null) {
            throw new IllegalStateException("TrueTime was not initialized");
        }
        return new Date(System.currentTimeMillis() + offsetMillis);
    }
}
