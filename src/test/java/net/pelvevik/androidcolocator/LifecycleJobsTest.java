package net.pelvevik.androidcolocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.belvovik.constants.IntentAction;
import app.cache.ServerConnector;
import app.proto.SessionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.pelvevik.androidcolocator.service.BelvoVikService;

import observer.wifi.WifiObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The service's lifecycle jobs, each run through BelvoVik's public calls against the stand-in
 * gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleJobsTest {
    private SdkHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new SdkHarness(443);
    }

    @After
    public void tearDown() throws Exception {
        // The debugging flag outlives one test, so it is reset here.
        BelvoVik.setDebugging(false);
        harness.stop();
        harness.stopGateway();
    }

    @Test
    public void foregroundFollowsTargetEnabledWithTheNotificationStoredAfterStart() throws Exception {
        harness.start();
        BelvoVikService service = harness.service.get();
        harness.gateway.sendSettings(SessionInfo.DEFAULT_INSTANCE, true);
        // Waits and idles so that a notification, if one were shown, would be there before the
        // check.
        Thread.sleep(500);
        SdkHarness.idle();
        assertNull("no notification info is stored yet", shadowOf(service).getLastForegroundNotification());

        // Stored after start; the next settings message picks it up.
        BelvoVik.setServiceNotificationInfo(harness.app, "Scanning", 17, "channel");
        harness.gateway.sendSettings(SessionInfo.DEFAULT_INSTANCE, true);
        SdkHarness.waitFor("foreground", () -> shadowOf(service).getLastForegroundNotification() != null);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Icon, text and channel all come from the stored notification info.
        assertEquals(17, notification.getSmallIcon().getResId());
        assertEquals("Scanning", shadowOf(notification).getContentText());
        assertEquals("channel", notification.getChannelId());

        // The system now lists the service as running in the foreground
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(harness.app, BelvoVikService.class);
        running.foreground = true;
        shadowOf(harness.app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        // Once the system lists the service as foreground, targetEnabled false takes it out of the
        // foreground.
        harness.gateway.sendSettings(SessionInfo.DEFAULT_INSTANCE, false);
        SdkHarness.waitFor("background", () -> shadowOf(service).isForegroundStopped());
    }

    @Test
    public void stopReleasesAConnectedConnectorAfterTheDelayAndIsHarmlessTwice() throws Exception {
        BelvoVik sdk = harness.start();
        ServerConnector connector = sdk.service.locator;
        // Waits until connected so stop meets a connected connector.
        SdkHarness.waitFor("connected", connector::checkConnection);
        sdk.stop();
        sdk.destroy();
        // destroy clears the singleton.
        assertNull(BelvoVik.instance());
        assertTrue(shadowOf(harness.app).getNextStoppedService() != null);

        // After the host destroys the service, a connected connector keeps its connection and
        // receiver for a delay, then releases both.
        hostDestroysTheService();
        assertTrue("a connected connector waits for the delay", connector.checkConnection());
        assertTrue(harness.isRegistered(connector.reconnector.receiver));
        SdkHarness.waitFor("released", () -> !harness.isRegistered(connector.reconnector.receiver));
        SdkHarness.waitFor("disconnected", () -> !connector.checkConnection());
    }

    @Test
    public void stopReleasesAnUnconnectedConnectorAtOnce() throws Exception {
        // With no gateway the connector never connects, so stop releases it without waiting.
        harness.stopGateway();
        BelvoVik sdk = harness.start();
        ServerConnector connector = sdk.service.locator;
        // Looked up while the SDK runs, since observer() reads through BelvoVik.instance().
        WifiObserver wifi = ObserverJobsTest.observer(WifiObserver.class);
        sdk.stop();
        hostDestroysTheService();
        assertFalse(harness.isRegistered(connector.reconnector.receiver));
        assertFalse(harness.isRegistered(wifi));
    }

    @Test
    public void aSecondStartReleasesTheFirstInstancesBindingAndReceiver() throws Exception {
        BelvoVik first = harness.start();
        // A second start without a stop must unbind the first instance and unregister its expiry
        // receiver.
        BelvoVik.start(harness.app, SdkHarness.APP_ID, "localhost:443/socket");
        assertFalse(shadowOf(harness.app).getBoundServiceConnections().contains(first.serviceConnection));
        assertFalse(harness.isRegistered(first.expiryReceiver));
    }

    private void hostDestroysTheService() {
        harness.service.destroy();
        harness.service = null;
    }

    @Test
    public void expiryBroadcastStopsTheSdk() throws Exception {
        harness.start();
        // The receiver runs on the main looper, so idling lets it stop the SDK.
        harness.app.sendBroadcast(new Intent(IntentAction.EXPIRE.action));
        SdkHarness.idle();
        assertNull(BelvoVik.instance());
    }

    @Test
    public void debuggingLogsAndBroadcastsTheConnection() throws Exception {
        // Registered before start so no broadcast is missed.
        List<Boolean> broadcasts = new ArrayList<>();
        harness.app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getBooleanExtra("connected", false));
            }
        }, new IntentFilter(IntentAction.BROADCAST_ACTION_STATS.action));

        BelvoVik sdk = harness.start();
        SdkHarness.waitFor("connected", sdk.service.locator::checkConnection);
        SdkHarness.idle();
        // Without debugging there is neither a connection broadcast nor a SOCKET log.
        assertTrue(broadcasts.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("SOCKET").isEmpty());
        harness.stop();

        // Set before start, so it applies from the first connection.
        BelvoVik.setDebugging(true);
        sdk = harness.start();
        SdkHarness.waitFor("connect broadcast", () -> broadcasts.contains(true));
        assertFalse(ShadowLog.getLogsForTag("SOCKET").isEmpty());
        // Losing the gateway sends a broadcast with connected false.
        harness.stopGateway();
        SdkHarness.waitFor("disconnect broadcast", () -> broadcasts.contains(false));
    }

    @Test
    public void deprecatedInitStartsAsStartDoes() throws Exception {
        // This overload takes the host before the app id.
        harness.begin(() -> BelvoVik.init(harness.app, "localhost:443/socket", SdkHarness.APP_ID));
        harness.host();
        harness.stop();
        // Without a host, the default host is used; both paths must start with /socket/ and the
        // app id.
        harness.begin(() -> BelvoVik.init(harness.app, SdkHarness.APP_ID));
        harness.host();
        SdkHarness.waitFor("two connections", () -> harness.gateway.connections.size() == 2);
        for (String path : harness.gateway.connections) {
            assertTrue(path, path.startsWith("/socket/" + SdkHarness.APP_ID + "?"));
        }
    }
}
