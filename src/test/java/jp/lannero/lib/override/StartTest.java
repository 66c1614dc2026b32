/*
 * Checks what the activity's start sets up: the tracker, the full-screen and keep-screen-on flags,
 * and the scale and margins that fit the design size to the display. It also checks the main
 * layout, the registered units, lifecycle forwarding and the splash. The design size lives in
 * static CoffeeActivity fields that a long display changes, so they are reset after each test.
 */
package jp.lannero.lib.override;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.lannero.lib.model.BaseUnit;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The start and the splash. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void restoreDesignSize() {
		// DSP_W and DSP_H are static and outlive the activity; the long-display test raises DSP_H
		// to 1136, so both are set back to 640x960 for the tests that follow.
		CoffeeActivity.DSP_W = 640;
		CoffeeActivity.DSP_H = 960;
	}

	@Test
	public void startSetsUpTheAppFitsTheDisplayAndForwardsTheLifecycleToEveryUnit() {
		// The activity is only created here, so the probe unit can be added before start and sees
		// every later lifecycle step.
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).create();
		AppActivity activity = controller.get();
		final List<String> calls = new ArrayList<String>();
		activity.addUnit("probe", new BaseUnit(activity) {
			@Override public void start() { calls.add("start"); }
			@Override public void resume() { calls.add("resume"); }
			@Override public void pause() { calls.add("pause"); }
			@Override public void stop() { calls.add("stop"); }
			@Override public void destroy() { calls.add("destroy"); }
		});
		controller.start().resume().visible();

		// The start has set the tracker id that analytics hits carry.
		assertEquals("UA-00000000-0", CoffeeApp.getTracker().get("&tid"));
		int flags = activity.getWindow().getAttributes().flags;
		assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Robolectric's default display is 320x470: the 640x960 design is limited by its height.
		assertEquals(960f / 470f, activity.scaleMaster, 1e-4f);
		// The scaled design is 640 × 470 / 960 ≈ 313.3 px wide, which leaves (320 − 313.3) / 2 ≈
		// 3.33 px on each side.
		assertEquals((320f - 640f * 470f / 960f) / 2f, activity.marginWidth, 1e-3f);
		assertEquals(0f, activity.marginHeight, 0f);
		// The main layout is attached directly to the activity's content view.
		assertSame(activity.findViewById(android.R.id.content), activity.getMainLayout().getParent());
		assertTrue(activity.isContainsUnit("admob"));
		assertTrue(activity.isContainsUnit("imobile"));
		assertTrue(activity.isContainsUnit("analytics"));

		// Tearing down through the controller must reach the probe in order, after the start and
		// resume recorded above.
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("start", "resume", "pause", "stop", "destroy"), calls);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void aLongDisplayWidensTheDesignTo1136() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

		// 1080x1920: the design becomes 640x1136, limited by its width, with 1.5 px margins.
		assertEquals(1136, CoffeeActivity.DSP_H);
		// Scale 640 / 1080 ≈ 0.593; the 1136-high design becomes 1136 × 1080 / 640 = 1917 px,
		// leaving 3 px of the 1920 to split.
		assertEquals(640f / 1080f, activity.scaleMaster, 1e-5f);
		assertEquals((1920f - 1136f * 1080f / 640f) / 2f, activity.marginHeight, 1e-2f);
		assertEquals(0f, activity.marginWidth, 0f);
	}

	@Test
	public void hideSplashRemovesTheSplashOnceAndASecondCallDoesNothing() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Launch leaves one ImageView in the main layout, the splash.
		assertEquals(1, splashes(activity));

		CoffeeActivity.HideSplash();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, splashes(activity));
		// The child count is saved after the first removal so the second HideSplash can be shown
		// to remove nothing else.
		int children = activity.getMainLayout().getChildCount();

		CoffeeActivity.HideSplash();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(children, activity.getMainLayout().getChildCount());
	}

	/**
	 * Counts the ImageView children of the main layout, which is how the splash is found.
	 */
	private static int splashes(AppActivity activity) {
		int count = 0;
		for (int i = 0; i < activity.getMainLayout().getChildCount(); i++) {
			if (activity.getMainLayout().getChildAt(i) instanceof ImageView) {
				count++;
			}
		}
		return count;
	}
}
