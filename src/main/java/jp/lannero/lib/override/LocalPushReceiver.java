/*
 * Turns a fired alarm's intent into a notification. The message extra becomes the text, and the
 * tag extra (0 when absent) becomes both the notification id and the PendingIntent request code.
 * The content intent is the app's own launch intent.
 */
package jp.lannero.lib.override;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvatro.catjumpping.R;

/**
 * Receives the alarm that RegistLocalPush schedules and shows its message as a notification; a tap
 * on it opens the app.
 */
public class LocalPushReceiver extends BroadcastReceiver {
	static final String EXTRA_MESSAGE = "message";
	static final String EXTRA_TAG = "tag";
	private static final String CHANNEL_ID = "local_push";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The channel is created on each receive, so it exists before the builder below names it.
		// Creating a channel that already exists with the same values does nothing.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
				context.getString(R.string.local_push_channel), NotificationManager.IMPORTANCE_DEFAULT));

		Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Android tells PendingIntents apart by request code, so each tag gets its own content
		// intent. A second push with the same tag replaces the earlier notification in notify.
		int tag = intent.getIntExtra(EXTRA_TAG, 0);
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_local_push)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(intent.getStringExtra(EXTRA_MESSAGE))
				.setContentIntent(PendingIntent.getActivity(context, tag, open, PendingIntent.FLAG_IMMUTABLE))
				.setAutoCancel(true)
				.build();
		manager.notify(tag, notification);
	}
}
