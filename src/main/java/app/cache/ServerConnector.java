package app.cache;

import static app.cache.WsUrlBuilder.log;
import static app.belvovik.constants.ConfigKey.BELVOVIK_ID;
import static app.belvovik.constants.ConfigKey.CONN_TAG;
import static app.belvovik.constants.ConfigKey.PREFERENCE_FILE;
import static app.belvovik.constants.ConfigKey.URI;
import static app.belvovik.constants.IntentAction.BROADCAST_ACTION_STATS;
import static app.belvovik.constants.LogLevel.INFO;
import static app.belvovik.constants.LogLevel.WARN;
import static app.belvovik.constants.MessageType.STOP_BT;
import static app.belvovik.constants.MessageType.STOP_CONTACT;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.beacon.advertise.BluetoothAdvertiser;
import app.belvovik.constants.SourceType;
import app.ble.scan.BluetoothObserver;
import app.ble.settings.BluetoothContactManager;
import app.bluetooth.ObserverHandle;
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

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.pelvevik.androidcolocator.LocationCallback;
import net.pelvevik.androidcolocator.service.BelvoVikService;

import observer.wifi.WifiObserver;
import service.info.ServiceInfo;

/**
 * Owns the gateway connection: it creates the message cache, the settings manager, the socket
 * listener, the reconnector and the observers, and sends the cached rows as one Profile per batch.
 */
public class ServerConnector implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final Context context;
    public final BelvoVikService service;
    public final SharedPreferences preferences;

    /* Sink of observer messages; dispatchMessage runs it on the calling thread */
    public final Handler handler;
    public final List<ObserverHandle> listeners = new CopyOnWriteArrayList<>();
    public final Map<String, String> aliases = new HashMap<>();
    public final List<Integer> pendingDeleteIds = new ArrayList<>();
    public final NotificationPrefs deviceState;
    public final MessageCache messageCache;
    public final SettingsManager settingsManager;
    public final SocketListener socketListener;
    public final Reconnector reconnector;
    public final Heartbeat heartbeat;

    public WebSocket webSocket;
    public UUID deviceId;
    public Boolean enabled;
    public Boolean sentEnabled;
    public LocationCallback locationCallback;
    public LocationRequest2 locationRequest;
    public boolean connected = false;
    public long flushDelayMs = 1000;

    public boolean shuttingDown = false;
    public Timer destroyTimer;
    public TimerTask destroyTask;
    public long destroyDelayMillis = 5000;
    public boolean destroyPending = false;

    public ServerConnector(Context context, BelvoVikService service) {
        this.context = context;
        this.service = service;
        preferences = context.getSharedPreferences(PREFERENCE_FILE.value, Context.MODE_PRIVATE);
        // Observer messages run through this callback, and each is stored in the cache.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // This is the same lock release holds while it writes the cache to the database.
                synchronized (messageCache) {
                    // The cache gets a copy because a message delivered through the looper is
                    // recycled once handleMessage returns.
                    messageCache.addMessage(Message.obtain(msg));
                }
                return true;
            }
        });
        deviceState = new NotificationPrefs(context);
        messageCache = new MessageCache(context, handler);
        settingsManager = new SettingsManager(context, this, notificationInfo());
        socketListener = new SocketListener(this);
        reconnector = new Reconnector(this, context);
        heartbeat = new Heartbeat(this);
    }

    public static void setTimerRunning(ServerConnector connector, boolean running) {
        connector.destroyPending = running;
    }

    /**
     * Loads the stored id, aliases and settings, starts the observers and connects.
     */
    public void start() {
        // With no stored id, deviceId stays null when the first socket is created.
        String storedId = preferences.getString(BELVOVIK_ID.value, null);
        if (storedId != null) {
            deviceId = UUID.fromString(storedId);
        }
        // Every stored value, whatever its type, is kept as its string form.
        for (Map.Entry<String, ?> entry : context.getSharedPreferences("net.pelvevik.androidcolocator", Context.MODE_PRIVATE).getAll().entrySet()) {
            aliases.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        preferences.registerOnSharedPreferenceChangeListener(this);

        new BluetoothObserver(context, this);
        new BluetoothAdvertiser(context, this);
        new BluetoothContactManager(context, this);
        WifiObserver wifiObserver = new WifiObserver(context, this);
        new Thread(wifiObserver).start();
        // The Wi-Fi observer joins the listeners from its own thread; settings wait for it
        while (!listeners.contains(wifiObserver)) {
            Thread.yield();
        }

        // Settings are applied only once every observer is in listeners, so each one receives
        // them.
        settingsManager.loadSettings(preferences);
        connect();
    }

    public void connect() {
        // After release no new socket is made, so a reconnect that fires late does nothing.
        if (shuttingDown) {
            return;
        }
        webSocket = ConnectionHelper.createSocket(Uri.parse(preferences.getString(URI.value, "")), deviceId, context);
        // When no socket can be made, a reconnect is scheduled instead of connecting.
        if (webSocket == null) {
            reconnector.reconnect();
            return;
        }
        webSocket.addListener(socketListener);
        webSocket.addListener(new WebSocketAdapter() {
            @Override
            public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
                // A successful connect resets the reconnector.
                reconnector.reset();
            }

            @Override
            public void onConnectError(WebSocket websocket, WebSocketException cause) {
                log(WARN, CONN_TAG.value, "Connect failed: " + cause.getMessage());
                reconnector.reconnect();
            }

            @Override
            public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame,
                                       WebSocketFrame clientCloseFrame, boolean closedByServer) {
                // A disconnect that release caused must not start a reconnect.
                if (!shuttingDown) {
                    reconnector.reconnect();
                }
            }
        });
        webSocket.connectAsynchronously();
    }

    public boolean checkConnection() {
        return connected && webSocket != null && webSocket.isOpen();
    }

    public void sendAliases(Map<String, String> aliases) {
        Names names = Names.newBuilder().putAllAliases(aliases).build();
        // dispatchMessage runs the callback at once on this thread, so the aliases are in the
        // cache when this returns.
        handler.dispatchMessage(Message.obtain(handler, SourceType.ALIAS.code, names));
    }

    public void updateLocation(double latitude, double longitude, double altitude, long timestamp) {
        SensorReading location = SensorReading.DEFAULT_INSTANCE.toBuilder()
                .setLatitude(latitude)
                .setLongitude(longitude)
                .setAltitude(altitude)
                .setTimestampMillis(timestamp)
                .build();
        handler.dispatchMessage(Message.obtain(handler, SourceType.USER_LOCATION.code, location));
    }

    public void registerCallback(LocationRequest2 request, LocationCallback callback) {
        locationRequest = request;
        locationCallback = callback;
        // The request is also kept in locationRequest and the callback in locationCallback, not
        // just queued.
        handler.dispatchMessage(Message.obtain(handler, SourceType.LOCATION_REQUEST.code, request));
    }

    /**
     * Deletes the rows of the last batch, which went out without a send error, then sends the
     * next batch with the client status as one Profile.
     */
    public synchronized void flushMessages() {
        if (!checkConnection()) {
            return;
        }
        // Reaching this point means the socket is still open after the last send, so that batch
        // counts as delivered. A copy is passed because the list is cleared next.
        messageCache.deleteMessages(new ArrayList<>(pendingDeleteIds), false);
        pendingDeleteIds.clear();

        Map<Integer, Message> batch = messageCache.getNextBatch();
        Profile.Builder builder = ConnectionHelper.addStatus(Profile.DEFAULT_INSTANCE.toBuilder(), deviceState, context);
        // The status counts as changed when addStatus wrote any field, or when enabled differs
        // from what was last sent. Example: enabled TRUE with sentEnabled still null makes it
        // changed.
        boolean statusChanged = builder.build().getSerializedSize() > 0
                || (enabled != null && !enabled.equals(sentEnabled));
        // With nothing to send, nothing goes out, but the rows of the earlier batch are already
        // deleted.
        if (batch.isEmpty() && !statusChanged) {
            return;
        }
        if (enabled != null) {
            builder.setEnabled(enabled);
        }
        for (Message message : batch.values()) {
            // A type with no case here is left out of the Profile, but its row id still goes to
            // pendingDeleteIds and is deleted after the next flush.
            switch (SourceType.fromCode(message.what)) {
                case CLIENT:
                    // Merging appends the other profile's repeated fields and overwrites its set
                    // singular fields.
                    builder.mergeFrom((Profile) message.obj);
                    break;
                case ALIAS:
                    builder.addSections((Names) message.obj);
                    break;
                case CAPABILITY:
                    // Capabilities and the location request are single fields, so a later message
                    // in the batch replaces an earlier one.
                    builder.setCapabilities((Flags) message.obj);
                    break;
                case LOCATION:
                    builder.addItems((GpsFix) message.obj);
                    break;
                case WIFI:
                    builder.addLabels((Label) message.obj);
                    break;
                case BLUETOOTH:
                    builder.addGroups((Chunk) message.obj);
                    break;
                case IBEACON:
                    builder.addTags((Settings2) message.obj);
                    break;
                case USER_LOCATION:
                    builder.addRecords((SensorReading) message.obj);
                    break;
                case LOCATION_REQUEST:
                    builder.setLocationRequest((LocationRequest2) message.obj);
                    break;
                case WIFI_RTT:
                    builder.addBlocks((Config) message.obj);
                    break;
                case EDDYSTONE:
                    builder.addOptions((DataPacket) message.obj);
                    break;
                case STEP:
                    builder.addParts((MetricSample) message.obj);
                    break;
                case CONTACT:
                    builder.addRoutes((Item) message.obj);
                    break;
                default:
                    break;
            }
        }
        // These rows are deleted only by a later flush that finds the connection still open. Until
        // then they stay pending.
        pendingDeleteIds.addAll(batch.keySet());
        // sentEnabled is recorded before the send, so a failed send is not retried as a status
        // change.
        sentEnabled = enabled;
        webSocket.sendBinary(builder.build().toByteArray());
    }

    public void scheduleFlush() {
        // Restarts the timer so the current flushDelayMs applies.
        heartbeat.start();
    }

    /**
     * Stops the observers, the heartbeat, the reconnector and the socket, and writes what is still
     * held in memory to the database. Safe to call more than once.
     */
    public void release() {
        log(INFO, CONN_TAG.value, "Releasing connector");
        // Set first, so the disconnect below neither reconnects nor lets connect make a new
        // socket.
        shuttingDown = true;
        for (ObserverHandle listener : listeners) {
            listener.stop();
            if (listener instanceof WifiObserver) {
                ((WifiObserver) listener).destroy();
            }
        }
        heartbeat.stop();
        reconnector.destroy();
        try {
            // The receiver may already be gone after an earlier release.
            context.unregisterReceiver(reconnector.receiver);
        } catch (IllegalArgumentException e) {
            // Already unregistered by an earlier release
        }
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        if (webSocket != null) {
            webSocket.disconnect();
        }
        synchronized (messageCache) {
            messageCache.flushTimer.cancel();
            messageCache.flush();
            messageCache.flushTimer.cancel();
        }
    }

    public void broadcastConnected(boolean isConnected) {
        Intent intent = new Intent(BROADCAST_ACTION_STATS.action);
        intent.putExtra("connected", isConnected);
        context.sendBroadcast(intent);
    }

    /**
     * Bluetooth off stops the Bluetooth observers; on applies the stored settings again, which
     * restarts them.
     */
    public void onBluetoothStateChanged(boolean on) {
        if (on) {
            settingsManager.loadSettings(preferences);
        } else {
            settingsManager.broadcastMessage(STOP_BT.code, null);
            settingsManager.broadcastMessage(STOP_CONTACT.code, null);
        }
    }

    /**
     * Notification info stored after the start reaches the settings manager too.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // This runs for every changed key in the file, not just the notification keys.
        settingsManager.notificationInfo = notificationInfo();
    }

    public final ServiceInfo notificationInfo() {
        return new ServiceInfo(service, context, deviceState.getNotificationText(),
                deviceState.getNotificationIcon(), deviceState.getNotificationChannelId());
    }
}
