package app.belvovik.constants;

import android.content.Context;

import com.instacart.library.truetime.TrueTime;

import java.io.IOException;

import static app.belvovik.constants.ConfigKey.TIMER;
import static app.cache.WsUrlBuilder.log;
import static app.cache.WsUrlBuilder.logException;

public class TrueTimeClock {
    /**
     * Zero makes the first resync check in currentTime pass as soon as TrueTime is initialized.
     */
    public static long lastSyncTime = 0;

    /**
     * Initializes the TrueTime library with an exponential backOff delay in case of an error.
     */
    public static void initWithRetry(Context context, boolean failFast) {
        long backOffDelay = 10;
        boolean isSuccess = false;
        int attempts = 0;

        // With failFast true the loop retries until success with no attempt limit, blocking the
        // caller; otherwise it stops after three failed attempts.
        while (!isSuccess && (failFast || attempts<3)) {
            try {
                attempts++;

                // Attempt TrueTime initialization
                TrueTime.build()
                        .withNtpHost("time.google.com")
                        .withSharedPreferences(context)
                        .freshInitialize();
                isSuccess = true;

            } catch (IOException e) {
                try {
                    // Sleep during the backoff delay
                    Thread.sleep(backOffDelay);
                } catch (InterruptedException interruptedException) {
                    logException(LogLevel.ERROR, TIMER.toString(), "TrueTimeA thread sleep failed", interruptedException);
                    // Restores the interrupt flag so callers can still see the interruption; the
                    // loop itself keeps going.
                    Thread.currentThread().interrupt();
                }

                log(LogLevel.INFO, TIMER.toString(), "TrueTimeA init failed, retrying with back off: " + backOffDelay);

                // Increase the backoff by 20% for next try up to maximum 30 s
                final double backOffAdjustment = 1.2;
                final double backOffMax = 30000;
                // Delays grow 10, 12, 14, 16 ms and so on; the long cast truncates each step, and
                // growth stops at the 30000 ms cap.
                backOffDelay = (long) Math.min(backOffDelay * backOffAdjustment, backOffMax);
            }
        }
    }

    /**
     * Returns the time since epoch from TrueTime, if initialized. Otherwise, initialise it. A
     * blocking operation.
     *
     * @return time since epoch in milliseconds
     */
    public static long currentTime(Context context) {
        long currentTime, nextSyncTime;
        if (TrueTime.isInitialized()) {
            currentTime = TrueTime.now().getTime();

            // Attempt to resync every 15 minutes
            nextSyncTime = lastSyncTime + 15 * 60 * 1000;
            // lastSyncTime is set before the resync call, so a failed resync still waits another
            // 15 minutes before the next attempt.
            if (nextSyncTime < currentTime) {
                lastSyncTime = currentTime;
                initWithRetry(context, false);
            }
        } else {
            log(LogLevel.INFO, TIMER.toString(), "TrueTimeA not initialized, running blocking init");
            // Retries with no limit, so this call blocks until an NTP sync succeeds.
            initWithRetry(context, true);
            currentTime = TrueTime.now().getTime();
            log(LogLevel.INFO, TIMER.toString(), "TrueTimeA first init completed at " + currentTime);
            lastSyncTime = currentTime;
        }

        return currentTime;
    }
}
