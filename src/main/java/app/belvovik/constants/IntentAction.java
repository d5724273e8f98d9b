package app.belvovik.constants;

/**
 * Each constant wraps a broadcast action string, and toString returns that string so a constant
 * can be passed where an action is expected.
 */
public enum IntentAction {

    EXPIRE("net.pelvevik.androidcolocator.EXPIRE"), // Broadcast action for expiration
    BROADCAST_ACTION_STATS("net.pelvevik.androidcolocator.ServerConnector.stats"), // Broadcast action for stats
    ACTION_RECONNECT("net.pelvevik.androidcolocator.RECONNECT"), // Broadcast action for reconnect
    GEO("net.pelvevik.androidcolocator.GEO");

    public final String action;

    IntentAction(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return action;
    }

}
