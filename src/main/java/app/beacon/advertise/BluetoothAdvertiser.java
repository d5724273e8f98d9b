/*
 * Turns each received list of beacon specs into running advertisements and keeps their on/off
 * cycles going. A settings message stops everything, validates the list, builds a beacon and
 * transmitter per spec under a fresh random key, and either starts it at once or posts a delayed
 * ON trigger. Each ON or OFF trigger comes back to handleMessage through the same Handler, flips
 * the transmitter and schedules the opposite trigger, so a cycling beacon alternates indefinitely.
 * The activeBeacons map links triggers to beacons; STOP_BT or STOP_ALL, stop and destroy tear it
 * down.
 */
package app.beacon.advertise;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import app.bluetooth.ObserverHandle;
import app.cache.ServerConnector;
import app.cache.WsUrlBuilder;
import app.belvovik.constants.ConfigKey;
import app.belvovik.constants.LogLevel;
import app.belvovik.constants.MessageType;
import app.belvovik.constants.TrueTimeClock;
import app.proto.BeaconSpec;
import app.proto.ItemList;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconTransmitter;

/**
 * Starts advertising the beacon specs it receives.
 */
public class BluetoothAdvertiser implements Handler.Callback, ObserverHandle {
    /**
     * Last settings list applied; a new message whose list equals this one is ignored, so
     * identical pushes don't restart advertising. STOP_BT clears it, so the same list starts again.
     */
    public ItemList settings;

    /**
     * Built with this object as callback, so handleMessage and every posted trigger run on the
     * Looper of the thread that constructs the advertiser.
     */
    public final Handler mHandler = new Handler(this);
    public final Context context;
    public final BluetoothAdapter bluetoothAdapter;

    /**
     * Keyed by a random UUID string made for each spec when settings are applied; trigger messages
     * carry this key as obj, and a key missing from the map turns the trigger into a no-op.
     */
    public final Map<String, AdvertisedBeacon> activeBeacons = new HashMap<>();
    public final ServerConnector connector;

    public BluetoothAdvertiser(Context context, ServerConnector connector) {
        this.connector = connector;
        this.context = context;

        // Registering here lets the connector reach this object; destroy removes it again.
        this.connector.listeners.add(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
            this.bluetoothAdapter = bluetoothManager.getAdapter();
        } else {
            this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        WsUrlBuilder.log(LogLevel.VERBOSE, ConfigKey.BT_ADVERTISER_TAG.value, "Bluetooth Advertiser Initialized");
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MessageType.BT_SETTINGS_MESSAGE.code) {
            WsUrlBuilder.log(LogLevel.VERBOSE, ConfigKey.BT_ADVERTISER_TAG.value, "BluetoothSettings received");
            ItemList newSettings = ((ItemList) msg.obj);
            if (newSettings.equals(settings)) {
                WsUrlBuilder.log(LogLevel.VERBOSE, ConfigKey.BT_ADVERTISER_TAG.value, "Bluetooth Advertiser found identical settings");
            } else {
                WsUrlBuilder.log(LogLevel.VERBOSE, ConfigKey.BT_ADVERTISER_TAG.value, "Bluetooth Advertiser found different settings");
                settings = newSettings;
                // Running transmitters and queued triggers are stopped before the new list is
                // checked, so even an invalid list ends the previous advertising.
                stopAllBeaconAdvertising();
                try {
                    WsUrlBuilder.log(LogLevel.INFO, ConfigKey.BT_ADVERTISER_TAG.value, "Bluetooth Advertiser startAllBeaconAdvertising called");
                    // On this early return the new list is already stored, so resending the same
                    // invalid list is ignored; advertising also needs API 21, which
                    // createTransmitter requires.
                    if (!BeaconUtils.isSettingsValid(settings, context) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !bluetoothAdapter.isEnabled()) {
                        return true;
                    }
                    activeBeacons.clear();
                    for (BeaconSpec spec : settings.items) {
                        Beacon beacon = BeaconUtils.createBeacon(spec, context);
                        BeaconTransmitter transmitter = BeaconUtils.createTransmitter(spec, context);
                        String key = UUID.randomUUID().toString();
                        activeBeacons.put(key, new AdvertisedBeacon(transmitter, beacon, spec.baseTime, spec.offset, spec.syncTime, spec));
                        if (spec.isSynced()) {
                            // A cycle needs non-zero baseTime and offset. The first ON aligns to
                            // the syncTime grid with period baseTime + offset: syncTime 1000,
                            // baseTime 300, offset 200, now 2200 gives 1200 % 500 = 200 elapsed,
                            // so ON fires in 300 ms.
                            if (spec.isSyncable() && spec.baseTime != 0 && spec.hasOffset() && spec.offset != 0) {
                                long delay = BeaconUtils.computeDelay(spec.syncTime, spec.baseTime + spec.offset, context);
                                postAdvertisementTrigger(delay, key, true);
                            } else {
                                WsUrlBuilder.log(LogLevel.WARN, ConfigKey.BT_ADVERTISER_TAG.value, "Bluetooth Advertiser Not starting because a synced adv didn't have off and on");
                            }
                        } else {
                            if (spec.isSyncable() && spec.baseTime != 0 && spec.hasOffset() && spec.offset != 0) {
                                // Unsynced cycling beacons wait offset ms before their first ON.
                                postAdvertisementTrigger(spec.offset, key, true);
                            } else {
                                // Specs that don't cycle start at once and never get triggers.
                                AdvertisedBeacon abeacon = activeBeacons.get(key);
                                abeacon.transmitter.startAdvertising(abeacon.beacon);
                                abeacon.advertising = true;
                                activeBeacons.put(key, abeacon);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends the loop; beacons already added stay in the map and those
                    // already started keep advertising.
                    WsUrlBuilder.log(LogLevel.WARN, ConfigKey.BT_ADVERTISER_TAG.value, "Bluetooth Advertiser failed to start all beacon advertising");
                }
            }
        } else if (msg.what == MessageType.BT_TRIGGER_ON.code) {
            // Stale keys and beacons already on are ignored. If the adapter is off nothing is
            // rescheduled, so this beacon's cycle ends here.
            AdvertisedBeacon abeacon = activeBeacons.get(msg.obj);
            if (abeacon != null && !abeacon.isActive()) {
                if (bluetoothAdapter.isEnabled()) {
                    WsUrlBuilder.log(LogLevel.INFO, ConfigKey.BT_ADVERTISER_TAG.value, "Bluetooth Advertiser Starting Advertisement for: " + abeacon.beacon + " at: " + TrueTimeClock.currentTime(context));
                    // Encrypted beacons get a fresh identifier at each ON so the advertised ID
                    // follows the rotation time; if generation throws, only the error is logged
                    // and the beacon is still marked on and rescheduled.
                    if (abeacon.spec.isEncrypted()) {
                        try {
                            Beacon beacon = new Beacon.Builder()
                                    .setId1(BeaconUtils.generateEncryptedId(abeacon.spec.getPayload(), context))
                                    .setManufacturer(0x004c)
                                    .setTxPower(BeaconUtils.getTxPowerLevel(abeacon.spec))
                                    .build();
                            abeacon.transmitter.startAdvertising(beacon);
                        } catch (GeneralSecurityException e) {
                            WsUrlBuilder.log(LogLevel.ERROR, ConfigKey.BT_ADVERTISER_TAG.value, e.toString());
                        }
                    } else {
                        abeacon.transmitter.startAdvertising(abeacon.beacon);
                    }
                    abeacon.advertising = true;
                    long now = TrueTimeClock.currentTime(context);
                    activeBeacons.put((String) msg.obj, abeacon);
                    // Posts the OFF trigger that ends this on period.
                    this.scheduleAdvertisement(abeacon, msg.obj.toString(), true);
                }
            }
        } else if (msg.what == MessageType.BT_TRIGGER_OFF.code) {
            AdvertisedBeacon abeacon = activeBeacons.get(msg.obj);
            if (abeacon != null && abeacon.isActive()) {
                if (bluetoothAdapter.isEnabled()) {
                    WsUrlBuilder.log(LogLevel.INFO, ConfigKey.BT_ADVERTISER_TAG.value, "Bluetooth Advertiser Stopping Advertisement");
                    abeacon.transmitter.stopAdvertising();
                    abeacon.advertising = false;
                    activeBeacons.put((String) msg.obj, abeacon);
                    this.scheduleAdvertisement(abeacon, msg.obj.toString(), false);
                }
            }
        } else if (msg.what == MessageType.STOP_BT.code || msg.what == MessageType.STOP_ALL.code) {
            settings = null;
            stop();
        }
        return true;
    }

    @Override
    public void stop() {
        WsUrlBuilder.log(LogLevel.INFO, ConfigKey.BT_ADVERTISER_TAG.value, "Bluetooth Advertiser Stop Called");
        stopAllBeaconAdvertising();
        // Unlike stopAllBeaconAdvertising, this also drops the posted trigger Runnables, since
        // null matches every callback and message.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        WsUrlBuilder.log(LogLevel.INFO, ConfigKey.BT_ADVERTISER_TAG.value, "Bluetooth Advertiser Destroy Called");
        stop();
        connector.listeners.remove(this);
    }

    public final void stopAllBeaconAdvertising() {
        try {
            WsUrlBuilder.log(LogLevel.INFO, ConfigKey.BT_ADVERTISER_TAG.value, "Bluetooth Advertiser stopAllBeaconAdvertising Called");
            if (mHandler != null) {
                try {
                    mHandler.removeMessages(MessageType.BT_TRIGGER_ON.code);
                    mHandler.removeMessages(MessageType.BT_TRIGGER_OFF.code);
                } catch (Exception e) {
                    // Ignored
                }
            }
            for (AdvertisedBeacon ab : activeBeacons.values()) {
                ab.transmitter.stopAdvertising();
            }
            // Any trigger still pending for an old key then finds no entry and is dropped.
            activeBeacons.clear();
        } catch (Exception e) {
            WsUrlBuilder.log(LogLevel.WARN, ConfigKey.BT_ADVERTISER_TAG.value, "Bluetooth Advertiser failed to stop all beacon advertising");
        }
    }

    public final void scheduleAdvertisement(AdvertisedBeacon ab, String key, boolean turnedOn) {
        long delay;
        // After ON, the OFF delay runs to the next multiple of baseTime past syncTime; after OFF,
        // the ON delay uses baseTime + offset. Without syncTime both delays are offset ms. The
        // posted trigger is always the opposite of turnedOn.
        if (ab.syncTime != null) {
            long timeToAdvertise = ab.baseTime;
            if (!turnedOn) {
                timeToAdvertise += ab.offset;
            }
            delay = BeaconUtils.computeDelay(ab.syncTime, timeToAdvertise, context);
        } else {
            delay = ab.offset;
        }
        postAdvertisementTrigger(delay, key, !turnedOn);
    }

    public final void postAdvertisementTrigger(long delay, final String key, final boolean turnOn) {
        WsUrlBuilder.log(LogLevel.VERBOSE, ConfigKey.BT_ADVERTISER_TAG.value, "Bluetooth Advertiser Settings handler for: " + delay + " ms");
        // The Runnable does not switch the beacon itself; it sends an ON or OFF message carrying
        // the key, so each change goes through handleMessage and its map lookup.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mHandler != null) {
                    mHandler.sendMessage(Message.obtain(mHandler, turnOn ? MessageType.BT_TRIGGER_ON.code : MessageType.BT_TRIGGER_OFF.code, key));
                }
            }
        }, delay);
    }

}
