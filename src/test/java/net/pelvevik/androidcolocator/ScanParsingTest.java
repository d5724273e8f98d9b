package net.pelvevik.androidcolocator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
    public void anIBeaconRecordGivesUuidMajorMinorAndATruncatedOneNothing() {
        byte[] record = ObserverJobsTest.iBeacon(ObserverJobsTest.BEACON, 300, 7);
        Settings2 beacon = BleScanHelper.parseScanResult(-65, record, 1234L);
        assertArrayEquals(ObserverJobsTest.uuidBytes(ObserverJobsTest.BEACON), beacon.getPayload().toByteArray());
        assertEquals(Arrays.asList(300, 7, -65), Arrays.asList(beacon.getStepCount(), beacon.getLimit(), beacon.offset));
        assertEquals(1234L, beacon.startTime);

        Settings2 truncated = BleScanHelper.parseScanResult(-65, Arrays.copyOf(record, 27), 1234L);
        assertTrue(truncated.getPayload().isEmpty());
        assertEquals(0, truncated.getSerializedSize());
    }

    @Test
    public void manufacturerDataOfAnyLengthButSixteenIsNoEid() {
        byte[] record = ObserverJobsTest.contactRecord(new byte[15]);
        assertNull(BleSettingsUtils.getEid(new ScanResult(null, ScanRecord.parseFromBytes(record), -70, 0), 1023));
    }
}
