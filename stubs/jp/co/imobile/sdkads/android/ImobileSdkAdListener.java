/*
 * Stand-in for the i-mobile ad SDK's listener, which can't be had here: only the callback the app
 * overrides.
 */
package jp.co.imobile.sdkads.android;

public abstract class ImobileSdkAdListener {
	public void onAdReadyCompleted() {
	}
}
