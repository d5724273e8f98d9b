package net.pelvevik.androidcolocator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import app.cache.ConnectionHelper;
import app.proto.Profile;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import net.pelvevik.androidcolocator.service.BelvoVikService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubs.GatewayServer;
import stubs.SntpServer;

/**
 * Does the host's part for the tests: grants the permissions, hosts the bound service, and runs
 * the SNTP and gateway stand-ins on this machine.
 */
public class SdkHarness {
    public static final String APP_ID = "testapp";
    public static final String[] PERMISSIONS = {Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE};
    /**
     * Static, so every harness in the JVM shares one responder on port 123, created by the first
     * harness; its daemon thread is never stopped here.
     */
    private static SntpServer sntp;

    public final Application app = RuntimeEnvironment.getApplication();
    public final int port;
    public GatewayServer gateway;
    public ServiceController<BelvoVikService> service;

    public SdkHarness(int port) throws Exception {
        this.port = port;
        if (sntp == null) {
            sntp = new SntpServer(123);
        }
        shadowOf(app).grantPermissions(PERMISSIONS);
        // A fixed ANDROID_ID, so every run sees the same value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Sets mTypeName directly, so getTypeName() gives "WIFI" as well as the TYPE_WIFI
        // constant.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        // These fields are static and outlive a test; zeroing them makes each harness start as if
        // nothing had been sent or reported.
        ConnectionHelper.lastSendTime = 0;
        ConnectionHelper.lastBatteryReport = 0;
        startGateway();
    }

    public void startGateway() throws Exception {
        GatewayServer server = new GatewayServer(port);
        // A restarted gateway keeps the module settings and the profiles received so far, so
        // awaitProfile still sees them. targetEnabled and the location state start empty.
        if (gateway != null) {
            server.moduleSettings = gateway.moduleSettings;
            server.received.addAll(gateway.received);
        }
        gateway = server;
        gateway.start();
        // start() returns before the server thread is listening; the pause gives it time, so the
        // client's first connect is not refused.
        Thread.sleep(300);
    }

    public void stopGateway() throws Exception {
        gateway.stop(1000);
    }

    /** Starts the SDK as an app does, through the given call; the service is created by host(). */
    public BelvoVik begin(Runnable startCall) {
        // The service is built but not created. The bind mapping is set first so that the
        // bindService done inside startCall gets this binder.
        service = Robolectric.buildService(BelvoVikService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BelvoVikService.class), service.get().binder);
        startCall.run();
        // Returned before host() creates the service, so the binding has not been delivered yet.
        return BelvoVik.instance();
    }

    public BelvoVik begin(String websocketUrl) {
        return begin(() -> {
            if (websocketUrl == null) {
                BelvoVik.start(app, APP_ID);
            } else {
                BelvoVik.start(app, APP_ID, websocketUrl);
            }
        });
    }

    /** Creates the started service and delivers the binding, as the system would. */
    public BelvoVik host() {
        // Runs the looper after create so the pending binding reaches the SDK before the instance
        // is returned.
        service.create();
        idle();
        return BelvoVik.instance();
    }

    public BelvoVik start(String websocketUrl) {
        begin(websocketUrl);
        return host();
    }

    public BelvoVik start() {
        // No scheme, only host, port and path of the local gateway.
        return start("localhost:" + port + "/socket");
    }

    /** Stops the SDK, then the host destroys the service. */
    public void stop() throws Exception {
        // Null when no start call ran, or it failed.
        if (BelvoVik.instance() != null) {
            BelvoVik.instance().stop();
        }
        if (service != null) {
            service.destroy();
            // Released now, so that no delayed release of this test's connector reaches the next test
            if (service.get().locator.destroyTimer != null) {
                service.get().locator.destroyTimer.cancel();
            }
            service.get().locator.release();
            // Cleared so that a second stop() skips the destroy and the release.
            service = null;
        }
        idle();
    }

    public boolean isRegistered(BroadcastReceiver receiver) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // Matches by identity, not equals().
            if (wrapper.broadcastReceiver == receiver) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper 100 ms on, and delivers the alarms that fall due, as the system would. */
    public static void idle() {
        // Advances the emulated clock as well. Alarms are delivered only by the loop below, once
        // their time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.getTriggerAtMs() <= SystemClock.elapsedRealtime()) {
                alarms.fireAlarm(alarm);
            }
        }
    }

    /** Runs the main looper until the condition holds, failing after 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline uses the wall clock, because idle() moves the emulated clock on 100 ms per
        // turn.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("Timed out waiting for " + what, System.currentTimeMillis() < end);
            idle();
            // Gives the gateway and socket threads real time to run between turns.
            Thread.sleep(50);
        }
    }

    public Profile awaitProfile(String what, Predicate<Profile> match) throws InterruptedException {
        final Profile[] found = new Profile[1];
        waitFor(what, () -> {
            // received is a CopyOnWriteArrayList, so this loop walks a snapshot while the server
            // thread adds to it. The first match in arrival order wins.
            for (Profile profile : gateway.received) {
                if (match.test(profile)) {
                    found[0] = profile;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
