/*
 * Runs BLE contact tracing: a CONTACT_SETTINGS_MESSAGE sets the service UUID and EID, then
 * advertising and scanning restart. When a section is timed, each start posts a delayed off toggle
 * and each stop posts a delayed on toggle, and these return as handler messages, so both radios
 * cycle on and off. Scan results reach handleScanResult through ContactScanCallback tasks and go
 * on to the connector's handler as Item messages. The advertising and scanning flags block a
 * second start, and contactSettings must be set before startAdvertising, startScanning or
 * refreshEid runs.
 */
package app.ble.settings;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.support.annotation.RequiresApi;

import app.bluetooth.ObserverHandle;
import app.cache.ServerConnector;
import app.belvovik.constants.TrueTimeClock;
import app.proto.AdvertiseConfig;
import app.proto.Envelope2;
import app.proto.Header;
import app.proto.Item;
import app.proto.Payload;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import static app.cache.WsUrlBuilder.log;
import static app.belvovik.constants.ConfigKey.CONTACT_TAG;
import static app.belvovik.constants.LogLevel.ERROR;
import static app.belvovik.constants.LogLevel.INFO;
import static app.belvovik.constants.LogLevel.VERBOSE;
import static app.belvovik.constants.LogLevel.WARN;
import static app.belvovik.constants.MessageType.BT_TRIGGER_OFF;
import static app.belvovik.constants.MessageType.BT_TRIGGER_ON;
import static app.belvovik.constants.MessageType.CONTACT_ADVERTISER_OFF;
import static app.belvovik.constants.MessageType.CONTACT_ADVERTISER_ON;
import static app.belvovik.constants.MessageType.CONTACT_SCANNER_OFF;
import static app.belvovik.constants.MessageType.CONTACT_SCANNER_ON;
import static app.belvovik.constants.MessageType.CONTACT_SETTINGS_MESSAGE;
import static app.belvovik.constants.MessageType.STOP_ALL;
import static app.belvovik.constants.MessageType.STOP_CONTACT;
import static app.belvovik.constants.SourceType.CONTACT;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class BluetoothContactManager implements Handler.Callback, ObserverHandle {

    public Context context;
    public final ServerConnector connector;
    /**
     * Built on the constructing thread's Looper with this class as its callback, so settings,
     * toggles, EID rotation and scan-result tasks all run one after another on that thread.
     */
    public final Handler handler;

    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothLeAdvertiser advertiser;
    public BluetoothLeScanner scanner;

    /**
     * Empty until settings with a name arrive; startAdvertising and startScanning parse it with
     * UUID.fromString and start nothing while it is not a UUID.
     */
    public String uuid = "";
    /**
     * Used to write this device's EID into outgoing adverts and passed to BleSettingsUtils.getEid
     * when reading peers' EIDs.
     */
    public int manufacturerId = 1023;
    /**
     * This device's current EID, set by refreshEid and sent as manufacturer data by the next
     * startAdvertising. It stays empty unless settings enable rotation.
     */
    public String eid = "";

    public Envelope2 contactSettings;
    /**
     * Gates the ON toggles in handleMessage. Any settings message sets it, and STOP_CONTACT or
     * STOP_ALL clears it, so toggles arriving after a stop do nothing.
     */
    public boolean hasSettings = false;
    /**
     * Set as soon as the platform start is requested, before onStartSuccess reports;
     * onStartFailure and stopAdvertising clear it.
     */
    public boolean advertising = false;
    public boolean scanning = false;
    /**
     * True while a rotation timer is queued, so refreshEid keeps at most one pending.
     */
    public boolean eidRefreshPending = false;

    // Advertiser callback
    public AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            log(VERBOSE, CONTACT_TAG.value, "Advertiser started successfully ");
        }

        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            // Clearing the flag lets the next ON toggle or settings change try again instead of
            // hitting the early return in startAdvertising.
            advertising = false;
            log(ERROR, CONTACT_TAG.value, "Advertiser failed to start with errorCode " + errorCode);
        }
    };

    public ScanCallback scanCallback = new ContactScanCallback(this);

    public BluetoothContactManager(Context context, ServerConnector connector) {
        this.context = context;
        this.connector = connector;
        this.handler = new Handler(this);
        this.connector.listeners.add(this);
        initBluetooth();
        log(INFO, CONTACT_TAG.value, "BluetoothContactManager Initialized");
    }

    public void start() {
        log(INFO, CONTACT_TAG.value, "Contact Tracing starting...");
        // Each of these returns early if its flag is already set or its enable bit is clear, and
        // both dereference contactSettings.
        startAdvertising();
        startScanning();
    }

    public void stopTracing() {

        // Stopping a timed section posts its on toggle again, so this alone does not end the
        // cycle; stop clears the queue afterwards.
        log(INFO, CONTACT_TAG.value, "Contact Tracing stopping...");
        stopAdvertising();
        stopScanning();
        if (handler != null) {
            try {
                // Only BT_TRIGGER messages are dropped here; advertiser and scanner toggles stay
                // queued.
                handler.removeMessages(BT_TRIGGER_ON.code);
                handler.removeMessages(BT_TRIGGER_OFF.code);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Results whose manufacturer data yields no EID are dropped. The item carries the RSSI,
     * the EID and the clock time, and is dispatched synchronously on the caller's
     * thread.
     */
    public void handleScanResult(ScanResult scanResult, long currentTime) {
        String eid = BleSettingsUtils.getEid(scanResult, manufacturerId);
        if (eid == null) {
            return;
        }
        int rssi = scanResult.getRssi();
        Item item = Item.DEFAULT_INSTANCE.toBuilder()
                .setRssi(rssi)
                .setEid(eid)
                .setTimestamp(currentTime)
                .build();
        connector.handler.dispatchMessage(Message.obtain(connector.handler, CONTACT.code, item));
        log(VERBOSE, CONTACT_TAG.value, "Contact: EID "+eid+"  RSSI "+rssi+"  Timestamp "+currentTime);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == CONTACT_SETTINGS_MESSAGE.code) {
            Envelope2 newContactSettings = ((Envelope2) msg.obj);
            hasSettings = true;
            log(INFO, CONTACT_TAG.value, "New contact settings " + msg);
            // The first envelope is compared against null and so counts as different; an equal
            // envelope leaves the running radios untouched.
            if (newContactSettings.equals(contactSettings)) {
                log(VERBOSE, CONTACT_TAG.value, "BluetoothContactManager found identical settings");
            } else {
                log(VERBOSE, CONTACT_TAG.value, "BluetoothContactManager found different settings");
                contactSettings = newContactSettings;
                if (contactSettings.hasName()) {
                    // Names of any other length are used unchanged. A value that UUID.fromString
                    // rejects only shows up later as an error log when advertising or scanning
                    // starts.
                    uuid = contactSettings.name;
                    // Expand a 16-bit UUID onto the Bluetooth base UUID
                    if (uuid.length() == 4) {
                        // For example, the name ABCD becomes 0000ABCD-0000-1000-8000-00805F9B34FB.
                        uuid = "0000" + uuid + "-0000-1000-8000-00805F9B34FB";
                        log(VERBOSE, CONTACT_TAG.value, "BluetoothContactManager Converted short UUID " + contactSettings.name + " to full UUID " + uuid);
                    }
                }
                // The EID is refreshed first so the restarted adverts carry it. stopTracing clears
                // both flags so that start is not blocked by the early returns.
                refreshEid();
                stopTracing();
                start();
            }
        } else if (msg.what == CONTACT_ADVERTISER_ON.code) {
            // hasSettings true means contactSettings has been set, which startAdvertising
            // dereferences.
            if (bluetoothAdapter.isEnabled() && hasSettings) {
                log(VERBOSE, CONTACT_TAG.value, "BluetoothContactManager Advertiser starting at: " + TrueTimeClock.currentTime(context));
                startAdvertising();
            }
        } else if (msg.what == CONTACT_ADVERTISER_OFF.code) {
            // Stopping needs no settings; when settings are present, stopAdvertising re-arms the
            // ON toggle after the pause.
            if (bluetoothAdapter.isEnabled()) {
                log(VERBOSE, CONTACT_TAG.value, "BluetoothContactManager Advertiser stopping");
                stopAdvertising();
            }
        } else if (msg.what == CONTACT_SCANNER_OFF.code) {
            if (bluetoothAdapter.isEnabled()) {
                log(VERBOSE, CONTACT_TAG.value, "BluetoothContactManager Scanner stopping");
                stopScanning();
            }
        } else if (msg.what == CONTACT_SCANNER_ON.code) {
            if (bluetoothAdapter.isEnabled() && hasSettings) {
                log(VERBOSE, CONTACT_TAG.value, "BluetoothContactManager Scanner starting at: " + TrueTimeClock.currentTime(context));
                startScanning();
            }
        } else if (msg.what == STOP_CONTACT.code || msg.what == STOP_ALL.code){
            // Settings are cleared before stop, so stopAdvertising and stopScanning see null and
            // post no further on toggles; stop then empties the queue.
            hasSettings = false;
            contactSettings = null;
            stop();
        }
        // Every message is reported as handled, including codes that no branch matches.
        return true;
    }

    public void destroy() {
        log(INFO, CONTACT_TAG.value, "BluetoothContactManager Destroy Called");
        stop();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Removes all queued callbacks, including the EID refresh, and clears eidRefreshPending, so
     * the next refreshEid schedules the rotation again.
     */
    @Override
    public void stop() {
        log(INFO, CONTACT_TAG.value, "BluetoothContactManager Stop Called");
        stopTracing();
        handler.removeCallbacksAndMessages(null);
        eidRefreshPending = false;
    }

    public final void initBluetooth() {
        bluetoothManager = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        } else {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // These calls throw if no adapter was found. The returned advertiser or scanner may be
        // null, which the start and stop methods check.
        advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
        scanner = bluetoothAdapter.getBluetoothLeScanner();
    }

    public final void startAdvertising() {

        // Prevents a second platform start with the same callback while one is active.
        if (advertising) {
            return;
        }
        // Bit 4 of bits enables advertising. When it is clear, nothing starts and no toggle is
        // posted, so the timed cycle ends.
        boolean advertiseOn = ((contactSettings.bits & 4) == 4);
        if (advertiseOn) {
            AdvertiseConfig advertiseConfig = contactSettings.getBody();
            AdvertiseSettings settings = BleSettingsUtils.toAdvertiseSettings(contactSettings);
            ParcelUuid serviceUuid;
            try {
                // An invalid UUID returns before the flag is set, so a later toggle or settings
                // change tries again.
                serviceUuid = new ParcelUuid(java.util.UUID.fromString(this.uuid));
            } catch (IllegalArgumentException e) {
                log(ERROR, CONTACT_TAG.value, "Advertiser cannot start without a valid UUID: " + this.uuid);
                return;
            }
            // Bytes use the platform default charset; when scanning, the same manufacturerId is
            // used to pull peers' EIDs out of their adverts.
            byte[] eidBytes = eid.getBytes();
            AdvertiseData advertisementData = new AdvertiseData.Builder()
                    .setIncludeDeviceName(false)
                    .setIncludeTxPowerLevel(true)
                    .addServiceUuid(serviceUuid)
                    .addManufacturerData(manufacturerId, eidBytes)
                    .build();
            if (advertiser != null) {
                advertiser.startAdvertising(settings, advertisementData, advertiseCallback);
                // Set before the platform reports the outcome; onStartFailure clears it again.
                advertising = true;
                // Durations are in ms for postDelayed. With advertiseDuration 10000 and
                // pauseDuration 5000, adverts run for 10 s, then stopAdvertising posts ON for 5 s
                // later, repeating while bit 4 stays set.
                if (advertiseConfig.isTimed() && advertiseConfig.hasDuration()) {
                    long duration = advertiseConfig.advertiseDuration;
                    handler.postDelayed(new AdvertiseToggleTask(this, false, advertiseConfig.toString()), duration);
                }
                log(INFO, CONTACT_TAG.value, "Advertiser started");
            } else {
                log(INFO, CONTACT_TAG.value, "Advertiser is null. Advertising cannot start");
            }
        }
    }

    public final void startScanning() {

        if (scanning) {
            return;
        }
        // Bit 2 enables scanning, and its duration and pause come from the envelope's header.
        boolean scanOn = ((contactSettings.bits & 2) == 2);
        if (scanOn) {
            Header scanConfig = contactSettings.getHeader();
            List<ScanFilter> scanFilters = new ArrayList<>();
            ScanFilter scanFilter;
            try {
                // Only adverts carrying this service UUID are reported, the same UUID that
                // startAdvertising puts in this device's own adverts.
                scanFilter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(java.util.UUID.fromString(uuid))).build();
            } catch (IllegalArgumentException e) {
                log(ERROR, CONTACT_TAG.value, "Scanner cannot start without a valid UUID: " + uuid);
                return;
            }
            scanFilters.add(scanFilter);
            ScanSettings scanSettings = BleSettingsUtils.toScanSettings(contactSettings);
            if (scanner != null) {
                scanner.startScan(scanFilters, scanSettings, scanCallback);
                // Cleared again by stopScanning or by ContactScanCallback.onScanFailed.
                scanning = true;
                // Same timed cycle as advertising: off after scanDuration ms, then back on after
                // pauseDuration ms.
                if (scanConfig.isTimed() && scanConfig.hasDuration()) {
                    long duration = scanConfig.scanDuration;
                    handler.postDelayed(new ScanToggleTask(this, false, scanConfig.toString()), duration);
                }
                log(VERBOSE, CONTACT_TAG.value, "Scanner started with normal callback");
            } else {
                log(WARN, CONTACT_TAG.value, "Scanner is null. Cannot start scanning");
            }
        }
    }

    public final void stopAdvertising() {
        if (advertiser != null) {
            // Runs whether or not advertising is active; with timed settings, it still posts an ON
            // toggle.
            advertiser.stopAdvertising(advertiseCallback);
            advertising = false;
            // Null settings mean a full stop is under way, so no restart is scheduled.
            if (contactSettings != null) {
                boolean advertiseOn = ((contactSettings.bits & 4) == 4);
                if (advertiseOn) {
                    AdvertiseConfig advertiseConfig = contactSettings.getBody();
                    if (advertiseConfig.isTimed() && advertiseConfig.hasDuration()) {
                        long pause = advertiseConfig.pauseDuration;
                        // If this ON toggle arrives while advertising is already true,
                        // startAdvertising just returns.
                        handler.postDelayed(new AdvertiseToggleTask(this, true, advertiseConfig.toString()), pause);
                    }
                }
            }
        }
        log(INFO, CONTACT_TAG.value, "Advertiser stopped");
    }

    public final void stopScanning() {
        if (scanner != null) {
            // With the adapter not on, the stack has already dropped the scan: only the flag is
            // cleared, so a later startScanning starts it again.
            if (bluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
                log(INFO, CONTACT_TAG.value, "Cannot turn scanning off since Bluetooth is OFF");
                scanning = false;
                return;
            }
            scanner.stopScan(scanCallback);
            scanning = false;
            // When the adapter is off, the early return above skips this re-arm, so the scan cycle
            // stays stopped until a settings change restarts it.
            if (contactSettings != null) {
                boolean scanOn = ((contactSettings.bits & 2) == 2);
                if (scanOn) {
                    Header scanConfig = contactSettings.getHeader();
                    if (scanConfig.isTimed() && scanConfig.hasDuration()) {
                        long pause = scanConfig.pauseDuration;
                        handler.postDelayed(new ScanToggleTask(this, true, scanConfig.toString()), pause);
                    }
                }
            }
        }
        log(INFO, CONTACT_TAG.value, "Scanner stopped");
    }

    /**
     * Needs contactSettings set. Bit 8 enables rotation. The new EID only reaches adverts the next
     * time startAdvertising runs, because an active advert is not rebuilt.
     */
    public final void refreshEid() {
        boolean eidRotation = ((contactSettings.bits & 8) == 8);
        if (eidRotation) {
            Payload eidCreationInfo = contactSettings.getFooter();
            try {
                // If computeEid throws, eid keeps its old value and no further rotation is
                // scheduled.
                eid = BleSettingsUtils.computeEid(eidCreationInfo, context);
                log(VERBOSE, CONTACT_TAG.value, "New EID created " + eid);
                // The pending flag keeps a settings change from stacking a second refresh timer;
                // rotationPeriod is in ms.
                if (eidCreationInfo.hasRotationPeriod() && !eidRefreshPending) {
                    eidRefreshPending = true;
                    int rotationPeriod = eidCreationInfo.rotationPeriod;
                    // For example, a rotationPeriod of 900000 reruns refreshEid every 15 minutes
                    // until stop empties the queue.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared before the call so the nested refreshEid can schedule the
                            // next period.
                            eidRefreshPending = false;
                            refreshEid();
                        }
                    }, rotationPeriod);
                }
            } catch (GeneralSecurityException e) {
                log(ERROR, CONTACT_TAG.value, e.toString());
            }
        }
    }
}
