/*
 * Runs a duty-cycled Bluetooth LE scan driven by settings that arrive as a handler message. Each
 * result becomes an iBeacon record, a raw Bluetooth chunk or an Eddystone packet and is passed to
 * the host's handler. Scan callbacks post onto this observer's handler, so handleScanResult,
 * addBeacon and addBluetoothResult run on that handler's thread. When isActive holds, results are
 * queued, and a recurring flush collapses duplicates, sorts them by RSSI and sends at most
 * maxResults of each kind; otherwise each result is dispatched at once. Scanning alternates
 * between maxRunTime on and minOffTime off through delayed tasks on the same handler.
 */
package app.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;

import app.bluetooth.ObserverHandle;
import app.cache.ServerConnector;
import app.belvovik.constants.MessageType;
import app.belvovik.constants.SourceType;
import app.belvovik.constants.TrueTimeClock;
import app.proto.Chunk;
import app.proto.DataPacket;
import app.proto.DeviceInfo;
import app.proto.ItemList;
import app.proto.Settings;
import app.proto.Settings2;

import com.google.protobuf.ByteString;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import static app.cache.WsUrlBuilder.log;
import static app.belvovik.constants.ConfigKey.BT_OBSERVER_TAG;
import static app.belvovik.constants.LogLevel.ERROR;
import static app.belvovik.constants.LogLevel.INFO;
import static app.belvovik.constants.LogLevel.VERBOSE;
import static app.belvovik.constants.LogLevel.WARN;

/**
 * Class used to listen on Bluetooth radio events
 *
 *
 */

public class BluetoothObserver implements Handler.Callback, ObserverHandle {

    /**
     * Created on the constructing thread's looper. Scan callbacks post here, and the pause,
     * restart and flush tasks are queued here too, which is why removeCallbacksAndMessages(null)
     * in stop ends the whole cycle.
     */
    public final Handler handler;

    /**
     * Receives every dispatched result through its handler. When that handler is null, the add and
     * handle methods drop results instead of queueing them.
     */
    public final ServerConnector host;

    public final Context context;

    public final BluetoothAdapter adapter;

    /**
     * Kept so that stop can end the unfiltered scan; set only when the settings ask for an
     * unfiltered scan.
     */
    public ScanCallback unfilteredScanCallback;

    public BluetoothAdapter.LeScanCallback unfilteredLeScanCallback;

    /**
     * Kept so that stop can end the filtered scan started by startScanning.
     */
    public ScanCallback filteredScanCallback;

    public BluetoothAdapter.LeScanCallback filteredLeScanCallback;

    /**
     * Last settings taken from a BT_SETTINGS_MESSAGE. While it is null, isActive is false.
     */
    public ItemList settings;

    /**
     * Batches awaiting the next flush, one queue per result kind. They are filled only while
     * isActive holds and are emptied by flushQueues.
     */
    public final Queue<Settings2> beaconQueue = new ConcurrentLinkedQueue<>();

    public final Queue<Chunk> bluetoothQueue = new ConcurrentLinkedQueue<>();

    public final Queue<DataPacket> eddystoneQueue = new ConcurrentLinkedQueue<>();

    public BluetoothObserver(Context context, ServerConnector host) {
        this.handler = new Handler(this);
        this.host = host;
        this.context = context;

        // Registers with the host's listener list before the adapter lookup. API 18 and later go
        // through the BluetoothManager service and older releases use the default adapter; either
        // path yields a null adapter on a device without Bluetooth.
        this.host.listeners.add(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final BluetoothManager bluetoothManager = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
            this.adapter = bluetoothManager.getAdapter();
        } else {
            this.adapter = BluetoothAdapter.getDefaultAdapter();
        }

        log(VERBOSE, BT_OBSERVER_TAG.value, "Bluetooth Observer Initialized");
    }

    /**
     * Runs from the delayed task that startScanning posts after maxRunTime.
     */
    public static void pauseScanningTask(final BluetoothObserver observer) {
        observer.pauseScanning();
    }

    /**
     * Runs from the delayed task that pauseScanning posts after minOffTime.
     */
    public static void startScanningTask(BluetoothObserver observer) {
        observer.startScanning();
        // The pause's stop cancelled the flush, so batching restarts with the scan.
        if (observer.isActive()) {
            observer.scheduleFlush();
        }
    }

    /**
     * Process the results of a scan
     * @param observer the bluetooth observer holding this handler
     * @param result the result returned from bluetooth scan
     */
    public static void handleScanResult(final BluetoothObserver observer, final ScanResult result) {
        // Stays the empty packet built below unless a UID or EID frame is parsed. In batching mode
        // that empty packet is still queued.
        DataPacket data;

        long current = TrueTimeClock.currentTime(observer.context);
        // Converts the result's age from elapsed-realtime nanoseconds to milliseconds and
        // backdates the current time by it. For example, an elapsed clock of 5,000,000,000 ns and
        // a result stamped 4,750,000,000 ns give an age of 250 ms, so a current time of 1,000,000
        // becomes 999,750.
        long age = (SystemClock.elapsedRealtimeNanos() - result.getTimestampNanos()) / 1000000;
        long timestamp = current - age;

        // Every result, Eddystone or not, is also offered to addBeacon, which parses the raw
        // record and applies the beacon filters.
        observer.addBeacon(result.getRssi(), result.getScanRecord().getBytes(), timestamp);

        ScanRecord record = result.getScanRecord();
        data = DataPacket.newBuilder().build();

        //add eddystone scan result
        try {
            byte[] eddystoneData = record.getServiceData(BleScanHelper.EDDYSTONE_SERVICE_UUID);
            if (eddystoneData != null && eddystoneData.length >= 2){
                // Byte 0 selects the frame type and byte 1 is read as a signed transmit power; the
                // length check guarantees that both exist.
                byte frameType = eddystoneData[0];

                switch (frameType){
                    //UID frame
                    case 0x00:
                        int txPower = eddystoneData[1];
                        // Copies bytes 2 to 17, sixteen bytes in all; copyOfRange pads with zeros
                        // when the service data is shorter.
                        byte[] uid = Arrays.copyOfRange(eddystoneData,2,18);

                        data = DataPacket.newBuilder()
                                .setPayload(ByteString.copyFrom(uid))
                                .setAddress(ByteString.copyFromUtf8(result.getDevice().getAddress()))
                                .setRssi(result.getRssi())
                                .setTimestamp(timestamp)
                                .setTxPower(txPower)
                                .build();

                        break;
                    //EID frame
                    case 0x30:
                        txPower = eddystoneData[1];
                        // Only bytes 2 to 9, eight bytes, are kept for this frame type,
                        // zero-padded in the same way.
                        uid = Arrays.copyOfRange(eddystoneData,2,10);

                        data = DataPacket.newBuilder()
                                .setPayload(ByteString.copyFrom(uid))
                                .setAddress(ByteString.copyFromUtf8(result.getDevice().getAddress()))
                                .setRssi(result.getRssi())
                                .setTimestamp(timestamp)
                                .setTxPower(txPower)
                                .build();
                        break;
                }
            }
        } catch (NullPointerException ex){
            // missing record data: the empty packet is kept
        }


        // Without a host handler nothing is queued or sent. In batching mode every packet is
        // queued; otherwise it is dispatched synchronously, and only when the record carries
        // Eddystone service data.
        if (observer.host.handler != null) {
            if (observer.isActive()) {
                observer.eddystoneQueue.offer(data);
            } else if ( result.getScanRecord().getServiceData(BleScanHelper.EDDYSTONE_SERVICE_UUID) != null){
                Message msg = Message.obtain(observer.host.handler, SourceType.EDDYSTONE.code, data);
                observer.host.handler.dispatchMessage(msg);
            }
        }
    }

    /**
     * Dispatch the queued results, deduplicated, sorted and limited to the configured count
     */
    public static void flushQueues(final BluetoothObserver observer) {
        // When batching is off nothing happens here, and any queued entries wait for a later
        // active flush.
        if (observer.isActive()) {

            if (observer.beaconQueue.size() > 0) {
                Queue<Settings2> queue = observer.beaconQueue;
                // maxResults from the settings caps how many results of each kind are sent per
                // flush.
                int count = observer.settings.getMetadata().getBatching().maxResults;
                // dispatchMessage runs the host handler's handling code directly on this thread
                // instead of enqueueing the message.
                Handler handler = observer.host.handler;

                Map<String, Settings2> collapsed = new HashMap<>();
                Settings2 beacon;
                while ((beacon = queue.poll()) != null) {
                    // Entries with the same uuid, major and minor collapse into one, with
                    // the last one polled kept.
                    String key = Arrays.toString(beacon.getUuid().toByteArray()) + ":" + beacon.getMajor() + ":" + beacon.getMinor();
                    // For example, three polled beacons that share two distinct uuid, major and
                    // minor combinations leave two entries.
                    collapsed.put(key, beacon);
                }

                List<Settings2> filtered = new ArrayList<>();
                filtered.addAll(collapsed.values());
                Collections.sort(filtered, new IBeaconComparator());

                // Caps the sorted list. With seven collapsed entries and maxResults 5, the first
                // five after sorting are sent and the other two are gone, since polling already
                // removed them.
                int total = (filtered.size() > count) ? count : filtered.size();
                for (int i = 0; i < total; i++) {
                    Message msg = Message.obtain(handler, SourceType.IBEACON.code, filtered.get(i));
                    handler.dispatchMessage(msg);
                }
            }

            if (observer.bluetoothQueue.size() > 0) {
                Queue<Chunk> queue = observer.bluetoothQueue;
                int count = observer.settings.getMetadata().getBatching().maxResults;
                Handler handler = observer.host.handler;

                Map<String, Chunk> collapsed = new HashMap<>();
                Chunk chunk;
                while ((chunk = queue.poll()) != null) {
                    // Chunks are collapsed by address, keeping the last one seen.
                    String key = chunk.address.toStringUtf8();
                    collapsed.put(key, chunk);
                }

                List<Chunk> filtered = new ArrayList<>();
                filtered.addAll(collapsed.values());
                Collections.sort(filtered, new BluetoothResultComparator());

                int total = (filtered.size() > count) ? count : filtered.size();
                for (int i = 0; i < total; i++) {
                    Message msg = Message.obtain(handler, SourceType.BLUETOOTH.code, filtered.get(i));
                    handler.dispatchMessage(msg);
                }
            }

            if (observer.eddystoneQueue.size() > 0) {
                Queue<DataPacket> queue = observer.eddystoneQueue;
                int count = observer.settings.getMetadata().getBatching().maxResults;
                Handler handler = observer.host.handler;

                Map<String, DataPacket> collapsed = new HashMap<>();
                DataPacket packet;
                while ((packet = queue.poll()) != null) {
                    // Eddystone packets are collapsed by address, keeping the last one seen.
                    String key = packet.address.toStringUtf8();
                    collapsed.put(key, packet);
                }

                List<DataPacket> filtered = new ArrayList<>();
                filtered.addAll(collapsed.values());
                Collections.sort(filtered, new EddystoneComparator());

                int total = (filtered.size() > count) ? count : filtered.size();
                for (int i = 0; i < total; i++) {
                    Message msg = Message.obtain(handler, SourceType.EDDYSTONE.code, filtered.get(i));
                    handler.dispatchMessage(msg);
                }
            }

            // The poll loops have already drained each queue. These clears also drop anything
            // offered after a loop finished, so such entries never reach a later flush.
            observer.beaconQueue.clear();
            observer.bluetoothQueue.clear();
            observer.eddystoneQueue.clear();
        }
    }

    /**
     * Whether scan results are queued and flushed periodically
     */
    public boolean isActive() {
        // Batching requires metadata with batching set, plus a non-zero maxResults
        // (the per-flush cap) and a non-zero flushPeriod (used by scheduleFlush).
        return settings != null && settings.hasMetadata()
                && settings.getMetadata().hasBatching()
                && settings.getMetadata().getBatching().hasMaxResults()
                && settings.getMetadata().getBatching().maxResults != 0
                && settings.getMetadata().getBatching().hasFlushPeriod()
                && settings.getMetadata().getBatching().flushPeriod != 0;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Handle settings and stop messages
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Each settings message restarts from scratch: stop cancels the old scans, the pause and
        // restart tasks and the flush before the new settings take effect.
        if (msg.what == MessageType.BT_SETTINGS_MESSAGE.code) {
            log(VERBOSE, BT_OBSERVER_TAG.value, "BeaconSettings received");
            // The cast is unchecked, so msg.obj must be an ItemList.
            settings = (ItemList) msg.obj;

            stop();
            startScanning();

            if (isActive()) {
                scheduleFlush();
            }
        } else if (msg.what == MessageType.STOP_BT.code || msg.what == MessageType.STOP_ALL.code) {
            stop();
        }
        // Every message counts as handled, including unrecognised ones.
        return true;
    }

    /**
     * Stop scanning and remove pending callbacks
     */
    @Override
    public void stop() {
        log(INFO, BT_OBSERVER_TAG.value, "Bluetooth Observer Stop Called");
        try {
            // A null token removes every pending runnable and message on this handler: the flush,
            // the pause after maxRunTime and the restart after minOffTime.
            handler.removeCallbacksAndMessages(null);

            // The callback fields are not cleared afterwards, so a later stop calls stopScan on
            // them again. Any exception thrown along the way is logged and swallowed.
            if (this.adapter != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (filteredScanCallback != null) {
                        adapter.getBluetoothLeScanner().stopScan(filteredScanCallback);
                    }
                    if (unfilteredScanCallback != null) {
                        adapter.getBluetoothLeScanner().stopScan(unfilteredScanCallback);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (filteredLeScanCallback != null) {
                        adapter.stopLeScan(filteredLeScanCallback);
                    }
                    if (unfilteredLeScanCallback != null) {
                        adapter.stopLeScan(unfilteredLeScanCallback);
                    }
                }
            }
        } catch (Exception e) {
            log(ERROR, BT_OBSERVER_TAG.value, "Failed to stop Bluetooth Observer " + e);
        }
    }

    public void destroy() {
        log(INFO, BT_OBSERVER_TAG.value, "Bluetooth Observer Destroy Called");
        // Behaves like stop apart from the extra log line.
        stop();
    }

    /**
     * Initialize the scanning process
     */
    public final void startScanning() {
        try {
            // If the settings are invalid or the adapter is disabled, nothing starts and no pause
            // is posted, so the on/off cycle ends there.
            if (BleScanHelper.isBeaconSettingsValid(settings) && adapter.isEnabled()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    filteredScanCallback = new ModernScanCallback(this);
                    adapter.getBluetoothLeScanner().startScan(BleScanHelper.buildScanFilters(settings), BleScanHelper.buildScanSettings(), filteredScanCallback);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    filteredLeScanCallback = new LegacyScanCallback(this);
                    Settings metadata = settings.getMetadata();
                    // Before Lollipop, the filters are passed as service UUIDs parsed from each
                    // filter's name. A name that UUID.fromString rejects throws, and the catch
                    // below then leaves no scan running and no pause scheduled.
                    List<DeviceInfo> uuidFilters = (List<DeviceInfo>) metadata.uuidFilters;
                    UUID[] uuids = new UUID[uuidFilters.size()];
                    int index = 0;
                    for (DeviceInfo filter : uuidFilters) {
                        uuids[index] = UUID.fromString(filter.name);
                        index++;
                    }
                    adapter.startLeScan(uuids, filteredLeScanCallback);
                }

                // The unfiltered scan runs alongside the filtered one and feeds addBluetoothResult
                // with device addresses instead of iBeacon parsing.
                if (settings.getMetadata().hasUnfilteredScan() && settings.getMetadata().unfilteredScan) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        unfilteredScanCallback = new ScanResultCallback(this);
                        adapter.getBluetoothLeScanner().startScan(null, BleScanHelper.buildScanSettings(), unfilteredScanCallback);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        unfilteredLeScanCallback = new LegacyAddressScanCallback(this);
                        adapter.startLeScan(null, unfilteredLeScanCallback);
                    }
                }

                // The scan runs for maxRunTime milliseconds before it is paused.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pauseScanningTask(BluetoothObserver.this);
                    }
                }, settings.getMetadata().maxRunTime);
            }
        } catch (Exception e) {
            // Any failure in starting, including a null adapter, ends here with only a warning.
            log(WARN, BT_OBSERVER_TAG.value, "Bluetooth scan failed to start");
        }
    }

    /**
     * Temporarily pause scanning and schedule new task to start scanning
     */
    public final void pauseScanning() {
        // Stop also cancels the pending flush; startScanningTask schedules it again.
        stop();
        // Restarts only while the settings remain valid; otherwise scanning ends with this pause.
        if (BleScanHelper.isBeaconSettingsValid(settings)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() { BluetoothObserver.startScanningTask(BluetoothObserver.this); }
            }, settings.getMetadata().minOffTime);
        }
    }

    /**
     * Add iBeacon scan result to queue, unless it matches one of the configured filters
     *
     * @param rssi the rssi of beacon
     * @param payload the raw scan record
     * @param timestamp timestamp on the beacon
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void addBeacon(int rssi, byte[] payload, long timestamp) {
        final Settings2 beacon = BleScanHelper.parseScanResult(rssi, payload, timestamp);

        boolean isReported = true;
        // Beacons whose UUID, as text, matches a filter's name (and its major and minor where set)
        // are suppressed; settings itself is assumed non-null here.
        if (settings.hasMetadata() && settings.getMetadata().hasBatching() && settings.getMetadata().getBatching().getBeaconFilters() != null) {
            // ByteBuffer reads big-endian, so bytes 00 01 02 … 0f become
            // 00010203-0405-0607-0809-0a0b0c0d0e0f, which is compared with the filter name
            // ignoring case. A UUID that is not 16 bytes long matches no filter.
            ByteBuffer uuid = ByteBuffer.wrap(beacon.getUuid().toByteArray());
            for (DeviceInfo filter : settings.getMetadata().getBatching().getBeaconFilters()) {
                boolean matches = uuid.capacity() == 16 && new UUID(uuid.getLong(0), uuid.getLong(8)).toString().equalsIgnoreCase(filter.name)
                        && (!filter.hasMajor() || beacon.getMajor() == filter.major)
                        && (!filter.hasMinor() || beacon.getMinor() == filter.minor);
                if (matches) {
                    isReported = false;
                    break;
                }
            }
        }

        if (isReported) {
            // Without a host handler the beacon is dropped. In batching mode it waits for the
            // flush; otherwise it is dispatched synchronously.
            if (host.handler == null) { return; }
            if (isActive()) {
                beaconQueue.offer(beacon);
            } else {
                Message msg = Message.obtain(host.handler, SourceType.IBEACON.code, beacon);
                host.handler.dispatchMessage(msg);
            }
        }
    }

    /**
     * Add Bluetooth scan result to queue
     *
     * @param rssi the rssi of beacon
     * @param payload the raw scan record
     * @param address the device address
     * @param timestamp the timestamp on beacon
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void addBluetoothResult(int rssi, byte[] payload, String address, long timestamp) {
        final Chunk btResult = BleScanHelper.buildBluetoothResult(rssi, payload, address, timestamp);

        // Same routing as addBeacon but with no filter check: every chunk is queued or dispatched,
        // as long as the host handler exists.
        if (host.handler == null) { return; }
        if (isActive()) {
            bluetoothQueue.offer(btResult);
        } else {
            Message msg = Message.obtain(host.handler, SourceType.BLUETOOTH.code, btResult);
            host.handler.dispatchMessage(msg);
        }
    }

    /**
     * Schedule message queues to flush
     */
    public final void scheduleFlush() {
        // Every caller checks isActive first, which guarantees that the batching metadata read
        // below exists.
        if (handler != null) {
            // Clears only an earlier flush, posted with this observer as its token, so the scan's
            // pause and restart tasks stay.
            handler.removeCallbacksAndMessages(this);
            // Fires flushPeriod milliseconds of uptime from now; a period of 10000 gives a flush
            // 10 s later. Each run schedules the next one while batching stays active, and a stop
            // ends the chain.
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    flushQueues(BluetoothObserver.this);
                    if (isActive()) {
                        scheduleFlush();
                    }
                }
            }, this, SystemClock.uptimeMillis() + settings.getMetadata().getBatching().flushPeriod);
        }
    }
}
