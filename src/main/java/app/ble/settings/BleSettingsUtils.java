package app.ble.settings;

import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import app.cache.WsUrlBuilder;
import app.belvovik.constants.ConfigKey;
import app.belvovik.constants.LogLevel;
import app.belvovik.constants.TrueTimeClock;
import app.proto.AdvertiseConfig;
import app.proto.Envelope2;
import app.proto.Header;
import app.proto.Payload;

import com.google.protobuf.ByteString;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BleSettingsUtils {
  /**
   * Gets the @{@link ScanSettings} from @{@link Envelope2}
   *
   * @return scan settings enumeration
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public static ScanSettings toScanSettings(Envelope2 config) {
    Header header = config.getHeader();
    ScanSettings.Builder scanSettingsBuilder = new ScanSettings.Builder();
    // forNumber returns null for numbers the enum does not know, so an unknown mode falls back to
    // balanced.
    Header.ScanMode scanMode = Header.ScanMode.forNumber(header.scanMode);
    if (scanMode == null) {
      scanMode = Header.ScanMode.SCAN_MODE_BALANCED;
    }
    switch (scanMode) {
      case SCAN_MODE_LOW_POWER:
        scanSettingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
        break;
      case SCAN_MODE_BALANCED:
        scanSettingsBuilder.setScanMode(ScanSettings.SCAN_MODE_BALANCED);
        break;
      case SCAN_MODE_LOW_LATENCY:
        scanSettingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        break;
      default:
        break;
    }
    return scanSettingsBuilder.build();
  }

  /**
   * Gets the @{@link AdvertiseSettings} from @{@link Envelope2}
   *
   * @return advertise settings enumeration
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public static AdvertiseSettings toAdvertiseSettings(Envelope2 config) {
    AdvertiseConfig advertiseConfig = config.getBody();
    AdvertiseSettings.Builder advertiseBuilder = new AdvertiseSettings.Builder();
    AdvertiseConfig.AdvertiseMode mode =
        AdvertiseConfig.AdvertiseMode.forNumber(advertiseConfig.advertiseMode);
    if (mode == null) {
      // When the mode is unknown, the lowest advertising frequency is used. LOW_FREQUENCY maps to
      // Android's low-power mode.
      mode = AdvertiseConfig.AdvertiseMode.LOW_FREQUENCY;
    }
    switch (mode) {
      case LOW_LATENCY:
        advertiseBuilder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
        break;
      case BALANCED:
        advertiseBuilder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED);
        break;
      case LOW_FREQUENCY:
        advertiseBuilder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_POWER);
        break;
      default:
        break;
    }
    AdvertiseConfig.TxPower power =
        AdvertiseConfig.TxPower.forNumber(advertiseConfig.txPower);
    if (power == null) {
      // When the power level is unknown, the weakest transmit power is used.
      power = AdvertiseConfig.TxPower.ULTRALOW_POWER;
    }
    switch (power) {
      case HIGH_POWER:
        advertiseBuilder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);
        break;
      case LOW_POWER:
        advertiseBuilder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_LOW);
        break;
      case BALANCED:
        advertiseBuilder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM);
        break;
      case ULTRALOW_POWER:
        advertiseBuilder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_ULTRA_LOW);
        break;
      default:
        break;
    }
    // A timeout of 0 means advertising has no time limit.
    advertiseBuilder.setConnectable(true).setTimeout(0);
    return advertiseBuilder.build();
  }

  /**
   * Returns a eid from a Bluetooth LE scan result. Null if unable to parse result.
   *
   * @param scanResult Bluetooth LE scan object
   * @return String eid
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public static String getEid(ScanResult scanResult, int manufacturerId) {
    String eid = null;
    try {
      // A missing scan record throws NullPointerException, which is caught below, and the method
      // returns null.
      if (scanResult.getScanRecord().getManufacturerSpecificData(manufacturerId) == null) {
        return eid;
      }
      byte[] manufacturerData =
          scanResult.getScanRecord().getManufacturerSpecificData(manufacturerId);
      // Only exactly 16 bytes of manufacturer data are accepted. Any other length returns null.
      if (manufacturerData.length != 16) {
        WsUrlBuilder.log(LogLevel.INFO, ConfigKey.CONTACT_TAG.value,
            "Scan result manufacturer data doesn't contain a valid " +
                "EID. length " + manufacturerData.length);
        return eid;
      }
      // The bytes are decoded as UTF-8. Byte sequences that are not valid UTF-8 become replacement
      // characters.
      eid = ByteString.copyFrom(manufacturerData).toStringUtf8();
    } catch (NullPointerException e) {
      WsUrlBuilder.log(LogLevel.ERROR, ConfigKey.CONTACT_TAG.value, e.toString());
    }
    return eid;
  }

  /**
   * Compute the currentEid for payload
   *
   * @return current point in time EID for this user
   */
  public static String computeEid(Payload payload, Context context) throws GeneralSecurityException {
    try {
      // The key is the first 16 bytes of the payload. A shorter payload makes SecretKeySpec throw,
      // and that exception is rethrown.
      Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
      cipher.init(Cipher.ENCRYPT_MODE,
          new SecretKeySpec(payload.identityKey.toByteArray(), 0,
              16, "AES"));
      // The time is in seconds, narrowed to int.
      int time = (int) (TrueTimeClock.currentTime(context) / 1000);
      // 11 bytes of 0s, FF, 2 bytes of 0s and the top 16 bits of the time
      byte[] buffer = new byte[16];
      buffer[0] = (byte) 0;
      buffer[1] = (byte) 0;
      buffer[2] = (byte) 0;
      buffer[3] = (byte) 0;
      buffer[4] = (byte) 0;
      buffer[5] = (byte) 0;
      buffer[6] = (byte) 0;
      buffer[7] = (byte) 0;
      buffer[8] = (byte) 0;
      buffer[9] = (byte) 0;
      buffer[10] = (byte) 0;
      buffer[11] = (byte) 0xFF;
      buffer[12] = (byte) 0;
      buffer[13] = (byte) 0;
      // These bytes hold only the top 16 bits of the time. For example, time 0x12345678 gives 0x12
      // and 0x34, so this temporary key changes about every 65536 seconds.
      buffer[14] = (byte) (time >>> 24);
      buffer[15] = (byte) (time >>> 16);
      // temporary key derived from the identity key
      byte[] encryptionKey = cipher.doFinal(buffer);

      // mask the time to the precision it's allowed
      time = time >>> payload.rotationExponent;
      // The two shifts clear the low "exponent" bits. For example, with exponent 10 the value
      // changes every 1024 seconds. Java uses only the low 5 bits of the shift count.
      time = time << payload.rotationExponent;

      // encrypt the masked time with the temporary key
      cipher.init(Cipher.ENCRYPT_MODE,
          new SecretKeySpec(encryptionKey, "AES"));
      buffer = new byte[16];
      buffer[0] = (byte) 0;
      buffer[1] = (byte) 0;
      buffer[2] = (byte) 0;
      buffer[3] = (byte) 0;
      buffer[4] = (byte) 0;
      buffer[5] = (byte) 0;
      buffer[6] = (byte) 0;
      buffer[7] = (byte) 0;
      buffer[8] = (byte) 0;
      buffer[9] = (byte) 0;
      buffer[10] = (byte) 0;
      // Only the low byte of the exponent is stored.
      buffer[11] = (byte) payload.rotationExponent;
      buffer[12] = (byte) (time >>> 24);
      buffer[13] = (byte) (time >>> 16);
      buffer[14] = (byte) (time >>> 8);
      buffer[15] = (byte) (time);

      // This second block is encrypted with the temporary key derived above.
      encryptionKey = cipher.doFinal(buffer);

      // return the first 8 bytes of the cipher text only
      encryptionKey = Arrays.copyOf(encryptionKey, 8);
      // Eight bytes become 16 lowercase hex characters, high nibble first. For example, 0x3F
      // becomes "3f".
      char[] hexChars = new char[encryptionKey.length * 2];
      for (int j = 0; j < encryptionKey.length; j++) {
        int v = encryptionKey[j] & 0xFF;
        hexChars[j * 2] = HEX_DIGITS[v >>> 4];
        hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
      }
      return new String(hexChars);
    } catch (
        Throwable e) {
      // Checked exceptions such as cipher errors reach the caller unwrapped, as the
      // GeneralSecurityException this method declares.
      throw rethrow(e);
    }
  }

  // Rethrows any exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast is erased at runtime, so the original throwable is thrown unchanged. The
    // RuntimeException return type only lets callers write "throw rethrow(e)".
    throw (T) thrown;
  }

  public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
      'a', 'b', 'c', 'd', 'e', 'f'};
}
