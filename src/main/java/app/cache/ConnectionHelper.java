package app.cache;

import static app.cache.WsUrlBuilder.logException;
import static app.belvovik.constants.ConfigKey.CONN_TAG;
import static app.belvovik.constants.LogLevel.ERROR;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import app.belvovik.constants.TrueTimeClock;
import app.proto.Counter;
import app.proto.Flags;
import app.proto.Profile;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.altbeacon.beacon.BeaconTransmitter;

public class ConnectionHelper {

    public static long lastSendTime = 0;
    public static long lastBatteryReport = 0;

    // Builds a websocket with application preset URL
    // Returns null if the socket could not be created
    public static WebSocket createSocket(Uri base, UUID deviceId, Context context) {
        WebSocket webSocket = null;

        try {
            URI uri = WsUrlBuilder.build(base, deviceId, context);

            // TLS 1.2 is requested by name; a runtime without it throws NoSuchAlgorithmException
            // and the method returns null.
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            KeyManager[] keyManagers = null;
            TrustManager[] trustManagers = null;
            // Null key and trust managers plus a null random make the context fall back to the
            // platform defaults.
            sslContext.init(keyManagers, trustManagers, null);

            WebSocketFactory wsFactory = new WebSocketFactory();
            wsFactory.setSSLContext(sslContext);
            // Hostname verification stays on so the certificate must match the host in the built
            // URI.
            wsFactory.setVerifyHostname(true);

            webSocket = wsFactory.createSocket(uri);
        } catch (URISyntaxException e) {
            logException(ERROR, CONN_TAG.value, "Application passed a bad URL", e);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            logException(ERROR, CONN_TAG.value, "SSL Key manager failed", e);
        } catch (IOException e) {
            logException(ERROR, CONN_TAG.value, "Failed to create SSL socket", e);
        }
        // Stays null when any of the caught failures occurs, so callers must check before
        // connecting.
        return webSocket;
    }

    // Build the status messsage with device health diagnostics
    // Flags are only attached when something changed
    public static Profile.Builder addStatus(Profile.Builder status, NotificationPrefs state, Context context) {
        Flags flags = null;

        // Send every 30 seconds
        long now = TrueTimeClock.currentTime(context);

        // Rate limit: within 30 000 ms of the last accepted call the builder is returned
        // untouched, so no battery or flags are added.
        if ((now - lastSendTime) < (1000 * 30)) {
            return status;
        }

        // Read separately from now; only the battery timer uses it, while lastSendTime is updated
        // from now.
        long timeNow = TrueTimeClock.currentTime(context);

        // Get battery status every 5 minutes
        if (timeNow - lastBatteryReport >= 1000 * 60 * 5) {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // A null receiver returns the sticky battery intent without registering anything, so
            // nothing needs unregistering.
            Intent batteryStatus = context.registerReceiver(null, ifilter);
            if (batteryStatus != null) {
                // Level is -1 when the extra is absent, and that -1 is still sent as the count.
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                status.setBattery(Counter.DEFAULT_INSTANCE.toBuilder().setCount(level).build());
                status.setEndTime(TrueTimeClock.currentTime(context));
            }
            // Updated even when the sticky intent was null, so a missing reading waits another
            // five minutes.
            lastBatteryReport = timeNow;
        }

        // Has anything changed that the server needs to know about?
        boolean bluetoothEnabled = false;
        boolean locationPermitted = false;
        boolean transmissionSupported = false;
        boolean gpsEnabled = false;
        boolean locationReady = false;
        boolean bluetoothLe = state.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        boolean rttSupported = false;

        if (BeaconTransmitter.checkTransmissionSupported(state.context) == BeaconTransmitter.SUPPORTED) {
            transmissionSupported = true;
        }

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            bluetoothEnabled = true;
        }

        if (ContextCompat.checkSelfPermission(state.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(state.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationPermitted = true;
        }

        LocationManager locationManager = (LocationManager) state.context.getSystemService(Context.LOCATION_SERVICE);
        // Assumes the location service is present; a null manager throws here.
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // Readiness means device id, battery level and device name are all known; -1 marks an
        // unknown battery level.
        if (state.getDeviceId() != null && state.getBatteryLevel() != -1 && state.getDeviceName() != null) {
            locationReady = true;
        }

        // Wi-Fi RTT is only queried on API 28 and above; older versions report false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            rttSupported = state.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI_RTT);
        }

        // A null field means never reported, so the first call always sends flags; after that only
        // a change in any value does.
        if ((state.bluetoothLe == null || (state.bluetoothLe != bluetoothLe)) ||
            (state.transmissionSupported == null || (state.transmissionSupported != transmissionSupported)) ||
            (state.bluetoothEnabled == null || (state.bluetoothEnabled != bluetoothEnabled)) ||
            (state.locationPermitted == null || (state.locationPermitted != locationPermitted)) ||
            (state.gpsEnabled == null || (state.gpsEnabled != gpsEnabled)) ||
            (state.locationReady == null || (state.locationReady != locationReady)) ||
            (state.rttSupported == null || (state.rttSupported != rttSupported))) {

            // State is overwritten before building so the next call compares against what was just
            // sent.
            state.bluetoothLe = bluetoothLe;
            state.transmissionSupported = transmissionSupported;
            state.bluetoothEnabled = bluetoothEnabled;
            state.locationPermitted = locationPermitted;
            state.gpsEnabled = gpsEnabled;
            state.locationReady = locationReady;
            state.rttSupported = rttSupported;

            // Apply the modifications to the flags and write out to the status message
            flags = Flags.DEFAULT_INSTANCE.toBuilder()
                    .setBluetoothLe(state.bluetoothLe)
                    .setTransmissionSupported(state.transmissionSupported)
                    .setBluetoothEnabled(state.bluetoothEnabled)
                    .setLocationPermitted(state.locationPermitted)
                    .setGpsEnabled(state.gpsEnabled)
                    .setLocationReady(state.locationReady)
                    .setLimit(-1L)
                    .setRttSupported(state.rttSupported)
                    .build();
        }

        if (flags != null) {
            status.setCapabilities(flags);
        }

        // Set only after a send passes the 30 s gate, so skipped calls do not push the window
        // forward.
        lastSendTime = now;

        return status;
    }
}
