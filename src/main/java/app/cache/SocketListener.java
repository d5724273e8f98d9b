package app.cache;

import static app.cache.WsUrlBuilder.log;
import static app.cache.WsUrlBuilder.logException;
import static app.belvovik.constants.ConfigKey.CONN_TAG;
import static app.belvovik.constants.ConfigKey.SOCKET_TAG;
import static app.belvovik.constants.LogLevel.ERROR;
import static app.belvovik.constants.LogLevel.VERBOSE;
import static app.belvovik.constants.LogLevel.WARN;
import static app.belvovik.constants.MessageType.OFFLINE_MESSAGE;
import static app.belvovik.constants.MessageType.ONLINE_MESSAGE;

import app.proto.Alarm;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import net.pelvevik.androidcolocator.BelvoVik;

public class SocketListener extends WebSocketAdapter {

    public ServerConnector connector;

    public SocketListener(ServerConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onConnected(final WebSocket websocket, Map<String, List<String>> headers) {
        log(VERBOSE, CONN_TAG.value, "Socket OnOpen");

        if (BelvoVik.isDebugging()) {
            log(VERBOSE, SOCKET_TAG.value, "WebSocket Connected");
            connector.broadcastConnected(true);
        }

        // Online is broadcast only on a change from disconnected, so reconnects without a drop do
        // not repeat it.
        if (!connector.connected) {
            connector.settingsManager.broadcastMessage(ONLINE_MESSAGE.code, null);
        }
        connector.connected = true;

        // Aliases are resent on every connect so the server gets them again after a reconnect.
        if (!connector.aliases.isEmpty()) {
            connector.sendAliases(connector.aliases);
        }

        // Flush cached messages
        connector.flushMessages();

        // Schedule regular flush events
        connector.scheduleFlush();
    }


    @Override
    public void onBinaryMessage(final WebSocket websocket, final byte[] binary) {
        // Any binary frame is read as settings; unparseable frames are logged and dropped, and the
        // socket stays open.
        try {
            Alarm alarm = Alarm.parseFrom(binary);
            connector.settingsManager.applySettings(alarm);
        } catch (IOException e) {
            logException(ERROR, SOCKET_TAG.value, "Message parse failed", e);
        }
    }

    @Override
    public void onDisconnected(final WebSocket websocket,
                               WebSocketFrame serverCloseFrame, final WebSocketFrame clientCloseFrame,
                               boolean closedByServer) {
        log(WARN, SOCKET_TAG.value, "Connection Closed");

        if (BelvoVik.isDebugging()) {
            connector.broadcastConnected(false);
        }

        // Offline is broadcast only on a change from connected, matching the online check in
        // onConnected.
        if (connector.connected) {
            connector.settingsManager.broadcastMessage(OFFLINE_MESSAGE.code, null);
        }
        connector.connected = false;

        // Stop the heartbeat
        connector.heartbeat.stop();
    }

    @Override
    public void onError(final WebSocket websocket, WebSocketException cause) {
        logException(ERROR, SOCKET_TAG.value, "Connection Error ", cause);
    }

    @Override
    public void onFrame(final WebSocket websocket, final WebSocketFrame frame) {
        log(VERBOSE, SOCKET_TAG.value, "Messages Sent");
    }

    @Override
    public void onSendError(final WebSocket websocket, final WebSocketException cause,
                            final WebSocketFrame frame) {
        logException(WARN, SOCKET_TAG.value, "Send Error", cause);

        // Clear any messages that have a pending delete
        connector.pendingDeleteIds.clear();

        // Flush cached messages
        connector.flushMessages();
    }
}
