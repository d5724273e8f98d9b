package net.pelvevik.androidcolocator;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import app.proto.ItemList;
import app.proto.Label;
import app.proto.Names;
import app.proto.Profile;
import app.proto.Record;
import app.proto.SensorReading;
import app.proto.Settings;
import app.proto.Settings2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.pelvevik.androidcolocator.connector.LocationResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowScanResult;

/**
 * The example: the SDK used as an app uses it. Robolectric is the Android host, and stubs/ gives
 * the gateway and the time server. Run it with: mvn -B -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {
    /**
     * Port the stub gateway listens on; begin() dials it as "localhost:" + PORT + "/socket".
     */
    static final int PORT = 8463;

    @Test
    public void run() throws Exception {
        // The host's part: permissions, network, radios, the stand-ins and the bound service
        SdkHarness host = new SdkHarness(PORT);
        BluetoothAdapter adapter = host.app.getSystemService(BluetoothManager.class).getAdapter();
        // BLE scanning needs an enabled adapter and the LE system feature below; without either no
        // scan starts and the iBeacon wait times out.
        shadowOf(adapter).setEnabled(true);
        shadowOf(host.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // The scan settings the gateway hands out: at most 60000 ms of scanning, then at least
        // 60000 ms off.
        Settings scan = new Settings.Builder().setMaxRunTime(60000).setMinOffTime(60000).setUnfilteredScan(true).setIbeaconFallback(true).build();
        Record wifi = new Record();
        wifi.enabled = true;
        wifi.scanPeriod = 30000;
        // 1 | 2 gives 3, the presence bits for the two fields set above.
        wifi.presence = 1 | 2;
        host.gateway.moduleSettings = ObserverJobsTest.modules(new ItemList.Builder().setMetadata(scan).build(), wifi, null);

        // The app's part
        BelvoVik.setServiceNotificationInfo(host.app, "Example is scanning", android.R.drawable.stat_sys_data_bluetooth, "example");
        BelvoVik sdk = host.begin("localhost:" + PORT + "/socket");
        host.host();
        sdk.addAlias("email", "ada@example.org");
        // The timestamp is in milliseconds since the epoch.
        sdk.sendUserLocation(51.5072, -0.1276, 11.0, 1765500000000L);
        // A one-element array lets the anonymous callback store the answer, since a local captured
        // by it must be effectively final.
        LocationResponse[] answer = new LocationResponse[1];
        sdk.requestLocation(new LocationCallback() {
            @Override
            public void onLocationReceived(LocationResponse location) {
                answer[0] = location;
            }

            @Override
            public void onLocationsReceived(List<LocationResponse> locations) {
            }
        });
        // The answer is read only after this wait sees it set.
        SdkHarness.waitFor("location answer", () -> answer[0] != null);
        System.out.println("requestLocation answered: latitude " + answer[0].getLatitude() + ", longitude "
                + answer[0].getLongitude() + ", timestamp " + answer[0].getTimestamp());
        List<List<LocationResponse>> lists = new ArrayList<>();
        sdk.registerLocationListener(new LocationCallback() {
            @Override
            public void onLocationReceived(LocationResponse location) {
            }

            @Override
            public void onLocationsReceived(List<LocationResponse> locations) {
                lists.add(locations);
            }
        });
        SdkHarness.waitFor("location list", () -> !lists.isEmpty());
        System.out.println("registerLocationListener got " + lists.get(0).size() + " location(s), the first at latitude "
                + lists.get(0).get(0).getLatitude());
        // The device id stays empty until the gateway's reply has been handled, so it is polled
        // like the answers.
        SdkHarness.waitFor("device id", () -> !sdk.getDeviceId().isEmpty());
        System.out.println("getDeviceId(): " + sdk.getDeviceId());

        // The radios hear one iBeacon and one access point once the gateway's settings start scanning
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        // Runs the queued main-looper tasks so the settings that start the scan take effect before
        // the wait.
        SdkHarness.idle();
        SdkHarness.waitFor("BLE scanning", () -> !shadowOf(scanner).getActiveScans().isEmpty());
        byte[] record = ObserverJobsTest.iBeacon("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6", 7, 42);
        ScanResult beacon = new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(record),
                -63, SystemClock.elapsedRealtimeNanos());
        ObserverJobsTest.deliver(scanner, beacon);
        // SSID, BSSID, empty capabilities, level -52 dBm, frequency 5180 MHz, not an 802.11mc
        // responder.
        android.net.wifi.ScanResult office = ShadowScanResult.newInstance("Office", "aa:bb:cc:dd:ee:01", "", -52, 5180, false);
        WifiManager wifiManager = host.app.getSystemService(WifiManager.class);
        host.awaitProfile("iBeacon", profile -> !profile.getTags().isEmpty());
        host.awaitProfile("Wi-Fi scan", profile -> {
            // ScanResult.timestamp is in microseconds since boot. It is refreshed on every poll so
            // the result always looks freshly heard.
            office.timestamp = SystemClock.elapsedRealtime() * 1000;
            shadowOf(wifiManager).setScanResults(Collections.singletonList(office));
            return !profile.getLabels().isEmpty();
        });

        System.out.println("The gateway received:");
        for (Profile profile : host.gateway.received) {
            // Only profiles that carried a capability message have this field.
            if (profile.capabilities_ != null) {
                System.out.println("  status: Bluetooth LE " + profile.capabilities_.bluetoothLe_ + ", Bluetooth on "
                        + profile.capabilities_.bluetoothEnabled_ + ", GPS on " + profile.capabilities_.gpsEnabled_);
            }
            for (Names names : profile.getSections()) {
                System.out.println("  aliases: " + names.getAliases());
            }
            for (SensorReading location : profile.getRecords()) {
                System.out.println("  user location: " + location.latitude_ + ", " + location.longitude_ + ", altitude "
                        + location.altitude_ + ", at " + location.timestampMillis);
            }
            if (profile.getLocationRequest().isValid()) {
                System.out.println("  location request: " + profile.getLocationRequest().getMode());
            }
            for (Settings2 iBeacon : profile.getTags()) {
                // ByteBuffer reads big-endian by default, so the 16 bytes give the most and then
                // the least significant half of the UUID.
                ByteBuffer uuid = ByteBuffer.wrap(iBeacon.uuid.toByteArray());
                System.out.println("  iBeacon: " + new UUID(uuid.getLong(), uuid.getLong()) + " major " + iBeacon.major
                        + " minor " + iBeacon.minor + " rssi " + iBeacon.rssi);
            }
            for (Label accessPoint : profile.getLabels()) {
                System.out.println("  Wi-Fi: " + accessPoint.ssid_ + " " + accessPoint.bssid_ + " level " + accessPoint.level_
                        + " frequency " + accessPoint.frequency_);
            }
        }
        // The SDK stops first, while the host and gateway it talks to are still up.
        sdk.stop();
        host.stop();
        host.stopGateway();
    }
}
