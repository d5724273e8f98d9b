package app.cache;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs the connector's flushMessages every flushDelayMs while the socket is connected.
 */
public class Heartbeat {

    public final ServerConnector connector;

    public Timer timer;

    public Heartbeat(ServerConnector connector) {
        this.connector = connector;
    }

    /**
     * Replaces any running beat, so a new flush delay takes effect at once.
     */
    public synchronized void start() {
        stop();
        timer = new Timer();
        // The first flush comes one delay after start, then one every delay. flushDelayMs is read
        // only here, so a change needs a new start.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                connector.flushMessages();
            }
        }, connector.flushDelayMs, connector.flushDelayMs);
    }

    public synchronized void stop() {
        if (timer != null) {
            // A cancelled Timer cannot schedule again, which is why start always makes a new one.
            timer.cancel();
            timer = null;
        }
    }
}
