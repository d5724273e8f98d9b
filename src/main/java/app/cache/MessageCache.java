package app.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import app.belvovik.constants.SourceType;
import app.belvovik.constants.TrueTimeClock;
import app.proto.Chunk;
import app.proto.Config;
import app.proto.DataPacket;
import app.proto.Flags;
import app.proto.GpsFix;
import app.proto.Item;
import app.proto.Label;
import app.proto.LocationRequest2;
import app.proto.MetricSample;
import app.proto.Names;
import app.proto.Profile;
import app.proto.SensorReading;
import app.proto.Settings2;
import app.proto.TaggedCounter;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import static app.belvovik.constants.ConfigKey.CACHE;
import static app.belvovik.constants.LogLevel.ERROR;
import static app.belvovik.constants.LogLevel.INFO;
import static app.belvovik.constants.LogLevel.VERBOSE;
import static app.belvovik.constants.LogLevel.WARN;

/**
 * Buffers messages in memory, writes them to SQLite in flushes, and hands them out in locked
 * batches of up to 100 ordered by Timestamp.
 */
public class MessageCache {

    /* Context used to open the database and read the clock */
    public final Context context;

    /* Handler set as the target of messages read back from the database */
    public final Handler handler;

    public final SQLiteDatabase database;

    public boolean cacheEmpty = true;

    /**
     * When the row count reaches this cap, a flush first deletes the 500 oldest rows with
     * Timestamp above 2.
     */
    public int maxSize = 100000;

    public AtomicInteger rowCount;

    /**
     * When true, rowCount is kept up to date by hand instead of being queried. deleteMessages
     * clears it whenever it releases the lock, which forces a recount.
     */
    public boolean countKnown = false;

    public List<Message> pending = new ArrayList<>();

    public Timer flushTimer;
    public TimerTask flushTask;

    public int flushIntervalMs = 5000;

    public long lastFlushTime = new Date().getTime();

    /**
     * A message arriving this long after the last flush, 6000 ms by default, triggers an immediate
     * flush.
     */
    public int flushThreshold;

    // When batchLocked is true, a batch is out and we should not send another:
    public boolean batchLocked;
    // Time allowed between grabbing a batch and getting a response before resuming sending
    public int unlockDelayMs = 15000;
    // When true, an unlockTimer has been set for this batch, to reset batchLocked to false
    public boolean unlockScheduled;
    // Timer object used to run the unlock task
    public Timer unlockTimer = new Timer();
    // TimerTask to be run if the unlockDelay is up (reset unlockScheduled and batchLocked to false)
    public TimerTask unlockTask = new TimerTask() {
        @Override
        public void run() {
            unlockScheduled = false;
            batchLocked = false;
            WsUrlBuilder.log(VERBOSE, CACHE.value, "BackUp timer unlocked next batch");
        }
    };

    public MessageCache(final Context context, final Handler handler) {
        WsUrlBuilder.log(INFO, CACHE.value, "Message Cache Init");
        this.context = context;
        this.handler = handler;

        // open the database
        database = context.openOrCreateDatabase("coloDatabase", Context.MODE_PRIVATE, null);

        // create the table made up of the captured messages
        database.execSQL("CREATE TABLE IF NOT EXISTS SingleMessageStore(Message NVARCHAR, Timestamp INTEGER);");
        // Write-ahead logging lets reads for batches proceed while flushes write.
        database.enableWriteAheadLogging();

        batchLocked = false;
        unlockScheduled = false;

        rowCount = new AtomicInteger();

        scheduleFlush();
        // This is set after scheduleFlush, which only uses flushIntervalMs.
        flushThreshold = flushIntervalMs + 1000;
    }

    public void writeMessages(Message[] buffer) {
        boolean firstItem = true;
        String queryBuilder = "";

        // Parse all messages that have been added to the array and add them all to the database
        // at the same time
        for (Message message : buffer) {
            if (message != null && message.obj != null) {

                long timestamp;

                // Cast the timestamp to a long type to enable sorting of all timestamp types together
                switch (SourceType.fromCode(message.what)) {
                    case CLIENT:
                        timestamp = 1;
                        break;
                    case ALIAS:
                        timestamp = 0;
                        break;
                    case CAPABILITY:
                        timestamp = 1;
                        break;
                    case LOCATION:
                        timestamp = ((GpsFix) message.obj).timestampMillis;
                        break;
                    case WIFI:
                        timestamp = ((Label) message.obj).getTimestamp();
                        break;
                    case BLUETOOTH:
                        timestamp = ((Chunk) message.obj).timestamp;
                        break;
                    case IBEACON:
                        timestamp = ((Settings2) message.obj).startTime;
                        break;
                    case USER_LOCATION:
                        timestamp = ((SensorReading) message.obj).timestampMillis;
                        break;
                    case LOCATION_REQUEST:
                        timestamp = TrueTimeClock.currentTime(context) - 10000000;
                        break;
                    case WIFI_RTT:
                        timestamp = ((Config) message.obj).getAccessPoint().getTimestamp();
                        break;
                    case EDDYSTONE:
                        timestamp = ((DataPacket) message.obj).timestamp;
                        break;
                    case MARKER:
                        timestamp = 0;
                        break;
                    case CONTACT:
                        timestamp = ((Item) message.obj).timestamp;
                        break;
                    case STEP:
                        timestamp = ((MetricSample) message.obj).timestamp;
                        break;
                    default:
                        timestamp = 2;
                        break;
                }

                byte[] messageBytes;

                // Format the byte array
                try {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    final SourceType sourceType = SourceType.fromCode(message.what);
                    byte[] toSend = new byte[0];
                    byte[] sourceCode;

                    switch (sourceType) {
                        case CLIENT:
                            toSend = ((Profile) message.obj).toByteArray();
                            break;
                        case ALIAS:
                            toSend = ((Names) message.obj).toByteArray();
                            break;
                        case CAPABILITY:
                            toSend = ((Flags) message.obj).toByteArray();
                            break;
                        case LOCATION:
                            toSend = ((GpsFix) message.obj).toByteArray();
                            break;
                        case WIFI:
                            toSend = ((Label) message.obj).toByteArray();
                            break;
                        case BLUETOOTH:
                            toSend = ((Chunk) message.obj).toByteArray();
                            break;
                        case IBEACON:
                            toSend = ((Settings2) message.obj).toByteArray();
                            break;
                        case USER_LOCATION:
                            toSend = ((SensorReading) message.obj).toByteArray();
                            break;
                        case CONTACT:
                            toSend = ((Item) message.obj).toByteArray();
                            break;
                        case LOCATION_REQUEST:
                            toSend = ((LocationRequest2) message.obj).toByteArray();
                            break;
                        case WIFI_RTT:
                            toSend = ((Config) message.obj).toByteArray();
                            break;
                        case EDDYSTONE:
                            toSend = ((DataPacket) message.obj).toByteArray();
                            break;
                        case MARKER:
                            toSend = ((TaggedCounter) message.obj).toByteArray();
                            break;
                        case STEP:
                            toSend = ((MetricSample) message.obj).toByteArray();
                            break;
                        default:
                            break;
                    }

                    // convert code to int and write to stream
                    if (toSend.length != 0) {
                        // Each row holds a 4-byte little-endian type code followed by the payload.
                        // For example, code 5 is written as 05 00 00 00. decodeMessage relies on
                        // this layout.
                        sourceCode = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(sourceType.code).array();
                        os.write(sourceCode);
                        os.write(toSend);
                    }

                    messageBytes = os.toByteArray();
                } catch (Exception e) {
                    WsUrlBuilder.logException(ERROR, CACHE.value, "Failed byte write", e);
                    messageBytes = new byte[0];
                }
                String nextMessage = Base64.encodeToString(messageBytes, Base64.NO_WRAP);

                // All rows go into one INSERT built from a SELECT chained with UNION ALL, so the
                // whole buffer is written by a single statement.
                if (firstItem) {
                    queryBuilder += "INSERT INTO SingleMessageStore(Message, Timestamp)\n"
                            + "SELECT '" + nextMessage + "' AS Message, " + timestamp + " AS Timestamp\n";
                    firstItem = false;
                } else {
                    queryBuilder += "UNION ALL SELECT '" + nextMessage + "', " + timestamp + "\n";
                }
            }
        }

        // If every entry was null the query string is empty, and execSQL fails. That failure is
        // caught here and only logged.
        try {
            database.execSQL(queryBuilder);
            WsUrlBuilder.log(VERBOSE, CACHE.value, "Added " + buffer.length + " buffer messages into database ");
            cacheEmpty = false;
            // buffer.length also counts null entries, which were never inserted.
            if (countKnown) {
                rowCount.addAndGet(buffer.length);
            }
        } catch (Exception e) {
            WsUrlBuilder.logException(WARN, CACHE.value, "A message was dropped. this is probably due to a high rate of adds", e);
        }
    }

    public void addMessage(final Message msg) {
        pending.add(msg);

        // The check runs on arrival, so a flush can happen before the timer fires. The pending
        // timer is cancelled first because flush schedules a new one.
        if (new Date().getTime() - lastFlushTime >= flushThreshold) {
            if (flushTimer != null) {
                flushTimer.cancel();
                flushTimer = null;
            }
            if (flushTask != null) {
                flushTask.cancel();
                flushTask = null;
            }
            flush();
        }
    }

    public final void scheduleFlush() {
        // The previous timer's thread ends once its task has run.
        if (flushTimer != null) {
            flushTimer.cancel();
        }
        flushTimer = new Timer();
        flushTask = new TimerTask() {
            @Override
            public void run() {
                flush();
            }
        };
        // This is a one-shot timer. Each flush schedules the next one itself, which keeps the
        // cycle running.
        flushTimer.schedule(flushTask, flushIntervalMs);
    }

    public int getRowCount() {
        int rows;

        // cacheEmpty short-circuits to 0 until a write succeeds. After that, rows are counted once
        // with count(*) and then tracked through rowCount.
        if (cacheEmpty) {
            rows = 0;
        } else if (countKnown) {
            rows = rowCount.get();
        } else {
            Cursor c = null;
            try {
                c = database.rawQuery("Select count(*) from SingleMessageStore", null);
                c.moveToFirst();
                rows = c.getInt(0);
                if (rows == 0) {
                    cacheEmpty = true;
                }

                countKnown = true;
                rowCount.set(rows);

                WsUrlBuilder.log(VERBOSE, CACHE.value, "Table Size is: " + rows);

            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
        }

        return rows;
    }

    /**
     * Only one batch may be out at a time. A call made while a batch is locked returns an empty
     * map and starts a single timer that force-releases the lock after unlockDelayMs. This covers
     * the case where no response ever arrives.
     */
    public synchronized Map<Integer, Message> getNextBatch() {
        Map<Integer, Message> currentBatch = new HashMap<>();
        // Stays true while an earlier batch still holds the lock
        boolean alreadyLocked = true;

        if (batchLocked) {
            // If there isn't a current unlockTimer set, set one up
            if (!unlockScheduled) {
                unlockTimer = new Timer();
                unlockTask = new CacheUnlockTask(this);
                unlockTimer.schedule(unlockTask, unlockDelayMs);
                // Set a flag to show that a unlockTimer has been set
                unlockScheduled = true;
            }
        } else {
            batchLocked = true;
            alreadyLocked = false;
        }

        if (alreadyLocked) {
            return currentBatch;
        }

        Cursor c = null;
        try {
            // The lock stays held while the batch is out. It is released by deleteMessages(...,
            // false) or by the timer, or here if the batch comes back empty or the read fails.
            if (getRowCount() > 0) {

                // Get a batch of messages from the database
                c = database.rawQuery("SELECT rowid, Message, Timestamp FROM SingleMessageStore ORDER BY Timestamp LIMIT 100", null);
                int batchCount = c.getCount();
                c.moveToFirst();

                List<Integer> badIds = new ArrayList<>();

                for (int a = 0; a < batchCount; a++) {
                    int databaseId = c.getInt(0);
                    String encodedMessage = c.getString(1);
                    long timestamp = c.getLong(2);

                    Message message = decodeMessage(
                            Base64.decode(encodedMessage, Base64.NO_WRAP));

                    if (message == null) {
                        badIds.add(databaseId);
                    } else {
                        WsUrlBuilder.log(VERBOSE, CACHE.value, "Timestamp: " + timestamp + "   Message: " + message.toString());
                        currentBatch.put(databaseId, message);
                    }
                    c.moveToNext();
                }

                // If any messages in the batch could not be decoded then delete them from the database
                deleteMessages(badIds, true);
            }
        } catch (Exception e) {
            unlockBatch();
            WsUrlBuilder.logException(ERROR, CACHE.value, "Get Next Batch Failed", e);
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        if (currentBatch.isEmpty()) {
            unlockBatch();
            WsUrlBuilder.log(VERBOSE, CACHE.value, "Batch returned with no entries. Unlocking next batch");
        } else {
            WsUrlBuilder.log(INFO, CACHE.value, "Batch returned with " + currentBatch.size() + " entries");
        }

        return currentBatch;
    }

    /**
     * With retainBatchLock false, the lock is released and the count is marked unknown. That
     * happens even when the id list is empty.
     */
    public void deleteMessages(final List<Integer> messagesToDelete, boolean retainBatchLock) {
        String deleteIds = "";
        if (!messagesToDelete.isEmpty()) {

            for (int currentId : messagesToDelete) {
                deleteIds += " rowid=" + currentId + " OR";
            }

            // This drops the trailing "OR". For ids 3 and 7 the result is " rowid=3 OR rowid=7 ".
            deleteIds = deleteIds.substring(0, deleteIds.length() - 2);

            database.execSQL("DELETE FROM SingleMessageStore WHERE" + deleteIds + ";");

            if (countKnown) {
                rowCount.addAndGet(-messagesToDelete.size());
            }

            WsUrlBuilder.log(VERBOSE, CACHE.value, "Deleted messages from database. Ids list  " + messagesToDelete.toString());
        }
        // When retainBatchLock is set the lock shouldn't be released
        if (!retainBatchLock) {
            unlockBatch();
            countKnown = false;
        }
    }

    public final synchronized void flush() {
        lastFlushTime = new Date().getTime();

        // With nothing pending, the flush only reschedules itself.
        if (pending.isEmpty()) {
            scheduleFlush();
            return;
        }

        if (getRowCount() >= maxSize) {
            WsUrlBuilder.log(INFO, CACHE.value, "Database reached its maximum size. Old messages will be deleted");

            Cursor c = database.rawQuery(
                    "SELECT rowid, Message, Timestamp " +
                            "FROM SingleMessageStore " +
                            "WHERE Timestamp > 2 " +
                            "ORDER BY Timestamp " +
                            "LIMIT 500", null);

            int batchCount = c.getCount();
            c.moveToFirst();

            List<Integer> oldestIds = new ArrayList<>();

            for (int a = 0; a < batchCount; a++) {
                oldestIds.add(c.getInt(0));
                c.moveToNext();
            }
            c.close();

            deleteMessages(oldestIds, true);
        }

        final Message[] sendBuffer = pending.toArray(new Message[pending.size()]);
        pending.clear();

        final int maxLength = 400;
        final int bufferLen = sendBuffer.length;
        // The buffer is written in chunks of 400. The remainder goes in one last write, so 900
        // messages become writes of 400, 400 and 100.
        for (int i = 0; i < bufferLen - maxLength + 1; i += maxLength) {
            writeMessages(Arrays.copyOfRange(sendBuffer, i, i + maxLength));
        }

        if (bufferLen % maxLength != 0) {
            writeMessages(Arrays.copyOfRange(sendBuffer, bufferLen - bufferLen % maxLength, bufferLen));
        }
        scheduleFlush();
    }

    public void unlockBatch() {
        if (unlockScheduled) {
            unlockTimer.cancel();
            unlockScheduled = false;
        }
        batchLocked = false;
    }

    /**
     * Returns null for empty input, for an unknown type code, or when parsing fails. Input shorter
     * than 4 bytes pads the code with zeros and does not throw.
     */
    public final Message decodeMessage(final byte[] bytes) {
        Message decoded = null;
        try {
            if (bytes.length == 0) {
                return null;
            }

            // parse the buffer into an int for the sourcecode and a byte array for the message
            byte[] codeBytes = Arrays.copyOfRange(bytes, 0, 4);
            ByteBuffer wrapper = ByteBuffer.wrap(codeBytes);
            wrapper.order(ByteOrder.LITTLE_ENDIAN);
            final SourceType sourceType = SourceType.fromCode(wrapper.getInt());
            final byte[] message = Arrays.copyOfRange(bytes, 4, bytes.length);

            // Parse every message that enters the buffer, convert to the relevant message format
            // and add it to the overall message object
            switch (sourceType) {
                case CLIENT:
                    Profile profile = Profile.fromBytes(message);
                    decoded = Message.obtain(handler, SourceType.CLIENT.code, profile);
                    WsUrlBuilder.log(VERBOSE, CACHE.value, "Get client message from database");
                    break;
                case ALIAS:
                    Names names = Names.parseFrom(message);
                    decoded = Message.obtain(handler, SourceType.ALIAS.code, names);
                    WsUrlBuilder.log(VERBOSE, CACHE.value, "Get alias message from database");
                    break;
                case CAPABILITY:
                    Flags capability = Flags.parseFrom(message);
                    decoded = Message.obtain(handler, SourceType.CAPABILITY.code, capability);
                    WsUrlBuilder.log(VERBOSE, CACHE.value, "Get capability message from database");
                    break;
                case LOCATION:
                    GpsFix gps = GpsFix.parseFrom(message);
                    decoded = Message.obtain(handler, SourceType.LOCATION.code, gps);
                    WsUrlBuilder.log(VERBOSE, CACHE.value, "Get location message from database");
                    break;
                case WIFI:
                    Label wifi = Label.parseFrom(message);
                    decoded = Message.obtain(handler, SourceType.WIFI.code, wifi);
                    WsUrlBuilder.log(VERBOSE, CACHE.value, "Get wifi message from database");
                    break;
                case BLUETOOTH:
                    Chunk bluetooth = Chunk.parseFrom(message);
                    decoded = Message.obtain(handler, SourceType.BLUETOOTH.code, bluetooth);
                    WsUrlBuilder.log(VERBOSE, CACHE.value, "Get bluetooth message from database");
                    break;
                case IBEACON:
                    Settings2 beacon = Settings2.fromBytes(message);
                    decoded = Message.obtain(handler, SourceType.IBEACON.code, beacon);
                    WsUrlBuilder.log(VERBOSE, CACHE.value, "Get iBeacon message from database");
                    break;
                case USER_LOCATION:
                    SensorReading userLocation = SensorReading.parseFromBytes(message);
                    decoded = Message.obtain(handler, SourceType.USER_LOCATION.code, userLocation);
                    WsUrlBuilder.log(VERBOSE, CACHE.value, "Get user location message from database");
                    break;
                case CONTACT:
                    Item item = Item.parseFrom(message);
                    decoded = Message.obtain(handler, SourceType.CONTACT.code, item);
                    WsUrlBuilder.log(VERBOSE, CACHE.value, "Get contact request message from database");
                    break;
                case LOCATION_REQUEST:
                    LocationRequest2 request = LocationRequest2.parseFrom(message);
                    decoded = Message.obtain(handler, SourceType.LOCATION_REQUEST.code, request);
                    WsUrlBuilder.log(VERBOSE, CACHE.value, "Get location request message from database");
                    break;
                case WIFI_RTT:
                    Config wifiRtt = Config.parseFrom(message);
                    decoded = Message.obtain(handler, SourceType.WIFI_RTT.code, wifiRtt);
                    WsUrlBuilder.log(VERBOSE, CACHE.value, "Get wifi rtt message from database");
                    break;
                case EDDYSTONE:
                    DataPacket eddystone = DataPacket.fromBytes(message);
                    decoded = Message.obtain(handler, SourceType.EDDYSTONE.code, eddystone);
                    WsUrlBuilder.log(VERBOSE, CACHE.value, "Get eddystone message from database");
                    break;
                case MARKER:
                    TaggedCounter marker = TaggedCounter.parseFrom(message);
                    decoded = Message.obtain(handler, SourceType.MARKER.code, marker);
                    WsUrlBuilder.log(VERBOSE, CACHE.value, "Get marker message from database");
                    break;
                case STEP:
                    MetricSample step = MetricSample.fromBytes(message);
                    decoded = Message.obtain(handler, SourceType.STEP.code, step);
                    WsUrlBuilder.log(VERBOSE, CACHE.value, "Get step message from database");
                    break;
                default:
                    // Do nothing
                    break;
            }
        } catch (Exception e) {
            WsUrlBuilder.logException(ERROR, CACHE.value, "Failed byte read", e);
        }
        return decoded;
    }
}
