/*
 * Checks the ad calls the game makes by unit name against the ad units that the activity's start
 * registers. Each test launches a fresh AppActivity and drives the static CoffeeActivity calls. It
 * runs the main looper before asserting, because the banner, panel and dialog changes only show up
 * after that. Banners are found among the main layout's children, panels among the windows added
 * to the window manager, and interstitials through the started activity or the latest dialog. An
 * unknown unit name must leave all of these untouched.
 */
package jp.lannero.lib.override;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Ads, on the units that the start registers. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private AppActivity activity;

	/**
	 * A full create-start-resume cycle runs before every test, so the ad units exist before any
	 * CoffeeActivity call reaches them.
	 */
	@Before
	public void launch() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void admobBannerShowsAndHidesAndAnUnloadedInterstitialIsSkipped() {
		// Scans the main layout's children for the AdView the start added; if several match, the
		// last one wins, and if none does, the visibility asserts below fail with a null banner.
		AdView banner = null;
		for (int i = 0; i < activity.getMainLayout().getChildCount(); i++) {
			if (activity.getMainLayout().getChildAt(i) instanceof AdView) {
				banner = (AdView) activity.getMainLayout().getChildAt(i);
			}
		}
		// Show and hide only take effect once the main looper runs, so each call is followed by
		// idle() before the visibility is read.
		CoffeeActivity.HideBannerAd("admob");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, banner.getVisibility());
		CoffeeActivity.ShowBannerAd("admob");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());

		// Offline the ad never loads, so nothing is shown.
		assertFalse(CoffeeActivity.IsLoadedInterstitialAd("admob"));
		// Without a loaded ad the show call must start nothing; an empty started-activity queue
		// proves it was skipped.
		CoffeeActivity.ShowInterstitialAd("admob");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void imobileInterstitialIsReadyAfterItsCallbackAndShows() {
		// This unit counts as loaded straight after launch, and its interstitial appears as a
		// dialog rather than a started activity.
		assertTrue(CoffeeActivity.IsLoadedInterstitialAd("imobile"));
		CoffeeActivity.ShowInterstitialAd("imobile");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void imobileBannerOpensOnePanelAndASecondShowMakesItVisibleAgain() {
		// The first show adds the banner as its own window, which panels() picks up; its first
		// child is a TextView reading "AD".
		CoffeeActivity.ShowBannerAd("imobile");
		shadowOf(Looper.getMainLooper()).idle();
		List<LinearLayout> panels = panels();
		assertEquals(1, panels.size());
		assertEquals("AD", ((TextView) panels.get(0).getChildAt(0)).getText().toString());

		CoffeeActivity.HideBannerAd("imobile");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, panels.get(0).getVisibility());
		CoffeeActivity.ShowBannerAd("imobile");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, panels.get(0).getVisibility());
		// After hide and show, the window list still holds the very same single panel, so a second
		// show reuses it instead of adding a window.
		assertEquals(panels, panels());
	}

	@Test
	public void anUnknownUnitNameDoesNothing() {
		// Every call is made with a name no unit was registered under; the checks below confirm
		// that no panel window, no dialog and no loaded state resulted.
		CoffeeActivity.ShowBannerAd("unknown");
		CoffeeActivity.HideBannerAd("unknown");
		CoffeeActivity.ShowInterstitialAd("unknown");
		CoffeeActivity.HideInterstitialAd("unknown");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(CoffeeActivity.IsLoadedInterstitialAd("unknown"));
		assertTrue(panels().isEmpty());
		assertNull(ShadowDialog.getLatestDialog());
	}

	/**
	 * Collects the LinearLayout roots of every window added through the activity's window manager;
	 * other root view types are not counted as panels.
	 */
	private List<LinearLayout> panels() {
		ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
		List<LinearLayout> panels = new ArrayList<LinearLayout>();
		for (View view : windowManager.getViews()) {
			if (view instanceof LinearLayout) {
				panels.add((LinearLayout) view);
			}
		}
		return panels;
	}
}
