/*
 * Stand-in for the reward ad service's SDK, which can't be had here: it only logs, under the tag
 * "GreeAdsReward", what the app hands it.
 */
package net.gree.reward.sdk;

import android.content.Context;
import android.util.Log;

public class GreeAdsReward {
	private static final String TAG = "GreeAdsReward";
	private static String siteId = "";
	private static String siteKey = "";

	public static void setAppInfo(String site_id, String site_key, boolean debug) {
		siteId = site_id;
		siteKey = site_key;
	}

	public static void showOfferwall(Context context, int media_id, String identifier) {
		Log.i(TAG, "showOfferwall site=" + siteId + "/" + siteKey + " media=" + media_id + " identifier=" + identifier);
	}

	public static void sendAction(Context context, String campaign_id, String thanks_id, String callback_url) {
		Log.i(TAG, "sendAction site=" + siteId + "/" + siteKey + " campaign=" + campaign_id + " thanks=" + thanks_id + " callback=" + callback_url);
	}
}
