/*
 * Checks event reporting against the local backend. While BackendServer.refuseEvents is set, the
 * app keeps its reports in the "event_spf" preferences under a per-day key, as "id@report"
 * entries, and sends them once the backend takes reports again. The second test writes that file
 * itself to check what a start does with today's and yesterday's entries. day() must build the
 * same key the app uses, or every lookup here finds nothing.
 */
package com.dralatec.quicklinkvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.app.QueuedWork;
import android.content.SharedPreferences;

import com.android.internal.util.XmlUtils;

import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import backend.BackendServer;

/** J15: event reports reach the event server; refused ones are kept for the day and sent again. */
@RunWith(RobolectricTestRunner.class)
public class EventReportTest {
    /**
     * The same preferences the app writes, opened by name with mode 0 (private); in the same
     * process this returns the app's instance, so reads see its edits at once.
     */
    private SharedPreferences kept;

    @Before
    public void setUp() throws Exception {
        Device.startServers();
        kept = RuntimeEnvironment.getApplication().getSharedPreferences("event_spf", 0);
    }

    @After
    public void tearDown() throws Exception {
        // refuseEvents is static, so it is reset before the servers stop; otherwise the next test
        // would start with a backend that refuses.
        BackendServer.refuseEvents = false;
        Device.stopServers();
    }

    @Test
    public void reportsRefusedDuringStartAreKeptAndResentOnceTheServerTakesThem() throws Exception {
        BackendServer.refuseEvents = true;
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waiting for the hand-off to home also runs the looper, which gives the splash's reports
        // time to be sent and refused.
        Intent home = Device.nextActivity();
        // The splash's ad load and ad show reports, at least.
        assertTrue(Device.waitFor(() -> keptOn(0).size() >= 2));
        Set<String> refused = new HashSet<>(keptOn(0));
        // Refused reports never enter the backend's log.
        assertTrue(BackendServer.events.isEmpty());
        // Kept means written, so a restart on the same day still has them.
        assertEquals(refused, onDisk().get(day(0)));

        // The home screen's own reports are taken, and each success sends the kept ones again.
        BackendServer.refuseEvents = false;
        // Home is built from the intent the splash started, as the real hand-off would do.
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        assertTrue(Device.waitFor(() -> keptOn(0).isEmpty()));
        for (String entry : refused) {
            // The id before '@' stays on the device and only the rest is sent: "today1@v0146|kept
            // today" reaches the backend as "v0146|kept today".
            String report = entry.substring(entry.indexOf('@') + 1);
            assertTrue(report, BackendServer.events.contains(report));
        }
        // More events than the resent ones means home's own reports arrived too.
        assertTrue(BackendServer.events.size() > refused.size());
        // Today's key stays in the file as an empty set; it is not removed.
        assertEquals(Collections.emptySet(), onDisk().get(day(0)));
    }

    @Test
    public void afterARestartTodaysKeptReportsAreResentAndYesterdaysDropped() throws Exception {
        // commit writes synchronously, so both entries are in place before the splash starts.
        kept.edit().putStringSet(day(0), Collections.singleton("today1@v0146|kept today"))
                .putStringSet(day(-1), Collections.singleton("yesterday1@v0146|kept yesterday")).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits for today's entry to be sent and for today's key to be emptied, because the two
        // happen at separate moments.
        assertTrue(Device.waitFor(() -> BackendServer.events.contains("v0146|kept today") && keptOn(0).isEmpty()));
        // Yesterday's key is removed entirely, and its entry is never sent.
        assertFalse(kept.contains(day(-1)));
        assertFalse(BackendServer.events.contains("v0146|kept yesterday"));
        // Sent exactly once, even though startup passes through more than one successful report.
        assertEquals(1, Collections.frequency(BackendServer.events, "v0146|kept today"));
    }

    private Set<String> keptOn(int day) {
        // A key that is missing reads as an empty set, so an absent key and a cleared one look the
        // same here.
        return kept.getStringSet(day(day), Collections.emptySet());
    }

    /** The kept reports as the preferences file holds them. */
    private static Map<?, ?> onDisk() throws Exception {
        // Waits for writes queued by apply() to finish, so the file shows every edit made so far.
        QueuedWork.waitToFinish();
        File file = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/event_spf.xml");
        try (InputStream in = new FileInputStream(file)) {
            // Gives back the whole preferences map; a string set stored in the file comes back as
            // a Set, which the tests compare with assertEquals.
            return XmlUtils.readMapXml(in);
        }
    }

    /** The preference key of the reports kept on today plus the given days. */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        // Uses the default time zone, and offset -1 rolls back across month and year ends too. The
        // result is four digits of year, two of month and two of day, followed by "_request".
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime()) + "_request";
    }
}
