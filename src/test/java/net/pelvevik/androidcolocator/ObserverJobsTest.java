package net.pelvevik.androidcolocator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.MacAddress;
import android.net.wifi.WifiManager;
import android.net.wifi.rtt.RangingResult;
import android.net.wifi.rtt.WifiRttManager;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.SystemClock;

import app.beacon.advertise.BeaconUtils;
import app.ble.scan.BleScanHelper;
import app.belvovik.constants.TrueTimeClock;
import app.ble.settings.BleSettingsUtils;
import app.ble.settings.BluetoothContactManager;
import app.proto.AdvertiseConfig;
import app.proto.BeaconSpec;
import app.proto.Config;
import app.proto.DeviceInfo;
import app.proto.Envelope2;
import app.proto.Header;
import app.proto.ItemList;
import app.proto.Label;
import app.proto.MetricBatch;
import app.proto.Payload;
import app.proto.Profile;
import app.proto.Record;
import app.proto.SessionInfo;
import app.proto.Settings;
import app.proto.Settings2;

import com.google.protobuf.ByteString;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import observer.wifi.WifiObserver;

import org.altbeacon.beacon.Identifier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowScanResult;

/**
 * The observers' jobs: the stand-in gateway sends the module settings, Robolectric's Bluetooth and
 * Wi-Fi shadows are the radios, and scan results go to the code's own callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ObserverJobsTest.Airwaves.class)
public class ObserverJobsTest {
    /**
     * Beacon UUID that scans report.
     */
    static final String BEACON = "2f234454-cf6d-4a0f-adf2-f4911ba9ffa6";
    /**
     * Beacon UUID listed as a filter, so its results are not reported as beacons.
     */
    static final String IGNORED = "e2c56db5-dffb-48d2-b060-d0f5a71096e0";
    /**
     * The same UUID as contact().name in 128-bit form; advertised and scan-filtered service UUIDs
     * are compared with it.
     */
    static final ParcelUuid CONTACT = ParcelUuid.fromString("0000FD6F-0000-1000-8000-00805F9B34FB");
    /**
     * One minute in milliseconds, used for run, off and pause times and for advancing the clock.
     */
    static final long MINUTE = 60000;

    private SdkHarness harness;
    private BluetoothAdapter adapter;
    private BluetoothLeScanner leScanner;

    @Before
    public void setUp() throws Exception {
        harness = new SdkHarness(8453);
        // The advertiser's maps are static and outlive a test, so they are cleared here.
        Airwaves.on.clear();
        Airwaves.started.clear();
        adapter = harness.app.getSystemService(BluetoothManager.class).getAdapter();
        // The adapter must be on for the Bluetooth observers to start.
        shadowOf(adapter).setEnabled(true);
        leScanner = adapter.getBluetoothLeScanner();
    }

    @After
    public void tearDown() throws Exception {
        harness.stop();
        harness.stopGateway();
    }

    @Test
    public void bleScanningReportsBeaconsAndRawResultsThenBatches() throws Exception {
        MetricBatch filters = new MetricBatch(); // beacons not to report
        filters.records = MetricBatch.DEFAULT_INSTANCE.records.mutableCopyWithCapacity(1);
        filters.records.add(device(IGNORED));
        // An unfiltered scan is asked for, so two scans run: one with filters and one without.
        Settings scan = new Settings.Builder().setMaxRunTime(MINUTE).setMinOffTime(MINUTE).setUnfilteredScan(true)
                .setIbeaconFallback(true).setEddystoneEnabled(true).setBatching(filters).build();
        ItemList bluetooth = new ItemList.Builder().setMetadata(scan).build();
        harness.gateway.moduleSettings = modules(bluetooth, null, null);
        harness.start();
        SdkHarness.waitFor("filtered and unfiltered scans", () -> scans().size() == 2);
        assertEquals(BleScanHelper.buildScanFilters(bluetooth), scans().get(0).scanFilters());
        assertTrue(scans().get(1).scanFilters().isEmpty());
        // The scans run for a minute, stop, and start again after a minute off.
        advance(MINUTE);
        assertTrue("paused after its run time", scans().isEmpty());
        advance(MINUTE);
        assertEquals("resumed after its off time", 2, scans().size());

        // Exactly 16 bytes, which fill the 31-byte record eddystoneUid builds.
        byte[] uid = "Eddystone UID 16".getBytes();
        // The filtered beacon still reaches the unfiltered scan, so three raw results arrive but
        // only one beacon is reported.
        deliver(result(iBeacon(IGNORED, 3, 4), -61), result(iBeacon(BEACON, 1, 2), -60), result(eddystoneUid(uid), -62));
        SdkHarness.waitFor("iBeacon, Eddystone and raw results", () -> !sent(Profile::getTags).isEmpty()
                && !sent(Profile::getOptions).isEmpty() && sent(Profile::getGroups).size() == 3);
        // Waits until everything sent so far has reached the gateway before counting.
        drain();
        assertEquals("the filtered beacon is not sent", 1, sent(Profile::getTags).size());
        Settings2 beacon = sent(Profile::getTags).get(0);
        // The reported RSSI is the received one, -60, not the value inside the record.
        assertEquals(Arrays.asList(ByteString.copyFrom(uuidBytes(BEACON)), 1, 2, -60),
                Arrays.asList(beacon.uuid, beacon.major, beacon.minor, beacon.rssi));
        assertEquals(Arrays.asList(ByteString.copyFrom(uid), -62),
                Arrays.asList(sent(Profile::getOptions).get(0).payload, sent(Profile::getOptions).get(0).rssi));
        // A raw result keeps the record bytes and the device address.
        assertTrue(sent(Profile::getGroups).stream().anyMatch(raw -> raw.segments_.get(0).equals(ByteString.copyFrom(iBeacon(BEACON, 1, 2)))
                && raw.address.toStringUtf8().equals("00:11:22:33:44:55")));

        // Batching: results collapse per beacon or device (the last kept), lowest RSSI first, two per flush
        MetricBatch batching = new MetricBatch();
        batching.flushPeriod = 1000;
        batching.maxResults = 2;
        batching.bitFlags = 1 | 2;
        // Kept so a restart shows as a new callback; the scan count alone is already 2.
        Object before = scans().get(0).scanCallback();
        harness.gateway.sendSettings(modules(new ItemList.Builder().setMetadata(scan.toBuilder().setBatching(batching).build()).build(), null, null), null);
        SdkHarness.waitFor("scans restarted", () -> scans().size() == 2 && scans().get(0).scanCallback() != before);
        advance(MINUTE);
        assertTrue("batching pauses too", scans().isEmpty());
        advance(MINUTE);
        // Majors 10, 11 and 12 with 10 repeated: 10 keeps its last RSSI, -50; lowest first gives
        // 11 (-80), 12 (-70), 10 (-50), and two per flush sends 11 and 12.
        deliver(result(iBeacon(BEACON, 10, 0), -90), result(iBeacon(BEACON, 11, 0), -80),
                result(iBeacon(BEACON, 12, 0), -70), result(iBeacon(BEACON, 10, 0), -50),
                result(eddystoneUid(uid), -41), result(eddystoneUid(uid), -40));
        // One flush period.
        advance(1000);
        drain();
        assertEquals(Arrays.asList(11, 12), sent(Profile::getTags).stream().map(tag -> tag.major)
                .filter(major -> major >= 10).sorted().collect(Collectors.toList()));
        // One Eddystone result from before, plus one for the six results of the same device.
        assertEquals("Eddystone frames of one device collapse into one", 2, sent(Profile::getOptions).size());
        // Three raw results from before, plus one: all six come from the same address.
        assertEquals("raw results of one device collapse into one", 4, sent(Profile::getGroups).size());
    }

    @Test
    public void beaconSpecsAdvertiseCycleAndStop() throws Exception {
        BeaconSpec iBeacon = new BeaconSpec.Builder().setIdentifiers(device(BEACON, 1, 2))
                .setTxPowerLevel(BeaconSpec.TxPowerLevel.MEDIUM_POWER).setAdvertiseMode(BeaconSpec.AdvertiseMode.LOW_FREQUENCY).build();
        BeaconSpec encrypted = new BeaconSpec.Builder().setPayload(key())
                .setTxPowerLevel(BeaconSpec.TxPowerLevel.HIGH_POWER).setAdvertiseMode(BeaconSpec.AdvertiseMode.HIGH_FREQUENCY)
                .setBaseTime(1000).setOffset(1000).build();
        SessionInfo modules = modules(new ItemList.Builder().addItems(iBeacon).addItems(encrypted).build(), null, null);
        harness.gateway.moduleSettings = modules;
        harness.start();
        // Only the identifier spec is on air at once; the encrypted one starts and stops in
        // cycles.
        SdkHarness.waitFor("iBeacon advertised", () -> Airwaves.on.size() == 1);
        byte[] data = Airwaves.on.values().iterator().next().getManufacturerSpecificData().get(0x004C);
        // Bytes 9 to 29 of the built record are the UUID, major and minor (16 + 2 + 2); the
        // advertised data holds the same 20 bytes from its third byte.
        assertArrayEquals(Arrays.copyOfRange(iBeacon(BEACON, 1, 2), 9, 29), Arrays.copyOfRange(data, 2, 22));

        SdkHarness.waitFor("encrypted id advertised twice", () -> eidStarts().size() >= 2);
        byte[] eid = eidStarts().get(1).getServiceData().get(BleScanHelper.EDDYSTONE_SERVICE_UUID);
        // Bytes 2 to 10 of the service data, 8 bytes, equal the encrypted id generated from the
        // same key.
        assertArrayEquals(Identifier.parse(BeaconUtils.generateEncryptedId(key(), harness.app)).toByteArray(),
                Arrays.copyOfRange(eid, 2, 10));

        // Identical settings are sent first and must restart nothing; the empty ones then stop all
        // advertising.
        harness.gateway.sendSettings(modules, null);
        harness.gateway.sendSettings(new SessionInfo(), null);
        SdkHarness.waitFor("advertising stopped", () -> Airwaves.on.isEmpty());
        // No cycle brings advertising back after the stop.
        advance(5000);
        assertTrue(Airwaves.on.isEmpty());
        // The identifier spec was started once, so the identical settings did not restart it.
        assertEquals("identical settings restart nothing", 1, Airwaves.started.size() - eidStarts().size());
    }

    @Test
    public void contactTracingAdvertisesTheEidScansAndReportsContacts() throws Exception {
        Envelope2 unnamed = contact();
        // Clearing this bit leaves the settings without a UUID: they are applied, yet nothing
        // starts.
        unnamed.bits &= ~1;
        harness.gateway.moduleSettings = modules(null, null, unnamed);
        harness.start();
        SdkHarness.waitFor("settings without a UUID applied", () -> observer(BluetoothContactManager.class).hasSettings);
        assertTrue("nothing starts without a UUID", Airwaves.on.isEmpty() && scans().isEmpty());

        Envelope2 contact = contact();
        harness.gateway.sendSettings(modules(null, null, contact), null);
        SdkHarness.waitFor("contact advertising and scanning", () -> Airwaves.on.size() == 1 && scans().size() == 1);
        AdvertiseData advertised = Airwaves.on.values().iterator().next();
        assertEquals(Arrays.asList(CONTACT), advertised.getServiceUuids());
        // The manufacturer data carries the bytes of the EID computed from the key.
        assertArrayEquals(BleSettingsUtils.computeEid(contact.getFooter(), harness.app).getBytes(),
                advertised.getManufacturerSpecificData().get(1023));
        // Contact scanning filters on the service UUID only.
        assertEquals(Arrays.asList(new ScanFilter.Builder().setServiceUuid(CONTACT).build()), scans().get(0).scanFilters());
        advance(MINUTE);
        assertTrue("timed advertising and scanning off", Airwaves.on.isEmpty() && scans().isEmpty());
        advance(MINUTE);
        assertTrue("and on again", Airwaves.on.size() == 1 && scans().size() == 1);

        // A 16-byte EID, so the record is 11 + 16 = 27 bytes.
        deliver(result(contactRecord("0123456789abcdef".getBytes()), -70));
        SdkHarness.waitFor("contact", () -> !sent(Profile::getRoutes).isEmpty());
        assertEquals("0123456789abcdef", sent(Profile::getRoutes).get(0).eid_);
        // The contact keeps the RSSI the result was delivered with.
        assertEquals(-70, sent(Profile::getRoutes).get(0).rssi_);

        harness.gateway.sendSettings(new SessionInfo(), null);
        SdkHarness.waitFor("contact tracing stopped", () -> Airwaves.on.isEmpty() && scans().isEmpty());

        // The EID rotates each second; a stop while a rotation is pending does not end it
        Envelope2 rotating = contact();
        // An exponent of 0 with a 1000 ms period rotates the EID every second.
        rotating.footer.rotationExponent = 0;
        rotating.footer.rotationPeriod = 1000;
        rotating.footer.bitFlags |= 4;
        // Start, stop, start, each waited for until its advertising count is reached.
        for (SessionInfo settings : Arrays.asList(modules(null, null, rotating), new SessionInfo(), modules(null, null, rotating))) {
            harness.gateway.sendSettings(settings, null);
            SdkHarness.waitFor("contact settings applied", () -> Airwaves.on.size() == (settings.details == null ? 0 : 1));
        }
        String eid = observer(BluetoothContactManager.class).eid;
        // Both real time and the looper clock move past one rotation period.
        Thread.sleep(1100);
        advance(1000);
        assertNotEquals(eid, observer(BluetoothContactManager.class).eid);
    }

    @Test
    public void wifiScansAndRangesPeriodicallyUntilStopped() throws Exception {
        // Coarse location only: scanning works, ranging does not.
        shadowOf(harness.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(harness.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI_RTT, true);
        WifiManager wifi = harness.app.getSystemService(WifiManager.class);
        accessPoints(wifi);
        RangingResult range = new RangingResult.Builder().setStatus(RangingResult.STATUS_SUCCESS)
                .setMacAddress(MacAddress.fromString("aa:bb:cc:dd:ee:01")).setDistanceMm(2500).setDistanceStdDevMm(100)
                .setRssi(-48).setNumAttemptedMeasurements(8).setNumSuccessfulMeasurements(7).build();
        shadowOf(harness.app.getSystemService(WifiRttManager.class)).setRangeResults(Arrays.asList(range));
        Record settings = new Record();
        settings.enabled = true;
        settings.scanPeriod = 5000;
        settings.rttEnabled = true;
        settings.rttPeriod = 5000;
        settings.presence = 1 | 2 | 8 | 16;
        harness.gateway.moduleSettings = modules(null, settings, null);
        harness.start();
        SdkHarness.waitFor("two scans", () -> {
            accessPoints(wifi); // on air all along: each scan sees them afresh
            return sent(Profile::getLabels).size() >= 4;
        });
        advance(5000);
        drain();
        // Checked after a full period and a drain, so a range would have arrived if ranging ran.
        assertTrue("ranging needs the fine location permission", sent(Profile::getBlocks).isEmpty());
        shadowOf(harness.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SdkHarness.waitFor("a range", () -> {
            accessPoints(wifi);
            return !sent(Profile::getBlocks).isEmpty();
        });
        Label office = sent(Profile::getLabels).stream().filter(ap -> ap.bssid_.equals("aa:bb:cc:dd:ee:01")).findFirst().get();
        // Level and frequency come from the Wi-Fi scan result.
        assertEquals(Arrays.asList("Office", -50, 5180), Arrays.asList(office.ssid_, office.level_, office.frequency_));
        Config ranged = sent(Profile::getBlocks).get(0);
        assertEquals("aa:bb:cc:dd:ee:01", ranged.getAccessPoint().bssid_);
        // The level here is the ranging RSSI, -48, not the scan's -50.
        assertEquals(Arrays.asList(2500, 100, 8, 7, -48), Arrays.asList(ranged.distanceMm_, ranged.distanceStdDevMm_,
                ranged.attemptedMeasurements_, ranged.successfulMeasurements_, ranged.getAccessPoint().level_));

        // Settings sent again replace the scan cycle rather than add one beside it
        WifiObserver observer = observer(WifiObserver.class);
        // Each resend replaces the scan cycle; waiting on scanPeriod makes sure each one is
        // applied before the next.
        for (long period : new long[] {4000, 5000}) {
            settings.scanPeriod = period;
            harness.gateway.sendSettings(modules(null, settings, null), null);
            SdkHarness.waitFor("settings applied", () -> observer.scanPeriod == period);
        }
        // 20 seconds advanced a second at a time, with a short real sleep so scan work can run.
        long before = wifiScans();
        for (int i = 0; i < 20; i++) {
            advance(1000);
            Thread.sleep(20);
        }
        // At 5000 ms, 20 seconds give about 4 scans; three cycles side by side would give well
        // over 5.
        assertTrue("one scan a period, not three", wifiScans() - before >= 3 && wifiScans() - before <= 5);

        harness.gateway.sendSettings(new SessionInfo(), null);
        SdkHarness.waitFor("Wi-Fi stopped", () -> !observer.scanEnabled);
        drain();
        long scans = wifiScans();
        int ranges = sent(Profile::getBlocks).size();
        // 12 seconds would cover two scan periods if Wi-Fi were still running.
        advance(12000);
        drain();
        assertEquals("no scan after STOP_WIFI", scans, wifiScans());
        assertEquals("no ranging after STOP_WIFI", ranges, sent(Profile::getBlocks).size());
    }

    @Test
    public void aLaterSettingsMessageWithoutAModuleStopsOnlyThatModule() throws Exception {
        Envelope2 contact = contact();
        Settings scan = new Settings.Builder().setMaxRunTime(MINUTE).setMinOffTime(MINUTE).setIbeaconFallback(true).build();
        harness.gateway.moduleSettings = modules(new ItemList.Builder().setMetadata(scan).build(), null, contact);
        harness.start();
        SdkHarness.waitFor("beacon and contact scans", () -> scans().size() == 2 && Airwaves.on.size() == 1);
        // The Bluetooth module is left out, so only the beacon scan stops.
        harness.gateway.sendSettings(modules(null, null, contact), null);
        SdkHarness.waitFor("beacon scan stopped", () -> scans().size() == 1);
        assertEquals(Arrays.asList(new ScanFilter.Builder().setServiceUuid(CONTACT).build()), scans().get(0).scanFilters());
        assertEquals(1, Airwaves.on.size());
        // Contact advertising is not restarted by the new message.
        assertEquals(1, Airwaves.started.size());
    }

    @Test
    public void bluetoothOffStopsTheBluetoothObserversAndOnRestartsThem() throws Exception {
        Settings scan = new Settings.Builder().setMaxRunTime(MINUTE).setMinOffTime(MINUTE).setIbeaconFallback(true).build();
        BeaconSpec iBeacon = new BeaconSpec.Builder().setIdentifiers(device(BEACON, 1, 2))
                .setTxPowerLevel(BeaconSpec.TxPowerLevel.LOW_POWER).setAdvertiseMode(BeaconSpec.AdvertiseMode.LOW_FREQUENCY).build();
        // Two scans (beacon and contact) and two advertisements (the beacon spec and contact).
        harness.gateway.moduleSettings = modules(new ItemList.Builder().setMetadata(scan).addItems(iBeacon).build(), null, contact());
        harness.start();
        SdkHarness.waitFor("scans and advertising", () -> scans().size() == 2 && Airwaves.on.size() == 2);

        // The stack drops every scan when the adapter goes off, then says so
        new ArrayList<>(scans()).forEach(running -> leScanner.stopScan(running.scanCallback()));
        shadowOf(adapter).setEnabled(false);
        harness.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        // Two minutes cover a full on-and-off cycle, so a timer restarting a scan while off would
        // show.
        advance(2 * MINUTE);
        assertTrue(Airwaves.on.isEmpty());
        assertTrue("no scan restarts while off", scans().isEmpty());

        shadowOf(adapter).setEnabled(true);
        harness.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        SdkHarness.waitFor("scans and advertising again", () -> scans().size() == 2 && Airwaves.on.size() == 2);
    }

    /** The Bluetooth LE advertiser as the radio: what is on air, and every start, in order. */
    @Implements(BluetoothLeAdvertiser.class)
    public static class Airwaves extends ShadowBluetoothLeAdvertiser {
        /**
         * Keyed by callback, so a stop removes the advertisement that callback started; insertion
         * order is kept.
         */
        static final Map<AdvertiseCallback, AdvertiseData> on = new LinkedHashMap<>();
        /**
         * Every start in order; stops never remove entries.
         */
        static final List<AdvertiseData> started = new ArrayList<>();

        @Implementation
        protected void startAdvertising(AdvertiseSettings settings, AdvertiseData data, AdvertiseCallback callback) {
            on.put(callback, data);
            started.add(data);
            // Success is reported at once, so the code sees advertising as started.
            callback.onStartSuccess(settings);
        }

        @Implementation
        protected void stopAdvertising(AdvertiseCallback callback) {
            on.remove(callback);
        }
    }

    static <T> T observer(Class<T> kind) {
        // The first listener of that type; needs a running instance and throws if none is found.
        return kind.cast(BelvoVik.instance().service.locator.listeners.stream().filter(kind::isInstance).findFirst().get());
    }

    private static void advance(long millis) {
        // Moves the main looper's clock, running every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private List<ShadowBluetoothLeScanner.ScanParams> scans() {
        return shadowOf(leScanner).getActiveScans();
    }

    /** Hands the results to each running scan whose filters match, as the platform does. */
    private void deliver(ScanResult... results) {
        deliver(leScanner, results);
    }

    static void deliver(BluetoothLeScanner scanner, ScanResult... results) {
        // A copy, so a callback that starts or stops a scan does not change the list being walked.
        for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadowOf(scanner).getActiveScans())) {
            List<ScanResult> matched = Arrays.stream(results).filter(result -> scan.scanFilters().isEmpty()
                    || scan.scanFilters().stream().anyMatch(filter -> filter.matches(result))).collect(Collectors.toList());
            // A scan with a report delay gets its matches as one batch.
            if (scan.scanSettings().getReportDelayMillis() > 0) {
                scan.scanCallback().onBatchScanResults(matched);
            } else {
                matched.forEach(result -> scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result));
            }
        }
        // Runs the work the callbacks posted to the main looper.
        SdkHarness.idle();
    }

    /** Waits until a user location sent now has reached the gateway, so everything before it has. */
    private void drain() throws InterruptedException {
        // A timestamp a second past now, so the wait below matches this location and not an
        // earlier one.
        long marker = TrueTimeClock.currentTime(harness.app) + 1000;
        BelvoVik.instance().sendUserLocation(0, 0, 0, marker);
        harness.awaitProfile("marker", p -> !p.getRecords().isEmpty() && p.getRecords().get(0).timestampMillis == marker);
    }

    private <T> List<T> sent(Function<Profile, List<T>> field) {
        // Entries from every received profile, in the order the profiles arrived.
        return harness.gateway.received.stream().flatMap(profile -> field.apply(profile).stream()).collect(Collectors.toList());
    }

    private static List<AdvertiseData> eidStarts() {
        // Only EID advertisements carry service data.
        return Airwaves.started.stream().filter(data -> !data.getServiceData().isEmpty()).collect(Collectors.toList());
    }

    private void accessPoints(WifiManager wifi) {
        android.net.wifi.ScanResult office = ShadowScanResult.newInstance("Office", "aa:bb:cc:dd:ee:01", "", -50, 5180, true);
        android.net.wifi.ScanResult cafe = ShadowScanResult.newInstance("Cafe", "aa:bb:cc:dd:ee:02", "", -70, 2412, false);
        // Microseconds of elapsed realtime, so the results count as just seen.
        office.timestamp = cafe.timestamp = SystemClock.elapsedRealtime() * 1000;
        shadowOf(wifi).setScanResults(Arrays.asList(office, cafe));
    }

    /** Scans the Wi-Fi radio has done: each one broadcasts its results. */
    private long wifiScans() {
        return shadowOf(harness.app).getBroadcastIntents().stream()
                .filter(intent -> WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())).count();
    }

    private ScanResult result(byte[] record, int rssi) {
        // Every result comes from the same address, which is why batching collapses raw results
        // into one.
        return new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(record), rssi,
                SystemClock.elapsedRealtimeNanos());
    }

    static SessionInfo modules(ItemList bluetooth, Record wifi, Envelope2 contact) {
        SessionInfo modules = new SessionInfo();
        modules.metadata = bluetooth;
        modules.payload = wifi;
        modules.details = contact;
        // One bit per module given, so a null module is sent as absent.
        modules.bitField = (bluetooth != null ? 2 : 0) | (wifi != null ? 4 : 0) | (contact != null ? 0x20 : 0);
        return modules;
    }

    /** Contact settings: a 16-bit UUID, scanning and advertising a minute on, a minute off, and the EID key. */
    static Envelope2 contact() {
        Envelope2 contact = new Envelope2();
        contact.name = "FD6F";
        contact.header = new Header.HeaderBuilder().setScanMode(Header.ScanMode.SCAN_MODE_LOW_LATENCY)
                .setScanDuration(MINUTE).setPauseDuration(MINUTE).build();
        contact.body = new AdvertiseConfig.Builder().setAdvertiseMode(AdvertiseConfig.AdvertiseMode.BALANCED)
                .setAdvertiseDuration(MINUTE).setPauseDuration(MINUTE).build();
        contact.footer = key();
        contact.bits = 1 | 2 | 4 | 8;
        return contact;
    }

    static Payload key() {
        Payload key = new Payload();
        // 16 bytes in UTF-8.
        key.identityKey = ByteString.copyFromUtf8("sixteen byte key");
        key.rotationExponent = 16;
        key.bitFlags = 1 | 2;
        return key;
    }

    /** A beacon filter or identifiers: the UUID, then major and minor if given. */
    static DeviceInfo device(String uuid, int... majorMinor) {
        DeviceInfo device = new DeviceInfo();
        device.name = uuid;
        // Pass both major and minor or neither; a single value throws on majorMinor[1].
        device.bitField0 = majorMinor.length == 0 ? 1 : 1 | 2 | 4;
        if (majorMinor.length > 0) {
            device.major = majorMinor[0];
            device.minor = majorMinor[1];
        }
        return device;
    }

    static byte[] uuidBytes(String uuid) {
        UUID id = UUID.fromString(uuid);
        // 16 bytes, most significant half first.
        return ByteBuffer.allocate(16).putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits()).array();
    }

    static byte[] iBeacon(String uuid, int major, int minor) {
        // 9 prefix bytes + 16 UUID bytes + 2 + 2 + 1 = 30; major and minor are written high byte
        // first and cut to 16 bits.
        return ByteBuffer.allocate(30).put(new byte[] {2, 1, 6, 0x1A, (byte) 0xFF, 0x4C, 0, 2, 0x15})
                .put(uuidBytes(uuid)).putShort((short) major).putShort((short) minor).put((byte) -59).array();
    }

    static byte[] eddystoneUid(byte[] uid) {
        // 13 prefix bytes + 16 = 31; a shorter uid leaves trailing zeros, and a longer one throws
        // BufferOverflowException.
        return ByteBuffer.allocate(31).put(new byte[] {2, 1, 6, 3, 3, (byte) 0xAA, (byte) 0xFE, 0x17, 0x16, (byte) 0xAA, (byte) 0xFE, 0, -18})
                .put(uid).array();
    }

    static byte[] contactRecord(byte[] eid) {
        // 11 prefix bytes plus the EID, so the buffer is exactly full.
        return ByteBuffer.allocate(11 + eid.length).put(new byte[] {2, 1, 6, 3, 3, 0x6F, (byte) 0xFD, (byte) (3 + eid.length), (byte) 0xFF, (byte) 0xFF, 3})
                .put(eid).array();
    }
}
