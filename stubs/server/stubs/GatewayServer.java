// Stand-in for the gateway server, which is not rebuilt here: a TLS WebSocket server on this
// machine for the tests and the example. It decodes every Profile it receives with the project's
// own classes and keeps them, assigns a device id to a connection that brings none, sends the
// module settings it is given, and answers location requests with the last user location.
package stubs;

import app.proto.Alarm;
import app.proto.LocationRequest2;
import app.proto.Profile;
import app.proto.SensorReading;
import app.proto.SessionInfo;
import app.proto.StatsMessage;

import com.google.protobuf.ByteString;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.security.KeyStore;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GatewayServer extends WebSocketServer {
    public final List<Profile> received = new CopyOnWriteArrayList<>();
    public final List<String> connections = new CopyOnWriteArrayList<>();
    public volatile SessionInfo moduleSettings;
    public volatile Boolean targetEnabled;
    public volatile SensorReading lastLocation;
    public volatile LocationRequest2.RequestMode locationMode;

    /** Listens with TLS on 127.0.0.1 at the port, with the key pair in -Dgateway.keystore. */
    public GatewayServer(int port) throws Exception {
        super(new InetSocketAddress("127.0.0.1", port));
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("gateway.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
        sslContext.init(keyManagers.getKeyManagers(), null, null);
        setWebSocketFactory(new DefaultSSLWebSocketServerFactory(sslContext));
        setReuseAddr(true);
    }

    /** Sends the module settings to every connection now, and to each later one on connect. */
    public void sendSettings(SessionInfo settings, Boolean foreground) {
        moduleSettings = settings;
        targetEnabled = foreground;
        for (WebSocket connection : getConnections()) {
            connection.send(alarm().build().toByteArray());
        }
    }

    public Alarm.Builder alarm() {
        Alarm.Builder alarm = Alarm.DEFAULT_INSTANCE.toBuilder();
        if (moduleSettings != null) {
            alarm.setModuleSettings(moduleSettings);
        }
        if (targetEnabled != null) {
            alarm.setConfig(Alarm.ServiceConfig.DEFAULT_INSTANCE.toBuilder().setTargetEnabled(targetEnabled).build());
        }
        return alarm;
    }

    @Override
    public void onOpen(WebSocket connection, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        connections.add(path);
        Alarm.Builder alarm = alarm();
        if (!path.contains("&id=")) {
            UUID id = UUID.randomUUID();
            ByteBuffer bytes = ByteBuffer.allocate(16).putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits());
            alarm.setDeviceIdInfo(Alarm.DeviceIdInfo.DEFAULT_INSTANCE.toBuilder().setDeviceId(ByteString.copyFrom(bytes.array())).build());
        }
        connection.send(alarm.build().toByteArray());
    }

    @Override
    public void onMessage(WebSocket connection, ByteBuffer message) {
        Profile profile;
        try {
            byte[] bytes = new byte[message.remaining()];
            message.get(bytes);
            profile = Profile.fromBytes(bytes);
        } catch (Exception e) {
            throw new IllegalStateException("Not a Profile", e);
        }
        received.add(profile);
        boolean answer = false;
        for (SensorReading location : profile.getRecords()) {
            lastLocation = location;
            answer = locationMode == LocationRequest2.RequestMode.ONGOING;
        }
        if (profile.getLocationRequest().isValid()) {
            locationMode = profile.getLocationRequest().getMode();
            answer = locationMode != LocationRequest2.RequestMode.STOP;
        }
        if (answer && lastLocation != null) {
            // StatsMessage has no setters: latitude, longitude and timestamp go in its fields
            StatsMessage location = new StatsMessage();
            location.latitude = lastLocation.latitude_;
            location.longitude = lastLocation.longitude_;
            location.timestamp = lastLocation.timestampMillis;
            location.bitField0 = 1 | 2 | 16;
            connection.send(alarm().addLocations(location).build().toByteArray());
            if (locationMode == LocationRequest2.RequestMode.SINGLE) {
                locationMode = null;
            }
        }
    }

    @Override
    public void onMessage(WebSocket connection, String message) {
    }

    @Override
    public void onClose(WebSocket connection, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket connection, Exception ex) {
    }

    @Override
    public void onStart() {
    }
}
