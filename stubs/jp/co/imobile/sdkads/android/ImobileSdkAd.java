/*
 * Stand-in for the i-mobile ad SDK, which can't be had here: spots are registered by sid, start
 * makes one ready at once and tells its listener, and showAd shows a plain placeholder ad.
 */
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class ImobileSdkAd {
	private static class Spot {
		boolean fullScreen;
		boolean started;
		ImobileSdkAdListener listener;
	}

	private static final Map<String, Spot> spots = new HashMap<String, Spot>();

	/**
	 * This stub ignores activity, pid and mid and keys spots by sid alone, unlike the i-mobile
	 * SDK, which identifies an ad spot by its publisher, media and spot ids together.
	 */
	public static void registerSpotInline(Activity activity, String pid, String mid, String sid) {
		spots.put(sid, new Spot());
	}

	public static void registerSpotFullScreen(Activity activity, String pid, String mid, String sid) {
		Spot spot = new Spot();
		spot.fullScreen = true;
		spots.put(sid, spot);
	}

	public static void setImobileSdkAdListener(String sid, ImobileSdkAdListener listener) {
		Spot spot = spots.get(sid);
		if (spot != null) {
			spot.listener = listener;
		}
	}

	public static void start(String sid) {
		Spot spot = spots.get(sid);
		if (spot != null) {
			spot.started = true;
			if (spot.listener != null) {
				spot.listener.onAdReadyCompleted();
			}
		}
	}

	public static void showAd(Activity activity, String sid, ViewGroup layout, boolean adjust) {
		Spot spot = spots.get(sid);
		if (spot != null && spot.started) {
			layout.addView(placeholder(activity, 320, 50));
		}
	}

	public static void showAd(Activity activity, String sid) {
		Spot spot = spots.get(sid);
		if (spot != null && spot.fullScreen && spot.started) {
			Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			dialog.setContentView(placeholder(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			dialog.show();
		}
	}

	public static void activityDestory() {
		spots.clear();
	}

	private static TextView placeholder(Activity activity, int width, int height) {
		TextView view = new TextView(activity);
		view.setText("AD");
		view.setTextColor(Color.BLACK);
		view.setBackgroundColor(Color.rgb(255, 200, 0));
		view.setGravity(Gravity.CENTER);
		view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		return view;
	}
}
