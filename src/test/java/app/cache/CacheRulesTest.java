package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.belvovik.constants.SourceType;
import app.proto.Alarm;
import app.proto.LocationRequest2;
import app.proto.SensorReading;
import app.proto.StatsMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.pelvevik.androidcolocator.LocationCallback;
import net.pelvevik.androidcolocator.connector.LocationResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the connector's jobs rest on: the cache's batch lock and delete after send, and the
 * choice between a SINGLE and an ONGOING location request.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheRulesTest {

    @Test
    public void batchesAreLockedOrderedCappedAndDeletedOnlyWhenSent() {
        MessageCache cache = new MessageCache(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        // Added newest first (timestamps 1150 down to 1001), so finding 1001 in the first batch
        // shows batches follow timestamp order, not insertion order.
        for (int i = 150; i > 0; i--) {
            SensorReading location = SensorReading.DEFAULT_INSTANCE.toBuilder().setTimestampMillis(1000L + i).build();
            cache.pending.add(Message.obtain(null, SourceType.USER_LOCATION.code, location));
        }
        // Writes the 150 pending messages so the batches below have rows to read.
        cache.flush();

        Map<Integer, Message> first = cache.getNextBatch();
        // A batch holds at most 100 rows even though 150 are stored.
        assertEquals(100, first.size());
        long oldest = Long.MAX_VALUE;
        for (Message message : first.values()) {
            oldest = Math.min(oldest, ((SensorReading) message.obj).timestampMillis);
        }
        assertEquals(1001L, oldest);
        // While a batch is out, no other batch is handed out, even for the 50 rows it left behind.
        assertTrue("a second batch while the first is out", cache.getNextBatch().isEmpty());
        // Handing out a batch deletes nothing; every row stays until its send succeeds.
        assertEquals(150, cache.getRowCount());

        // A send error releases the lock without deleting, so the same rows go again
        cache.deleteMessages(new ArrayList<Integer>(), false);
        assertEquals(first.keySet(), cache.getNextBatch().keySet());

        // Deleting the sent keys releases the lock and removes those rows, so the next batch is
        // the remaining 50 with no key repeated.
        cache.deleteMessages(new ArrayList<>(first.keySet()), false);
        Map<Integer, Message> second = cache.getNextBatch();
        assertEquals(50, second.size());
        assertFalse(second.keySet().removeAll(first.keySet()));
        assertEquals(50, cache.getRowCount());
    }

    @Test
    public void messagesAddedWhileAFlushRunsAreAllStored() throws Exception {
        ServerConnector connector = new ServerConnector(RuntimeEnvironment.getApplication(), null);
        MessageCache cache = connector.messageCache;
        // 20000 adds from another thread race the flush loop below, so any add lost between a
        // flush's read and its clear would show as a short count.
        Thread app = new Thread(() -> {
            for (int i = 0; i < 20000; i++) {
                connector.updateLocation(i, i, 0, 1000L + i);
            }
        });
        app.start();
        while (app.isAlive()) {
            cache.flush(); // as the flush timer's thread does
        }
        // Released first so every queued message has been written before counting.
        connector.release();
        // Cleared so the count below comes from the table and not from a value kept earlier.
        cache.countKnown = false;
        assertEquals(20000, cache.getRowCount());
    }

    @Test
    public void rowsThatCannotBeDecodedAreDropped() {
        MessageCache cache = new MessageCache(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        // The row's Message column holds text that decodes to no message.
        cache.database.execSQL("INSERT INTO SingleMessageStore(Message, Timestamp) VALUES (?, ?)", new Object[]{"AAAA", 5});
        assertNull(cache.decodeMessage(new byte[]{99, 0, 0, 0, 1}));
        // An undecodable row is never handed out, and the count below shows it is removed from the
        // table as well.
        assertTrue(cache.getNextBatch().isEmpty());
        cache.countKnown = false;
        assertEquals(0, cache.getRowCount());
    }

    @Test
    public void singleRequestTakesTheNewestOnceAndOngoingTakesEveryList() {
        ServerConnector connector = new ServerConnector(RuntimeEnvironment.getApplication(), null);
        Alarm.Builder alarm = Alarm.DEFAULT_INSTANCE.toBuilder();
        // Out of order, so "newest" means the largest timestamp, 9, and not the last one added, 7.
        for (long timestamp : new long[]{5, 9, 7}) {
            StatsMessage location = new StatsMessage();
            location.timestamp = timestamp;
            location.bitField0 = 16;
            alarm.addLocations(location);
        }
        List<LocationResponse> single = new ArrayList<>();
        List<List<LocationResponse>> lists = new ArrayList<>();
        LocationCallback callback = new LocationCallback() {
            @Override
            public void onLocationReceived(LocationResponse locationResponse) {
                single.add(locationResponse);
            }

            @Override
            public void onLocationsReceived(List<LocationResponse> locationResponses) {
                lists.add(locationResponses);
            }
        };

        connector.locationCallback = callback;
        connector.locationRequest = LocationRequest2.newBuilder().setMode(LocationRequest2.RequestMode.SINGLE).build();
        // Applied twice: a SINGLE request is answered once, then cleared, so the second list
        // reaches no callback.
        connector.settingsManager.applySettings(alarm.build());
        connector.settingsManager.applySettings(alarm.build());
        assertEquals(1, single.size());
        assertEquals(9, single.get(0).getTimestamp());
        assertNull(connector.locationRequest);

        connector.locationCallback = callback;
        connector.locationRequest = LocationRequest2.newBuilder().setMode(LocationRequest2.RequestMode.ONGOING).build();
        // An ONGOING request gets every list, so two applies give two lists.
        connector.settingsManager.applySettings(alarm.build());
        connector.settingsManager.applySettings(alarm.build());
        assertEquals(2, lists.size());
        // The third entry is 7, the third location added, so a list keeps the order the locations
        // came in.
        assertEquals(7, lists.get(1).get(2).getTimestamp());
        // An ONGOING request keeps its callback, and the SINGLE path is not called again.
        assertNotNull(connector.locationCallback);
        assertEquals(1, single.size());
        connector.release();
    }
}
