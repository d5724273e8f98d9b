package app.cache;

import java.util.TimerTask;

import static app.belvovik.constants.ConfigKey.CACHE;
import static app.belvovik.constants.LogLevel.VERBOSE;

/**
 * Releases a batch lock that has been held for unlockDelayMs without a response, so that
 * getNextBatch can hand out a new batch.
 */
public class CacheUnlockTask extends TimerTask {

    public final MessageCache cache;


    public CacheUnlockTask(final MessageCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        cache.unlockScheduled = false;
        cache.batchLocked = false;
        WsUrlBuilder.log(VERBOSE, CACHE.value, "BackUp timer unlocked next batch");
    }
}
