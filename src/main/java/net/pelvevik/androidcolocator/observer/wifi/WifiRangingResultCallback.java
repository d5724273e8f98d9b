/*
 * Receives Wi-Fi round-trip-time ranging results and turns each successful one into a Config
 * measurement that is handed straight to a Handler. Identity and channel data (BSSID, SSID,
 * frequencies, width, responder flag) come from the ScanResult found in scanResults by MAC address
 * string. Distance, signal level and timing come from the ranging result itself. Results with a
 * non-success status, and whole-request failures, produce no message.
 */
package net.pelvevik.androidcolocator.observer.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.rtt.RangingResult;
import android.net.wifi.rtt.RangingResultCallback;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.RequiresApi;

import app.cache.WsUrlBuilder;
import app.proto.Config;
import app.proto.Label;
import app.belvovik.constants.SourceType;
import app.belvovik.constants.LogLevel;
import app.belvovik.constants.ConfigKey;
import app.belvovik.constants.TrueTimeClock;

import java.util.List;
import java.util.Map;

@RequiresApi(api = Build.VERSION_CODES.P)
@Keep
public class WifiRangingResultCallback extends RangingResultCallback {

    /**
     * Must hold an entry for every MAC address that ranging can return, because the looked-up scan
     * is read without a null check.
     */
    public Map<String, ScanResult> scanResults;
    public Handler handler;
    public Context applicationContext;

    public WifiRangingResultCallback(Map<String, ScanResult> scanResults, Handler handler, Context applicationContext) {
        this.scanResults = scanResults;
        this.handler = handler;
        this.applicationContext = applicationContext;
    }

    @Override
    public void onRangingFailure(int code) {
    }

    @Override
    public void onRangingResults(List<RangingResult> list) {
        // Any result whose status is not STATUS_SUCCESS is skipped without logging, so a list of
        // failures sends nothing.
        for (RangingResult result: list) {
            if(result.getStatus() == RangingResult.STATUS_SUCCESS) {
                ScanResult scan = scanResults.get(result.getMacAddress().toString());
                WsUrlBuilder.log(LogLevel.VERBOSE, ConfigKey.WIFI_TAG.value, "Sending RTT result");

                // Convert times
                long timeOffset = TrueTimeClock.currentTime(applicationContext) - SystemClock.elapsedRealtime();

                // The level comes from the ranging RSSI, not the scan's level. The ranging
                // timestamp is in the since-boot base, and adding timeOffset moves it onto the
                // TrueTimeClock base. For example, a clock reading of 1,000,000 with
                // elapsedRealtime 400,000 gives an offset of 600,000, so a ranging timestamp of
                // 399,950 becomes 999,950.
                Label label = Label.newBuilder()
                        .setBssid(scan.BSSID)
                        .setSsid(scan.SSID)
                        .setLevel(result.getRssi())
                        .setFrequency(scan.frequency)
                        .setTimestamp(timeOffset + result.getRangingTimestampMillis())
                        .setCenterFreq0(scan.centerFreq0)
                        .setCenterFreq1(scan.centerFreq1)
                        .setChannelWidth(WsUrlBuilder.toChannelWidth(scan.channelWidth))
                        .setIs80211mcResponder(scan.is80211mcResponder())
                        .build();

                Config measurement = Config.DEFAULT_INSTANCE.toBuilder()
                        .setAccessPoint(label)
                        .setDistanceMm(result.getDistanceMm())
                        .setDistanceStdDevMm(result.getDistanceStdDevMm())
                        .setAttemptedMeasurements(result.getNumAttemptedMeasurements())
                        .setSuccessfulMeasurements(result.getNumSuccessfulMeasurements())
                        .build();

                // The message carries the WIFI_RTT code as its what and the measurement as its
                // obj. dispatchMessage runs the handler's handling on the current thread instead
                // of posting it to the handler's queue.
                Message handlerMessage = Message.obtain(handler, SourceType.WIFI_RTT.code,
                        measurement);
                // Dispatch is skipped when no handler was supplied.
                if (handler != null && handlerMessage != null) {
                    handler.dispatchMessage(handlerMessage);
                }
            }
        }
    }
}
