/*
 * Checks local notifications from start to finish. RegistLocalPush schedules an RTC_WAKEUP alarm
 * whose intent goes to the receiver declared in the manifest. Firing it by hand must post one
 * notification that opens AppActivity. Pushes are cancelled by tag, and the tags are remembered
 * past an activity restart so that RemoveAllLocalPush still finds them.
 */
package jp.lannero.lib.override;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** Local push. */
@RunWith(RobolectricTestRunner.class)
public class LocalPushTest {
	private AppActivity activity;
	private ShadowAlarmManager alarms;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Every test reads the scheduled alarms through this shadow of the activity's
		// AlarmManager.
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void aRegisteredPushFiresAfterItsSecondsAndShowsTheMessage() throws Exception {
		// The time is taken before registering, so 3600 seconds later, now + 3,600,000 ms, must
		// match the trigger time within 1000 ms.
		long now = System.currentTimeMillis();
		CoffeeActivity.RegistLocalPush("Your cat is waiting", 3600, 7);

		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(now + 3600 * 1000, alarm.getTriggerAtMs(), 1000);
		// The alarm fires: Android hands its intent to the receiver that the manifest names.
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		// Resolves the receiver for the saved alarm intent through the package manager, then
		// creates it by reflection and calls it directly.
		ResolveInfo receiver = activity.getPackageManager().queryBroadcastReceivers(fired, 0).get(0);
		((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(activity.getApplication(), fired);

		// Exactly one notification is expected: it carries the registered text, and its content
		// intent opens AppActivity.
		List<Notification> shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("Your cat is waiting", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
		assertEquals(new ComponentName(activity, AppActivity.class),
				shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent());
	}

	@Test
	public void removeCancelsOneTagAndRemoveAllCancelsTheRestAfterARestart() {
		CoffeeActivity.RegistLocalPush("one", 60, 1);
		CoffeeActivity.RegistLocalPush("two", 120, 2);
		CoffeeActivity.RegistLocalPush("three", 180, 3);

		// Removing tag 2 cancels only that alarm, leaving tags 1 and 3 scheduled.
		CoffeeActivity.RemoveLocalPush(2);
		assertEquals(2, alarms.getScheduledAlarms().size());

		// A new process has a new activity; the remembered tags are still there.
		Robolectric.buildActivity(AppActivity.class).setup();
		CoffeeActivity.RemoveAllLocalPush();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void anEmptyMessageSchedulesNothing() {
		// An empty message is rejected before any alarm is set.
		CoffeeActivity.RegistLocalPush("", 60, 4);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}
}
