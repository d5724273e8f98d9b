package app.beacon.advertise;

import android.bluetooth.le.AdvertiseSettings;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import app.belvovik.constants.TrueTimeClock;
import app.proto.BeaconSpec;
import app.proto.ItemList;
import app.proto.Payload;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.BeaconTransmitter;

public class BeaconUtils {
    
    /**
     * Checks if all specs in a given list are valid
     *
     * @param settings the input protobuf
     * @param context Application context
     * @return true if all of the beacon specs are valid, false otherwise
     */
    public static boolean isSettingsValid(ItemList settings, Context context) {
        if (settings == null || settings.items == null || settings.items.isEmpty()) {
            return false;
        }
        for (BeaconSpec spec : settings.items) {
            // A spec passes if it is an iBeacon or encrypted.
            if (!spec.isIBeacon() && !spec.isEncrypted()) {
                return false;
            } else if (!spec.hasTxPower() || !spec.hasAdvertiseMode()) {
                return false;
            } else if (spec.isSynced() && (spec.syncTime <= 0 || spec.syncTime > TrueTimeClock.currentTime(context))) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Creates a beacon with an appropriate ID string based on the spec
     * @param spec the beacon spec, either ibeacon or eddystone
     * @param context Application context
     * @return beacon object
     * @throws GeneralSecurityException if the encrypted identifier cannot be generated
     */
    public static Beacon createBeacon(BeaconSpec spec, Context context) throws GeneralSecurityException {
        if (spec.isIBeacon()) {
            return new Beacon.Builder()
                    .setId1(spec.getIdentifiers().name)
                    .setId2(spec.getIdentifiers().hasMajor() ? String.valueOf(spec.getIdentifiers().major) : "0")
                    .setId3(spec.getIdentifiers().hasMinor() ? String.valueOf(spec.getIdentifiers().minor) : "0")
                    .setManufacturer(0x004c)
                    .setTxPower(BeaconUtils.getTxPowerLevel(spec))
                    .setDataFields(Collections.singletonList(0L))
                    .build();
        } else {
            return new Beacon.Builder()
                    .setId1(BeaconUtils.generateEncryptedId(spec.getPayload(), context))
                    .setManufacturer(0x004c)
                    .setTxPower(getTxPowerLevel(spec))
                    .build();
        }
    }
    
    /**
     * Creates a beacon params from a spec
     * @param spec the beacon spec to use to make a param
     * @param context Application context
     * @return beacon param object
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static BeaconTransmitter createTransmitter(BeaconSpec spec, Context context) {
        BeaconParser parser;
        if (spec.isIBeacon()) {
            // Official iBeacon parameters
            parser = new BeaconParser().setBeaconLayout("m:2-3=4c000215,i:4-19,i:20-21,i:22-23,p:24-24");
        } else {
            parser = new BeaconParser().setBeaconLayout("s:0-1=feaa,m:2-2=30,p:3-3:-41,i:4-11");
        }
        BeaconTransmitter transmitter = new BeaconTransmitter(context, parser);

        BeaconSpec.AdvertiseMode advertiseMode = BeaconSpec.AdvertiseMode.fromCode(spec.advertiseMode);
        if (advertiseMode == null) {
            advertiseMode = BeaconSpec.AdvertiseMode.LOW_FREQUENCY;
        }
        switch (advertiseMode) {
            case ULTRALOW_FREQUENCY:
                transmitter.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_POWER);
                break;
            case LOW_FREQUENCY:
                transmitter.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED);
                break;
            case HIGH_FREQUENCY:
                transmitter.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
                break;
        }

        BeaconSpec.TxPowerLevel txPowerLevel = BeaconSpec.TxPowerLevel.fromCode(spec.txPowerLevel);
        if (txPowerLevel == null) {
            txPowerLevel = BeaconSpec.TxPowerLevel.ULTRALOW_POWER;
        }
        switch (txPowerLevel) {
            case ULTRALOW_POWER:
                transmitter.setAdvertiseTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_ULTRA_LOW);
                break;
            case LOW_POWER:
                transmitter.setAdvertiseTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_LOW);
                break;
            case MEDIUM_POWER:
                transmitter.setAdvertiseTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM);
                break;
            case HIGH_POWER:
                transmitter.setAdvertiseTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);
                break;
        }
        return transmitter;
    }

    /**
     * Helper method to give the correct signal strength of the beacon based on the received message from the server
     *
     * @param spec the beacon spec to use
     * @return the tx power level as an int
     */
    public static int getTxPowerLevel(BeaconSpec spec) {
        int txLevel;
        BeaconSpec.TxPowerLevel txPowerLevel = BeaconSpec.TxPowerLevel.fromCode(spec.txPowerLevel);
        if (txPowerLevel == null) {
            txPowerLevel = BeaconSpec.TxPowerLevel.ULTRALOW_POWER;
        }

        switch (txPowerLevel) {
            case ULTRALOW_POWER:
                txLevel = -100;
                break;
            case LOW_POWER:
                txLevel = -75;
                break;
            case MEDIUM_POWER:
                txLevel = -66;
                break;
            case HIGH_POWER:
                txLevel = -56;
                break;
            default:
                txLevel = 0;
                break;
        }
        return txLevel;
    }

    /**
     * Method to compute delays
     *
     * @param syncTime base timestamp for creating the delay
     * @param timeToWait frequency or duty cycle (i.e. the amount of time to wait before repeating)
     * @param context Application context
     * @return the time left until the next multiple of timeToWait after syncTime, in milliseconds
     */
    public static long computeDelay(long syncTime, long timeToWait, Context context) {
        long now = TrueTimeClock.currentTime(context);
        long elapsed = (now - syncTime) % timeToWait;
        return timeToWait - elapsed;
    }

    /**
     * Computes a time-rotating identifier by encrypting the current time with a key derived from the payload's key
     *
     * @param payload the payload holding the key and the rotation exponent
     * @param context Application context
     *
     * @return encryptedIdentifier
     * @throws GeneralSecurityException if the encryption fails
     */
    public static String generateEncryptedId(Payload payload, Context context) throws GeneralSecurityException {
        Cipher aesCipher = Cipher.getInstance("AES/ECB/NoPadding");
        // Only the first 16 bytes of the payload form the key, so the payload must be at least 16
        // bytes long.
        SecretKeySpec identityKey = new SecretKeySpec(payload.identityKey.toByteArray(), 0, 16, "AES");
        aesCipher.init(Cipher.ENCRYPT_MODE, identityKey);
        // Seconds are truncated to int. Only the top 16 bits of the time go into the first block,
        // so tempKey changes only about every 65536 seconds.
        int time = (int) (TrueTimeClock.currentTime(context) / 1000);
        byte[] keyBlock = {
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0xff,
                (byte) 0x00, (byte) 0x00, (byte) (time >>> 24 & 0xFF), (byte) (time >>> 16 & 0xFF)
        };
        byte[] tempKey = aesCipher.doFinal(keyBlock);
        // Clears the low exponent bits, so the identifier stays the same for 2^exponent seconds.
        // Example: exponent 10 keeps it fixed for 1024 s.
        time = time >>> payload.rotationExponent << payload.rotationExponent;
        SecretKeySpec tempKeySpec = new SecretKeySpec(tempKey, "AES");
        aesCipher.init(Cipher.ENCRYPT_MODE, tempKeySpec);
        byte[] timeBlock = {
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) payload.rotationExponent,
                (byte) (time >>> 24 & 0xFF), (byte) (time >>> 16 & 0xFF), (byte) (time >>> 8 & 0xFF), (byte) (time & 0xFF)
        };
        // The identifier is the first 8 bytes of the cipher output, written as 16 lowercase hex
        // digits after a "0x" prefix.
        byte[] identifier = Arrays.copyOf(aesCipher.doFinal(timeBlock), 8);
        char[] hexChars = new char[identifier.length * 2];
        for (int j = 0; j < identifier.length; j++) {
            int v = identifier[j] & 0xFF;
            hexChars[j * 2] = HEX_DIGITS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return "0x" + new String(hexChars);
    }

    public static final char[] HEX_DIGITS = new char[]{'0','1','2','3','4','5',
                '6','7','8','9','a','b','c','d','e','f',};
}
