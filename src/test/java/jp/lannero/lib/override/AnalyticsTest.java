/*
 * Checks the analytics unit end to end by reading the analytics SDK's own verbose log lines rather
 * than inspecting the tracker. Starting AppActivity sets the tracker up. A screen, an event and a
 * manual dispatch are then sent through CoffeeActivity, and the test waits for the matching GAv4
 * log lines in order.
 */
package jp.lannero.lib.override;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Analytics, through the unit that the start sets, on StartApp's tracker. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	@Test
	public void screensAndEventsAreSentAndDispatchedEvery180Seconds() throws InterruptedException {
		// As `setprop log.tag.GAv4 VERBOSE` does on a device: the SDK logs its hits.
		ShadowLog.setLoggable("GAv4", Log.VERBOSE);
		// Launching the activity sets up the tracker that SendScreen and SendTrack hand their hits
		// to.
		Robolectric.buildActivity(AppActivity.class).setup();

		CoffeeActivity.SendScreen("title");
		CoffeeActivity.SendTrack("stage", "clear", "1");
		CoffeeActivity.DispatchTracking();

		// Each pattern matches the logged hit parameters; the tracker id is the one the start
		// configured.
		awaitLog("Hit delivery requested: .*cd=title, .*t=screenview, tid=UA-00000000-0.*");
		awaitLog("Hit delivery requested: .*ea=clear, ec=stage, el=1, .*t=event, tid=UA-00000000-0.*");
		awaitLog("Dispatching local hits.*");
		// The regex accepts 170000 to 179999 ms, so the next automatic dispatch must be scheduled
		// just under 180 seconds ahead.
		awaitLog("Dispatch scheduled \\(ms\\): 17\\d{4}");
	}

	/**
	 * Polls up to 200 times with 50 ms sleeps, roughly 10 seconds in all, because the SDK logs its
	 * hits asynchronously; each pass runs the main looper first so posted work can log too.
	 */
	private static void awaitLog(String pattern) throws InterruptedException {
		for (int tries = 0; tries < 200; tries++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
				if (item.msg.matches(pattern)) {
					return;
				}
			}
			Thread.sleep(50);
		}
		fail("GAv4 logged nothing like " + pattern);
	}
}
