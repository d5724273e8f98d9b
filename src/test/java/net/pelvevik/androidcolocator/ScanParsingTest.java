package net.pelvevik.androidcolocator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import app.ble.scan.BleScanHelper;
import app.ble.settings.BleSettingsUtils;
import app.proto.Settings2;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The scan record rules the observers rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanParsingTest {
    @Test
    public void anIBeaconRecordGivesUuidMajorMinorAndATruncatedOrMalformedOneNothing() throws Exception {
        // ObserverJobsTest.BEACON with major 300 and minor 7; both are read back below along with
        // the rssi and start time passed in here.
        byte[] record = ObserverJobsTest.iBeacon(ObserverJobsTest.BEACON, 300, 7);
        Settings2 beacon = BleScanHelper.parseScanResult(-65, record, 1234L);
        assertArrayEquals(ObserverJobsTest.uuidBytes(ObserverJobsTest.BEACON), beacon.getUuid().toByteArray());
        assertEquals(Arrays.asList(300, 7, -65), Arrays.asList(beacon.getMajor(), beacon.getMinor(), beacon.rssi));
        assertEquals(1234L, beacon.startTime);

        // Cut to 27 bytes, the record loses part of the beacon fields; the parse must then give an
        // empty Settings2 with no fields set, not throw.
        Settings2 truncated = BleScanHelper.parseScanResult(-65, Arrays.copyOf(record, 27), 1234L);
        assertTrue(truncated.getUuid().isEmpty());
        assertEquals(0, truncated.getSerializedSize());

        // The rest of the 31 bytes are zero; 0xFF is 255 unsigned but -1 as a Java byte.
        byte[] longSegment = Arrays.copyOf(new byte[] {(byte) 0xFF}, 31); // a segment length above 127
        Settings2[] parsed = new Settings2[1];
        // Runs on a daemon thread with a 10 s join, so a parse that never returns fails the
        // assertion instead of hanging the run.
        Thread parse = new Thread(() -> parsed[0] = BleScanHelper.parseScanResult(-65, longSegment, 1234L));
        parse.setDaemon(true);
        parse.start();
        parse.join(10000);
        assertFalse("the parse never ends", parse.isAlive());
        assertEquals(0, parsed[0].getSerializedSize());
    }

    @Test
    public void manufacturerDataOfAnyLengthButSixteenIsNoEid() {
        // Fifteen bytes, one short of the sixteen that the test name requires.
        byte[] record = ObserverJobsTest.contactRecord(new byte[15]);
        assertNull(BleSettingsUtils.getEid(new ScanResult(null, ScanRecord.parseFromBytes(record), -70, 0), 1023));
    }
}
