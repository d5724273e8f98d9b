package app.cache;

import static app.cache.WsUrlBuilder.log;
import static app.belvovik.constants.ConfigKey.CONN_TAG;
import static app.belvovik.constants.LogLevel.INFO;

import java.util.TimerTask;

public class DestroyTimerTask extends TimerTask {

    public final ServerConnector connector;

    public DestroyTimerTask(ServerConnector connector) {
        this.connector = connector;
    }

    @Override
    public void run() {
        // Clears the running flag before releasing so a later timer can be scheduled for this
        // connector once the release has run.
        ServerConnector.setTimerRunning(connector, false);
        connector.release();
        log(INFO,
                CONN_TAG.value,
                "BackUp timer for destroying library started");
    }
}
