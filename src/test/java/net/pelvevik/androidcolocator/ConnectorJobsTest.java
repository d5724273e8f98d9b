package net.pelvevik.androidcolocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import app.belvovik.constants.ConfigKey;
import app.proto.LocationRequest2;
import app.proto.Profile;
import app.proto.SensorReading;
import app.proto.SessionInfo;

import java.util.ArrayList;
import java.util.List;

import net.pelvevik.androidcolocator.connector.LocationResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/**
 * The connector's jobs, each run through BelvoVik's public calls against the stand-in gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectorJobsTest {
    private SdkHarness harness;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh harness on port 443; tearDown stops both the SDK and the gateway.
        harness = new SdkHarness(443);
    }

    @After
    public void tearDown() throws Exception {
        harness.stop();
        harness.stopGateway();
    }

    @Test
    public void startWithoutAPermissionNamesIt() {
        // start must fail before connecting, and its message must name the permission that is
        // missing.
        shadowOf(harness.app).denyPermissions(Manifest.permission.BLUETOOTH_ADMIN);
        try {
            BelvoVik.start(harness.app, SdkHarness.APP_ID, "localhost:443/socket");
            fail("start passed without BLUETOOTH_ADMIN");
        } catch (SecurityException e) {
            assertTrue(e.getMessage().contains(Manifest.permission.BLUETOOTH_ADMIN));
        }
    }

    @Test
    public void startWithTheDefaultHostConnectsWithTheQueryAndSendsTheCapabilityFlags() throws Exception {
        ShadowBuild.setModel("Pixel 7 (Pro)");
        // A null host selects the default, which still connects under /socket/ with the app id and
        // query.
        harness.start(null);
        Profile status = harness.awaitProfile("capability flags", profile -> profile.capabilities_ != null);
        String path = harness.gateway.connections.get(0);
        // The model goes into the query with spaces turned into '-' and parentheses
        // percent-encoded.
        assertTrue(path, path.startsWith("/socket/" + SdkHarness.APP_ID + "?model=Pixel-7-%28Pro%29&"));
        assertTrue(path, path.contains("&os=android&") && path.contains("&androidid=a1b2c3d4"));
        assertEquals(-1L, status.capabilities_.limit_);
    }

    @Test
    public void deviceIdIsAssignedStoredAndSentOnTheNextConnect() throws Exception {
        BelvoVik sdk = harness.start();
        // Before the gateway assigns one, the id is empty, not null.
        assertEquals("", sdk.getDeviceId());
        SdkHarness.waitFor("device id", () -> !sdk.getDeviceId().isEmpty());
        String id = sdk.getDeviceId();
        // The assigned id is kept in shared preferences so it survives a restart.
        assertEquals(id, harness.app.getSharedPreferences(ConfigKey.PREFERENCE_FILE.value, Context.MODE_PRIVATE)
                .getString(ConfigKey.BELVOVIK_ID.value, null));

        harness.stop();
        harness.start();
        SdkHarness.waitFor("second connection", () -> harness.gateway.connections.size() == 2);
        // A later connection sends the stored id as a query parameter.
        assertTrue(harness.gateway.connections.get(1).contains("&id=" + id));
        assertEquals(id, BelvoVik.instance().getDeviceId());
    }

    @Test
    public void aliasesAddedBeforeAndAfterConnectingReachTheGateway() throws Exception {
        // begin creates the SDK without hosting its service, so this alias is added before any
        // connection; host connects afterwards.
        BelvoVik sdk = harness.begin("localhost:443/socket");
        sdk.addAlias("email", "a@example.org");
        harness.host();
        // Aliases arrive in the alias map of the profile's first section.
        harness.awaitProfile("alias added before connecting", p -> !p.getSections().isEmpty()
                && "a@example.org".equals(p.getSections().get(0).getAliases().get("email")));
        sdk.setAlias("phone", "555");
        harness.awaitProfile("alias added after", p -> !p.getSections().isEmpty()
                && "555".equals(p.getSections().get(0).getAliases().get("phone")));
    }

    @Test
    public void userLocationReachesTheGateway() throws Exception {
        harness.start().sendUserLocation(51.5, -0.12, 30.0, 1700000000000L);
        Profile profile = harness.awaitProfile("user location", p -> !p.getRecords().isEmpty());
        SensorReading location = profile.getRecords().get(0);
        assertEquals(51.5, location.latitude_, 0);
        assertEquals(-0.12, location.longitude_, 0);
        assertEquals(30.0, location.altitude_, 0);
        assertEquals(1700000000000L, location.timestampMillis);
    }

    @Test
    public void singleRequestIsAnsweredOnceThenCleared() throws Exception {
        BelvoVik sdk = harness.start();
        sdk.sendUserLocation(48.85, 2.35, 0, 1700000000000L);
        List<LocationResponse> answers = new ArrayList<>();
        sdk.requestLocation(new RecordingCallback(answers, null));
        SdkHarness.waitFor("location answer", () -> !answers.isEmpty());
        assertEquals(48.85, answers.get(0).getLatitude(), 0);
        assertEquals(2.35, answers.get(0).getLongitude(), 0);
        assertEquals(1700000000000L, answers.get(0).getTimestamp());
        // A SINGLE request is cleared together with its callback once answered.
        assertNull(sdk.service.locator.locationRequest);
        assertNull(sdk.service.locator.locationCallback);
    }

    @Test
    public void listenerGetsEveryListUntilUnregistered() throws Exception {
        BelvoVik sdk = harness.start();
        sdk.sendUserLocation(1, 2, 0, 1000L);
        List<List<LocationResponse>> lists = new ArrayList<>();
        // A null single list here means a single-location answer would throw, so the test also
        // shows a listener only gets lists.
        sdk.registerLocationListener(new RecordingCallback(null, lists));
        SdkHarness.waitFor("first list", () -> lists.size() == 1);
        sdk.sendUserLocation(3, 4, 0, 2000L);
        SdkHarness.waitFor("second list", () -> lists.size() == 2);
        // The second list starts with the location sent after the first list.
        assertEquals(3, lists.get(1).get(0).getLatitude(), 0);

        sdk.unregisterLocationListener();
        // Unregistering sends the gateway a STOP request.
        harness.awaitProfile("stop request", p -> p.getLocationRequest().getMode() == LocationRequest2.RequestMode.STOP);
        sdk.sendUserLocation(5, 6, 0, 3000L);
        harness.awaitProfile("third location", p -> !p.getRecords().isEmpty() && p.getRecords().get(0).timestampMillis == 3000L);
        // The third location has reached the gateway; waiting and idling gives any late list time
        // to arrive before checking there are still two.
        Thread.sleep(500);
        SdkHarness.idle();
        assertEquals(2, lists.size());
    }

    @Test
    public void surveyModeIsSentInTheStatus() throws Exception {
        harness.start().setSurveyMode(true);
        // The field must be present as well as true.
        harness.awaitProfile("survey mode", p -> p.hasEnabled() && p.enabled_);
    }

    @Test
    public void offlineRowsStayUntilSentInBatchesOfAHundred() throws Exception {
        // With no gateway, every location stays in SQLite.
        harness.stopGateway();
        BelvoVik sdk = harness.start();
        for (int i = 0; i < 250; i++) {
            sdk.sendUserLocation(i, i, 0, 1000L + i);
        }
        SdkHarness.waitFor("rows in SQLite", () -> rowCount(sdk) == 250);

        harness.startGateway();
        // 250 rows at no more than 100 records a message take at least three sends.
        SdkHarness.waitFor("all rows sent", () -> sentLocations() == 250);
        for (Profile profile : harness.gateway.received) {
            assertTrue(profile.getRecords().size() <= 100);
        }
        // Rows are deleted only after their send, so the count reaches zero last.
        SdkHarness.waitFor("rows deleted", () -> rowCount(sdk) == 0);
    }

    @Test
    public void settingsReceivedBeforeARestartAreAppliedAtTheNextStart() throws Exception {
        BelvoVik.setServiceNotificationInfo(harness.app, "Scanning", 17, "channel");
        harness.gateway.moduleSettings = SessionInfo.DEFAULT_INSTANCE;
        // Together with the notification info stored before start, these settings put the service
        // in the foreground.
        harness.gateway.targetEnabled = true;
        harness.start();
        SdkHarness.waitFor("foreground", () -> shadowOf(harness.service.get()).getLastForegroundNotification() != null);
        harness.stop();
        harness.stopGateway();

        // The gateway is stopped, so a foreground notification here comes from settings stored
        // during the first run.
        harness.start();
        SdkHarness.waitFor("foreground again", () -> shadowOf(harness.service.get()).getLastForegroundNotification() != null);
    }

    private int sentLocations() {
        int sent = 0;
        for (Profile profile : harness.gateway.received) {
            sent += profile.getRecords().size();
        }
        return sent;
    }

    /**
     * Counts the table directly rather than through the cache's own count.
     */
    private static int rowCount(BelvoVik sdk) {
        android.database.Cursor cursor = sdk.service.locator.messageCache.database
                .rawQuery("SELECT count(*) FROM SingleMessageStore", null);
        cursor.moveToFirst();
        int rows = cursor.getInt(0);
        cursor.close();
        return rows;
    }

    /**
     * Each kind of answer goes to its list; a null list makes an unexpected kind throw.
     */
    static class RecordingCallback implements LocationCallback {
        final List<LocationResponse> single;
        final List<List<LocationResponse>> lists;

        RecordingCallback(List<LocationResponse> single, List<List<LocationResponse>> lists) {
            this.single = single;
            this.lists = lists;
        }

        @Override
        public void onLocationReceived(LocationResponse location) {
            single.add(location);
        }

        @Override
        public void onLocationsReceived(List<LocationResponse> locations) {
            lists.add(locations);
        }
    }
}
