package app.ble.scan;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.ParcelUuid;
import android.support.annotation.RequiresApi;

import app.cache.WsUrlBuilder;
import app.belvovik.constants.ConfigKey;
import app.belvovik.constants.LogLevel;
import app.proto.Chunk;
import app.proto.DeviceInfo;
import app.proto.ItemList;
import app.proto.Settings2;

import com.google.protobuf.ByteString;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Helpers for Bluetooth LE scan settings, scan filters and scan records
 */
public final class BleScanHelper {
  public static final ParcelUuid EDDYSTONE_SERVICE_UUID =
      ParcelUuid.fromString("0000feaa-0000-1000-8000-00805f9b34fb");

  /**
   * Creates the settings for Bluetooth LE scans
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public static ScanSettings buildScanSettings() {
    ScanSettings.Builder scanSettingsBuilder = new ScanSettings.Builder();
    // Low latency scan mode, results reported every second
    scanSettingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .setReportDelay(1000);

    // Match settings are only available from API 23
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      scanSettingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
          .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
          .setNumOfMatches(3);
    }
    return scanSettingsBuilder.build();
  }

  /**
   * Creates a list of filters for Bluetooth LE scans
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public static List<ScanFilter> buildScanFilters(ItemList beaconSettings) {
    // If only Eddystone is set, don't add any filter so we get all scans.
    if (beaconSettings.hasMetadata() && beaconSettings.getMetadata().hasEddystoneOnly() &&
        beaconSettings.getMetadata().eddystoneOnly) {
      // An empty filter list means the scan is not filtered, so every advertisement is reported.
      return new ArrayList<>();
    }

    List<ScanFilter> scanFilters = new ArrayList<>();

    // Build one scan filter for each device that has a name
    List<ScanFilter> dmFilters = new ArrayList<>();
    for (DeviceInfo device : beaconSettings.getMetadata().devices) {
      if (device.hasName()) {
        ScanFilter.Builder builder = new ScanFilter.Builder();
        // Both buffers are 23 bytes long. Data bytes are written at absolute indices, but mask
        // bytes are appended with relative puts. Mask bytes that are never written stay 0, so the
        // scanner ignores those positions.
        ByteBuffer mdata = ByteBuffer.allocate(23);
        ByteBuffer mmask = ByteBuffer.allocate(23);
        // Throws IllegalArgumentException when the name is not in UUID text form, and the
        // exception propagates to the caller.
        UUID beaconUuid = UUID.fromString(device.name);
        ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
        // ByteBuffer is big-endian by default, so the 16 bytes come out in the UUID's textual
        // order.
        bb.putLong(beaconUuid.getMostSignificantBits());
        bb.putLong(beaconUuid.getLeastSignificantBits());
        byte[] uuidBytes = bb.array();
        // iBeacon Header bytes (prefixed to the 16 bytes of the Uuid)
        mdata.put(0, (byte) 0x02);      // iBeacon type
        mdata.put(1, (byte) 0x15);      // iBeacon data length
        for (int i = 2; i <= 17; i++) {
          mdata.put(i, uuidBytes[i - 2]); // Adding uuid
        }
        // Set the whole uuid + 2 bytes header in mask =1
        for (int i = 0; i <= 17; i ++) {
          // These 18 relative puts move the mask position to 18, so the major bytes that follow
          // line up with data indices 18 and 19.
          mmask.put((byte)0xFF);
        }
        // Filter on major, and on minor too when it is set
        if (device.hasMajor()) {
          // Major and minor are written big-endian. For example, major 0x1234 is stored as 0x12 at
          // index 18 and 0x34 at index 19.
          mdata.put(18, (byte) (device.major >>> 8)); // Major MSB
          mdata.put(19, (byte) (device.major));       // Major LSB
          mmask.put((byte)0xFF);  // Compare all Major Bytes
          mmask.put((byte)0xFF);
          // Minor is only compared when major is also set. A device with a minor but no major
          // matches on UUID alone.
          if (device.hasMinor()) {
            mdata.put(20, (byte) (device.minor >>> 8));  // Minor MSB
            mdata.put(21, (byte) (device.minor));        // Minor LSB
            mmask.put((byte)0xFF);  // Compare all Minor Bytes
            mmask.put((byte)0xFF);
          }
        }
        // 0x004C is the company identifier. The data and mask start after the two company-id bytes
        // of the manufacturer-specific data.
        builder.setManufacturerData(0x004C, mdata.array(), mmask.array());
        dmFilters.add(builder.build());
      }
    }

    // Fallback iBeacon filter when no device filter was built
    // Manufacturer 0x4C (76)
    if (beaconSettings.hasMetadata() && beaconSettings.getMetadata().hasIbeaconFallback()) {
      // The fallback filter is added only when no per-device filter was built. It matches any
      // iBeacon by its 2-byte header.
      if (dmFilters.isEmpty() && beaconSettings.getMetadata().ibeaconFallback) {
        ScanFilter.Builder builder = new ScanFilter.Builder();
        ByteBuffer mdata = ByteBuffer.allocate(23);
        ByteBuffer mmask = ByteBuffer.allocate(23);
        // iBeacon Header bytes
        mdata.put(0, (byte) 0x02);      // iBeacon type
        mdata.put(1, (byte) 0x15);      // iBeacon data length
        // Match the 2-byte iBeacon header
        for (int i = 0; i <= 1; i++) {
          mmask.put((byte)0xFF);
        }
        builder.setManufacturerData(0x004C, mdata.array(), mmask.array());
        dmFilters.add(builder.build());
      }
    }
    // Device filters always come before the Eddystone service filter.
    scanFilters.addAll(dmFilters);

    // Eddystone service
    if (beaconSettings.hasMetadata() && beaconSettings.getMetadata().hasEddystoneEnabled() &&
        beaconSettings.getMetadata().eddystoneEnabled) {
      scanFilters.add(
          new ScanFilter.Builder().setServiceUuid(EDDYSTONE_SERVICE_UUID).build());
    }
    return scanFilters;
  }

  /**
   * Parses an iBeacon advertisement from a Bluetooth LE scan record.
   */
  public static Settings2 parseScanResult(int rssi, byte[] scanRecord, long startTime) {
    // Find the iBeacon segment in the scan record
    boolean iBeaconMatch = false;
    int iBeaconStart = 0;
    try {
      int i = 0;
      // i points at the length byte of an LE segment. The check "i + 6 < length" keeps indices
      // i+1..i+5 in range for the header test. The header is: type 0xFF, company id 4C 00 in
      // little-endian, then the iBeacon bytes 02 15.
      while (!iBeaconMatch && i + 6 < scanRecord.length) {
        if (scanRecord[i + 1] == (byte) 0xFF
            && scanRecord[i + 2] == (byte) 0x4C
            && scanRecord[i + 3] == (byte) 0x00
            && scanRecord[i + 4] == (byte) 0x02
            && scanRecord[i + 5] == (byte) 0x15) {
          iBeaconMatch = true;
          // iBeaconStart points at the first of the 16 UUID bytes.
          iBeaconStart = i + 6;
        } else {
          // Skip to the next LE segment; the length byte is unsigned
          i += 1 + (scanRecord[i] & 0xFF);
        }
      }
      if (!iBeaconMatch) {
        // -1 marks "no iBeacon segment" for the check below.
        iBeaconStart = -1;
      }
    } catch (ArrayIndexOutOfBoundsException ignore) {
      WsUrlBuilder.log(LogLevel.WARN, ConfigKey.BT_OBSERVER_TAG.value, "Failed to parse BT scan");
      return Settings2.DEFAULT_INSTANCE.toBuilder().build();
    }

    // No iBeacon segment found
    if (iBeaconStart < 0) {
      return Settings2.DEFAULT_INSTANCE.toBuilder().build();
    }

    try {
      // Signal power byte at a fixed offset for 31- and 61-byte scan records
      int canonicalSignalPower = -1;
      // Both the 31-byte and 61-byte layouts take the last byte first. For 61 bytes, the next
      // statement overrides it with the byte 5 from the end.
      if (scanRecord.length == 61 || scanRecord.length == 31) {
        canonicalSignalPower = scanRecord[scanRecord.length - 1] & 0xFF;
      }
      if (scanRecord.length == 61) {
        canonicalSignalPower = scanRecord[scanRecord.length - 5] & 0xFF;
      }

      // Major and minor follow the 16-byte UUID as big-endian 16-bit values
      int major = (scanRecord[iBeaconStart + 16] & 0xFF) * 256 +
          (scanRecord[iBeaconStart + 17] & 0xFF);
      // Each value is a big-endian 16-bit number. For example, bytes 0x01 0x2C give 1 * 256 + 44 =
      // 300.
      int minor = (scanRecord[iBeaconStart + 18] & 0xFF) * 256 +
          (scanRecord[iBeaconStart + 19] & 0xFF);

      // Only values from 1 to 100 are kept. Anything else, including the unset -1, is reported as
      // -1.
      if (canonicalSignalPower <= 0 || canonicalSignalPower > 100) {
        canonicalSignalPower = -1;
      }

      // The payload is the 16 UUID bytes. Reads reach iBeaconStart + 19, so a record that ends
      // earlier throws and falls through to the catch below.
      return Settings2.DEFAULT_INSTANCE.toBuilder()
          .setRssi(rssi)
          .setUuid(ByteString.copyFrom(Arrays.copyOfRange(scanRecord, iBeaconStart, iBeaconStart
              + 16)))
          .setMajor(major)
          .setMinor(minor)
          .setStartTime(startTime)
          .setSignalPower(canonicalSignalPower)
          .build();
    } catch (ArrayIndexOutOfBoundsException ignore) {
      WsUrlBuilder.log(LogLevel.WARN, ConfigKey.BT_OBSERVER_TAG.value, "Failed to parse BT scan");
      return Settings2.DEFAULT_INSTANCE.toBuilder().build();
    }
  }

  /**
   * Build the streaming proto
   *
   * @param rssi     signal strength of the result
   * @param segments data to send
   * @return Chunk protobuf object
   */
  public static Chunk buildBluetoothResult(int rssi, byte[] segments, String address,
      long timestamp) {
    // The chunk always carries exactly one segment, which holds all of the given bytes. The address
    // is encoded as UTF-8.
    return Chunk.defaultInstance.toBuilder()
        // The client identification stuff
        .setAddress(ByteString.copyFromUtf8(address))
        .setRssi(rssi)
        .setTimestamp(timestamp)
        // Actual data
        .addAllSegments(new ArrayList<>(
            Collections.singletonList(ByteString.copyFrom(segments))))
        .build();
  }

  /**
   * Validation check for beacon settings
   *
   * @param beaconSettings ItemList
   * @return boolean
   */
  public static boolean isBeaconSettingsValid(ItemList beaconSettings) {
    // Checks run in order. The first missing field is logged and produces false.
    if (beaconSettings == null) {
      WsUrlBuilder.log(LogLevel.VERBOSE, ConfigKey.BT_OBSERVER_TAG.value,
          "Bluetooth Observer beaconSettings missing");
      return false;
    }
    if (!beaconSettings.hasMetadata()) {
      WsUrlBuilder.log(LogLevel.VERBOSE, ConfigKey.BT_OBSERVER_TAG.value,
          "Bluetooth Observer beaconSettings.ranging missing");
      return false;
    }
    if (!beaconSettings.getMetadata().hasMaxRunTime()) {
      WsUrlBuilder.log(LogLevel.VERBOSE, ConfigKey.BT_OBSERVER_TAG.value,
          "Bluetooth Observer beaconSettings.ranging.maxRunTime missing");
      return false;
    }
    if (!beaconSettings.getMetadata().hasMinOffTime()) {
      WsUrlBuilder.log(LogLevel.VERBOSE, ConfigKey.BT_OBSERVER_TAG.value,
          "Bluetooth Observer beaconSettings.ranging.minOffTime missing");
      return false;
    }
    return true;
  }
}
