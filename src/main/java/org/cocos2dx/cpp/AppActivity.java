/*
 * Configures the game before it runs. It shows the splash image, builds two ad units that each
 * have a banner and an interstitial, and registers them under the names "admob" and "imobile" that
 * the game's ad calls look up. It then sets the analytics unit.
 */
package org.cocos2dx.cpp;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.valvatro.catjumpping.R;

import jp.lannero.lib.model.unit.AdMobUnit;
import jp.lannero.lib.model.unit.GoogleAnalyticsUnit;
import jp.lannero.lib.model.unit.ImobileUnit;
import jp.lannero.lib.override.CoffeeActivity;

/**
 * The game's activity: all behavior comes from CoffeeActivity; this only registers the game's
 * units.
 */
public class AppActivity extends CoffeeActivity {

	@Override
	protected void initCustom() {
		showSplash(R.drawable.splash);

		// 広告のidはそれぞれのサービスで発行されたものに変更してください
		AdMobUnit admob = new AdMobUnit(this);
		// The banner is sized to its content and pinned to the bottom centre of the screen.
		admob.createBannerAd("ca-app-pub-0000000000000000/0000000000",
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL), "");
		admob.createInterstitialAd("ca-app-pub-0000000000000000/0000000001");
		// The string key is the unit name that the game passes to static calls such as
		// ShowBannerAd. Per AdsTest, a name registered under no unit is ignored.
		addUnit("admob", admob);

		ImobileUnit imobile = new ImobileUnit(this);
		imobile.createBannerAd("00000", "000000", "0000000");
		imobile.createInterstitialAd("00000", "000000", "0000001");
		addUnit("imobile", imobile);

		setAnalytics("analytics", new GoogleAnalyticsUnit(this));
	}
}
