/*
 * Drives MainActivity under Robolectric through connecting, the running timer, disconnecting, a
 * timed-out attempt and the per-country configs, and reads every result from the views. The static
 * helpers launchIntent, open and text are shared with AdsTest and SelectCountryTest. Because the
 * connection timer keeps reposting itself, time moves only through advance. Advance steps the
 * clock and runs due tasks one at a time.
 */
package mam.free.vpn.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The app's launcher intent from the package manager, so tests start MainActivity as the
     * launcher does; callers add their own extras to it.
     */
    static Intent launchIntent() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    static MainActivity open(Intent intent) {
        // setup drives the lifecycle to visible; AdsTest relies on the start interstitial already
        // showing when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Steps the clock, as idle() never returns while the timer reposts itself. */
    static void advance(long millis) {
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The clock moves in 100 ms steps, and a span that is not a multiple of 100 rounds up:
        // advance(150) makes two steps, 200 ms.
        long end = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            // Only tasks already due at the new time run, at most 100 per step, so a task that
            // reposts itself with no delay cannot spin forever.
            for (int i = 0; i < 100 && !looper.isIdle()
                    && looper.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis(); i++) {
                looper.runOneTask();
            }
        }
    }

    @After
    public void stopTunnel() {
        // Runs after every test, including tests that already disconnected through the screen.
        de.blinkt.openvpn.a_2.b(RuntimeEnvironment.getApplication());
    }

    /**
     * The resting state: the off icon, the disconnected status, the default IP, time and prompt
     * texts, and "Tap To Connect " with its trailing space.
     */
    private static void assertNotConnected(MainActivity activity) {
        ImageView icon = activity.findViewById(R.id.ivStatus);
        assertEquals(R.drawable.off_btn, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.disconnected), text(activity, R.id.status));
        assertEquals(activity.getString(R.string.what_is_my_ip), text(activity, R.id.ipTV));
        assertEquals(activity.getString(R.string.connection_time), text(activity, R.id.conTimeTv));
        assertEquals(activity.getString(R.string.tap_to_connect), text(activity, R.id.statusTv));
        assertEquals("Tap To Connect ", text(activity, R.id.connectionstatustxt));
    }

    @Test
    public void launcherStartsTheAppOnTheMainScreenNotConnected() throws Exception {
        Intent launch = launchIntent();
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        // The manifest's launcher component must be MainActivity itself.
        assertSame(MainActivity.class, launcher);
        MainActivity activity = open(launch);
        // Opening the screen must leave Application.getAppContext returning the running
        // application.
        assertSame(RuntimeEnvironment.getApplication(), Application.getAppContext());
        assertNotConnected(activity);
    }

    @Test
    public void tappingTheCardConnectsAndRunsTheTimer() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, launchIntent());
        MainActivity activity = screen.setup().get();
        // The start interstitial, kept to show that reaching connected opens a second dialog.
        Dialog startAd = ShadowDialog.getLatestDialog();

        activity.findViewById(R.id.cvStatus).performClick();
        assertEquals(activity.getString(R.string.state_connecting), text(activity, R.id.statusTv));
        // The France host, because a launch without countryId uses the France config.
        assertEquals("Connecting to fr.vpn.example.com:1194", text(activity, R.id.status));

        // Two seconds covers the connect, which the later tests show finishes within 1.5 s.
        advance(2_000);
        ImageView icon = activity.findViewById(R.id.ivStatus);
        assertEquals(R.drawable.on_ic, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.connected), text(activity, R.id.status));
        assertEquals("0.0.0.0", text(activity, R.id.ipTV));
        TextView label = activity.findViewById(R.id.statusTv);
        assertEquals(activity.getString(R.string.connected), label.getText().toString());
        assertEquals(activity.getColor(R.color.green), label.getCurrentTextColor());
        assertEquals("Tap To Disconnect ", text(activity, R.id.connectionstatustxt));
        assertNotSame(startAd, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The connect lands within the first 2 s, so 65 s more reads 00:01:05, with part seconds
        // dropped.
        advance(65_000);
        assertEquals("Time = 00:01:05", text(activity, R.id.conTimeTv));
        assertEquals(activity.getString(R.string.connected), text(activity, R.id.status));
        // After destroy the view no longer changes: five more seconds still read 00:01:05, and the
        // status stays connected after the tunnel call.
        screen.destroy();
        advance(5_000);
        assertEquals("Time = 00:01:05", text(activity, R.id.conTimeTv));
        stopTunnel();
        assertEquals(activity.getString(R.string.connected), text(activity, R.id.status));
    }

    @Test
    public void tappingAgainDisconnectsAndAReconnectContinuesTheTime() {
        MainActivity activity = open(launchIntent());
        activity.findViewById(R.id.cvStatus).performClick();
        // 1.5 s to connect plus 30 s of counting reads 00:00:30.
        advance(1_500 + 30_000);
        assertEquals("Time = 00:00:30", text(activity, R.id.conTimeTv));

        activity.findViewById(R.id.cvStatus).performClick();
        assertNotConnected(activity);
        // While disconnected the time label keeps its resting text instead of counting.
        advance(20_000);
        assertEquals(activity.getString(R.string.connection_time), text(activity, R.id.conTimeTv));

        activity.findViewById(R.id.cvStatus).performClick();
        // The count resumes from 30 s: 5 s more reads 00:00:35, not 00:00:05, so elapsed time
        // carries across a disconnect.
        advance(1_500 + 5_000);
        assertEquals("Time = 00:00:35", text(activity, R.id.conTimeTv));
    }

    @Test
    public void anAttemptNotConnectedAfterTenSecondsIsStopped() {
        MainActivity activity = open(launchIntent());
        activity.findViewById(R.id.cvStatus).performClick();
        // Connect, disconnect, then tap again with no active network, so the attempt waits for
        // one.
        advance(1_500);
        activity.findViewById(R.id.cvStatus).performClick();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        activity.findViewById(R.id.cvStatus).performClick();
        assertEquals("Waiting for a usable network", text(activity, R.id.status));
        // At 9 s the attempt is still connecting; by 10.5 s it has been given up and the screen is
        // back at rest.
        advance(9_000);
        assertEquals(activity.getString(R.string.state_connecting), text(activity, R.id.statusTv));
        advance(1_500);
        assertNotConnected(activity);
    }

    @Test
    public void eachCountryConnectsItsOwnConfig() {
        // Hosts by country id at index id - 1; ids 2 and 6 both use the us host.
        String[] hosts = {"fr", "us", "jp", "uk", "ca", "us", "ie", "au", "sg", "kr", "de", "in"};
        for (int id = 1; id <= hosts.length; id++) {
            MainActivity activity = open(launchIntent().putExtra("countryId", id));
            activity.findViewById(R.id.cvStatus).performClick();
            assertEquals("country id " + id, "Connecting to " + hosts[id - 1] + ".vpn.example.com:1194",
                    text(activity, R.id.status));
            // Disconnects so the next id starts from rest.
            activity.findViewById(R.id.cvStatus).performClick();
        }
    }
}
