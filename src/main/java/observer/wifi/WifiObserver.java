/*
 * Collects Wi-Fi scan results and, on Android P and later devices with RTT hardware, 802.11mc
 * round-trip ranging. run() must execute on its own thread, where it builds a looper and handler
 * and joins the server connector's listeners; a WIFI_SETTINGS_MESSAGE then turns scanning and
 * ranging on and sets their periods. Each enabled cycle sets an in-flight flag, starts the work
 * and posts a ScanTrigger or RttTrigger, whose message later clears the flag and starts the next
 * round. Scan results arrive as broadcasts to onReceive, which turns each one into a Label and
 * dispatches it to the server connector's handler.
 */
package observer.wifi;

import static app.cache.WsUrlBuilder.log;
import static app.cache.WsUrlBuilder.toChannelWidth;
import static app.belvovik.constants.ConfigKey.WIFI_TAG;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.rtt.RangingRequest;
import android.net.wifi.rtt.WifiRttManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;

import app.cache.ServerConnector;
import app.belvovik.constants.LogLevel;
import app.belvovik.constants.MessageType;
import app.belvovik.constants.SourceType;
import app.belvovik.constants.TrueTimeClock;
import app.bluetooth.ObserverHandle;
import app.proto.Label;
import app.proto.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.pelvevik.androidcolocator.observer.wifi.WifiRangingResultCallback;

public class WifiObserver extends BroadcastReceiver implements ObserverHandle, Runnable {

  public final WifiManager wifiManager;

  public final ServerConnector server;
  public final Context context;

  /**
   * Time between scan starts in milliseconds (30 000 = 30 s). Each settings message replaces it
   * and restores this default when the period is absent.
   */
  public long scanPeriod = 30 * 1000;
  /**
   * Time between RTT rounds in milliseconds (5 000 = 5 s), set from settings in the same way.
   */
  public long rttPeriod = 5 * 1000;

  /**
   * Created in run() on the observer thread's looper and cleared by destroy(), so it is null
   * before run() and after destroy().
   */
  public Handler handler;

  /**
   * In-flight guards, set when a scan or ranging round starts and cleared only when ScanTrigger or
   * RttTrigger fires, so at most one start happens per period.
   */
  public boolean scanning = false;
  public boolean rttScanning = false;
  /**
   * Single worker thread that receives ranging callbacks; destroy() casts it to ExecutorService to
   * shut it down.
   */
  public Executor rttExecutor = Executors.newSingleThreadExecutor();
  /**
   * One shared instance, so startWifiScan can remove the pending trigger before it posts the
   * trigger again.
   */
  public final ScanTrigger scanTrigger = new ScanTrigger(this);

  public boolean scanEnabled;
  public boolean rttEnabled;

  /**
   * Stays null below Android P or without the RTT feature, and destroy() sets it back to null; the
   * RTT paths check it before use.
   */
  public WifiRttManager rttManager = null;

  public WifiObserver(Context context, ServerConnector server) {

    this.server = server;
    this.context = context;

    wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            && this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI_RTT)) {
      rttManager = (WifiRttManager) this.context.getApplicationContext().getSystemService(WifiRttManager.class);
    }

    // All three actions register the same receiver object, so the one unregisterReceiver call in
    // destroy() removes all of them.
    context.registerReceiver(this, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    context.registerReceiver(this, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
    context.registerReceiver(this, new IntentFilter(WifiRttManager.ACTION_WIFI_RTT_STATE_CHANGED));

    log(LogLevel.VERBOSE, WIFI_TAG.value, "Wifi Observer Initialized");
  }

  @Override
  public void run() {
    log(LogLevel.INFO, WIFI_TAG.value, "Wifi Thread Run");
    // Looper.prepare throws if the current thread already has a looper, so run() must be the body
    // of its own thread and run only once.
    Looper.prepare();
    // new Handler(this) binds to the looper just prepared and routes that looper's messages to
    // handleMessage.
    handler = new Handler(this);
    // The handler is set before the observer joins the server's listeners, so getHandler() is
    // non-null for anything that reaches it through that list.
    server.listeners.add(this);
    // Blocks this thread, processing messages until destroy() quits the looper.
    Looper.loop();
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      // A failure in any branch lands in the single catch below and is logged with the same text.
      switch (intent.getAction()) {
        case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
          processScanResults(wifiManager.getScanResults());
          break;
        case WifiManager.WIFI_STATE_CHANGED_ACTION:
          log(LogLevel.VERBOSE, WIFI_TAG.value, "Wifi state changed");
          // A scan restarts here only if settings already enabled it, because startWifiScan checks
          // scanEnabled.
          if (wifiManager.isWifiEnabled()) {
            startWifiScan();
          } else {
            clearScanMessages();
          }
          break;
        case WifiRttManager.ACTION_WIFI_RTT_STATE_CHANGED:
          log(LogLevel.VERBOSE, WIFI_TAG.value, "Wifi RTT state changed");
          if (rttManager.isAvailable()) {
            startRttScan();
          } else {
            clearRttMessages();
          }
          break;
      }
    } catch (Exception ex) {
      log(LogLevel.ERROR, WIFI_TAG.value, "Failed to get scan results");
    }
  }

  @Override
  public Handler getHandler() {
    return handler;
  }

  @Override
  public boolean handleMessage(Message message) {
    if (message.what == MessageType.OFFLINE_MESSAGE.code) {
      log(LogLevel.VERBOSE, WIFI_TAG.value, "Wifi going offline");
    } else if (message.what == MessageType.ONLINE_MESSAGE.code) {
      log(LogLevel.VERBOSE, WIFI_TAG.value, "Wifi going online");
    } else if (message.what == MessageType.WIFI_SETTINGS_MESSAGE.code) {

      Record settings = (Record) message.obj;

      log(LogLevel.VERBOSE, WIFI_TAG.value, "Updating settings");
      // Queued triggers are removed first and both flags are recomputed from scratch, so the new
      // periods take effect from the next start.
      clearScanMessages();
      clearRttMessages();

      // An unset field counts as false, so a settings record without enabled turns scanning off.
      scanEnabled = settings.hasEnabled() && settings.enabled;
      rttEnabled = settings.hasRttEnabled() && settings.rttEnabled;

      // A missing period disables scanning even when enabled is set, and the period falls back to
      // 30 s.
      if (!settings.hasScanPeriod()) {
        scanPeriod = 30 * 1000;
        scanEnabled = false;
      } else {
        scanPeriod = settings.scanPeriod;
      }

      // A missing period disables RTT even when rttEnabled is set, and the period falls back to 5 s.
      if (!settings.hasRttPeriod()) {
        rttPeriod = 5 * 1000;
        rttEnabled = false;
      } else {
        rttPeriod = settings.rttPeriod;
      }

      // Scanning restarts right away only when Wi-Fi is on; otherwise a later WIFI_STATE_CHANGED
      // broadcast starts it through onReceive.
      if (null != wifiManager) {
        if (wifiManager.isWifiEnabled()) {
          if (scanEnabled) {
            startWifiScan();
          }
        }
      }

      // Ranging starts only on Android P or later, with RTT hardware present and currently
      // available.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        if (null != rttManager) {
          if (rttManager.isAvailable()) {
            if (rttEnabled) {
              startRttScan();
            }
          }
        }
      }

      log(LogLevel.VERBOSE, WIFI_TAG.value, "WifiSettings received");
    } else if (message.what == MessageType.WIFI_TRIGGER.code) {
      startWifiScan();
    } else if (message.what == MessageType.WIFI_RTT_TRIGGER.code) {
      startRttScan();
    } else if (message.what == MessageType.STOP_WIFI.code || message.what == MessageType.STOP_ALL.code) {
      stop();
      // With the flags cleared after stop(), a trigger posted earlier that fires later finds
      // scanning off, so it neither starts a scan nor reschedules.
      scanEnabled = false;
      rttEnabled = false;
    }
    // Every message counts as handled, including unknown codes.
    return true;
  }

  @Override
  public void stop() {
    log(LogLevel.INFO, WIFI_TAG.value, "Wifi Observer Stop Called");
    clearScanMessages();
    clearRttMessages();
  }

  public void destroy() {
    log(LogLevel.INFO, WIFI_TAG.value, "Wifi Observer Destroy Called");
    // stop() runs first while the handler is still set, so its queued trigger messages are removed
    // before the handler is dropped.
    stop();
    try {
      context.unregisterReceiver(this);
    } catch (IllegalArgumentException e) {
      // Already unregistered by an earlier destroy
    }
    ((ExecutorService) rttExecutor).shutdown();
    if (null != handler) {
      if (null != handler.getLooper()) {
        // Quitting the looper lets Looper.loop() in run() return, which ends the observer thread.
        handler.getLooper().quit();
      }
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
    rttManager = null;
  }

  public final void startWifiScan() {

    // Example with scanPeriod 30000: a scan starts at t=0 and sets scanning. At t=30 s,
    // ScanTrigger clears the flag and its WIFI_TRIGGER message brings the handler back here for
    // the next scan. If startScan throws, scanning stays set until that trigger fires.
    if (!scanning && scanEnabled && wifiManager != null) {
      try {
        log(LogLevel.VERBOSE, WIFI_TAG.value, "Starting scan");
        scanning = true;
        wifiManager.startScan();
      } catch (Exception ex) {
        log(LogLevel.ERROR, WIFI_TAG.value, "Wifi Start Scan failed");
      }
    }

    // Rescheduling depends only on scanEnabled, so the cycle goes on while a scan is in flight;
    // handler must already exist here. A pending trigger is replaced, so one cycle runs.
    if (scanEnabled) {
      handler.removeCallbacks(scanTrigger);
      handler.postDelayed(scanTrigger, scanPeriod);
    }
  }

  public final void startRttScan() {
    if (!rttScanning && rttEnabled && null != rttManager && wifiManager != null) {

      log(LogLevel.INFO, WIFI_TAG.value, "Starting RTT scan");

      rttScanning = true;

      // A copy of the latest scan results, so ranging targets only access points that earlier
      // scans found.
      List<ScanResult> inputList = new ArrayList<>(wifiManager.getScanResults());

      Map<String, ScanResult> resultMap = new HashMap<>();

      // Entries are keyed by BSSID, so an access point listed twice keeps only its last entry and
      // is ranged once. Access points that are not 802.11mc responders are dropped.
      for (ScanResult res : inputList) {
        if (res.is80211mcResponder()) {
          resultMap.put(res.BSSID, res);
        }
      }

      List<ScanResult> filteredResults = new ArrayList<>(resultMap.values());

      if (null != rttManager && !filteredResults.isEmpty()) {
        RangingRequest.Builder builder = new RangingRequest.Builder();
        builder.addAccessPoints(filteredResults);
        RangingRequest request = builder.build();

        // Without the fine location permission that ranging needs no ranging is sent, but the
        // cycle below still reschedules.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
          // Results arrive on rttExecutor's thread, not on this looper. The callback receives the
          // BSSID map and the server connector's handler.
          rttManager.startRanging(request, rttExecutor, new WifiRangingResultCallback(resultMap, server.handler, context));
        }
      }

      // This is posted only inside the guard. The next round begins when this RttTrigger clears
      // rttScanning after rttPeriod (for example 5000 ms) and messages the handler. An empty
      // filtered list still reschedules.
      handler.postDelayed(new RttTrigger(this), rttPeriod);
    }
  }

  public final void clearScanMessages() {
    log(LogLevel.VERBOSE, WIFI_TAG.value, "Clearing cycle messages");
    if (null != handler) {
      try {
        // Removes only WIFI_TRIGGER messages that a ScanTrigger sent and that are not yet handled;
        // it does nothing before run() creates the handler.
        handler.removeMessages(MessageType.WIFI_TRIGGER.code);
      } catch (Exception ex) {
        log(LogLevel.VERBOSE, WIFI_TAG.value, "Failed to clear cycle messages");
      }
    }
  }

  public final void clearRttMessages() {
    log(LogLevel.VERBOSE, WIFI_TAG.value, "Clearing RTT cycle messages");
    if (null != handler) {
      try {
        // Removes only WIFI_RTT_TRIGGER messages that an RttTrigger sent and that are still
        // queued.
        handler.removeMessages(MessageType.WIFI_RTT_TRIGGER.code);
      } catch (Exception ex) {
        log(LogLevel.VERBOSE, WIFI_TAG.value, "Failed to clear RTT cycle messages");
      }
    }
  }

  public final void processScanResults(List<ScanResult> results) {
    log(LogLevel.VERBOSE, WIFI_TAG.value, "Processing scan results");
    // Nothing is sent when the list is null or empty, or when settings have turned scanning off.
    if (results != null && !results.isEmpty() && scanEnabled) {
      for (ScanResult result : results) {

        log(LogLevel.VERBOSE, WIFI_TAG.value, "Sending scan result");

        boolean scanTrustworthy;

        Label label = null;

        // ScanResult.timestamp is in microseconds; results older than 10 s are sent without a record
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
          scanTrustworthy = true;
        } else {
          // Example: with elapsedRealtime at 100 000 ms and a timestamp of 95 000 000 µs (95 000
          // ms), the age is 5 000 ms, below 10 000, so the result is trusted. A timestamp of 80
          // 000 000 µs gives an age of 20 000 ms.
          scanTrustworthy = SystemClock.elapsedRealtime() - (result.timestamp / 1000) < 10000;
        }

        if (scanTrustworthy) {

          Label.Builder builder = Label.newBuilder()
                  .setBssid(result.BSSID)
                  .setSsid(result.SSID)
                  .setLevel(result.level)
                  .setFrequency(result.frequency)
                  .setTimestamp(TrueTimeClock.currentTime(context))
                  .setCenterFreq0(result.centerFreq0)
                  .setCenterFreq1(result.centerFreq1)
                  .setChannelWidth(toChannelWidth(result.channelWidth));

          // This flag exists only from Android M on, so on older builds it stays unset in the
          // label.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setIs80211mcResponder(result.is80211mcResponder());
          }

          label = builder.build();
        }

        // Each result, trusted or not, yields one message with what = SourceType.WIFI.code and the
        // label, which may be null, as obj.
        Message message = Message.obtain(server.handler, SourceType.WIFI.code, label);
        if (null != message && null != server.handler) {
          // dispatchMessage runs the server handler's processing at once on the calling thread,
          // here the thread delivering the broadcast, rather than queueing it.
          server.handler.dispatchMessage(message);
        }
      }
    }
  }
}
