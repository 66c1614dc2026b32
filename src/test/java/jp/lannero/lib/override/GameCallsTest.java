/*
 * Checks the CoffeeActivity calls that work without any unit: app exit, device info, network
 * state, URLs, other apps, clipboard, sharing, rewarded shares, UUIDs and the offer wall. Each
 * test launches a fresh AppActivity and captures System.out, where the game's callbacks are
 * printed as "game: ..." lines. Started intents are read from the activity's shadow, and shares
 * are answered with results fed back through receiveResult or onActivityResult. Rewards are
 * counted in the printed text, and offer-wall calls are checked through the log tag the reward SDK
 * writes to.
 */
package jp.lannero.lib.override;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.UUID;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

/** The game's calls that need no unit. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
	/**
	 * The component that the sharing tests register as the handler for plain-text sends; shares
	 * made with a result must target it.
	 */
	private static final ComponentName TWITTER = new ComponentName("com.twitter.android", "com.twitter.composer.ComposerActivity");

	private AppActivity activity;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream console;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		console = System.out;
		System.setOut(new PrintStream(printed, true));
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	@Test
	public void terminateAppFinishesTheActivity() {
		CoffeeActivity.TerminateApp();
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "ja-rJP")
	public void deviceInfoComesFromTheLocaleAndTheBuild() {
		// Build values are set on the shadow before the calls, which read them at call time.
		ShadowBuild.setModel("SO-01K");
		ShadowBuild.setVersionRelease("15");
		assertEquals("ja", CoffeeActivity.GetLanguage());
		assertEquals("SO-01K", CoffeeActivity.GetModelName());
		assertEquals("15", CoffeeActivity.GetOSVersion());
	}

	@Test
	public void isNetworkedFollowsTheActiveNetwork() {
		assertTrue(CoffeeActivity.IsNetworked());
		// With no active network info, IsNetworked must report false.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(CoffeeActivity.IsNetworked());
	}

	@Test
	public void openURLStartsAViewIntent() {
		CoffeeActivity.OpenURL("https://example.com/page");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://example.com/page"), started.getData());
	}

	@Test
	public void otherAppsAreFoundAndStartedByPackageName() {
		// The package is installed, and its Main activity is given a MAIN/LAUNCHER filter, so that
		// a launch intent can be resolved for it.
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		shadowOf(activity.getPackageManager()).installPackage(other);
		ComponentName main = new ComponentName("com.example.other", "com.example.other.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);

		assertTrue(CoffeeActivity.IsInstalled("com.example.other"));
		assertFalse(CoffeeActivity.IsInstalled("com.example.missing"));
		assertFalse(CoffeeActivity.IsInstalled(""));

		// An empty name and an uninstalled one both start nothing; only the installed package's
		// launcher activity is started.
		CoffeeActivity.ExecApp("");
		CoffeeActivity.ExecApp("com.example.missing");
		assertNull(shadowOf(activity).getNextStartedActivity());
		CoffeeActivity.ExecApp("com.example.other");
		assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void copyToClipboardPutsTheTextOnTheClipboard() {
		CoffeeActivity.CopyToClipboard("score", "1200 points");
		// The clipboard write is posted to the main thread, so the looper must run before the clip
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("1200 points", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void sharesSendPlainText() {
		CoffeeActivity.SendTwitter("to twitter");
		CoffeeActivity.SendFacebook("to facebook");
		// getNextStartedActivity hands back the newest start first, so the Facebook share is
		// checked before the Twitter one.
		for (String text : new String[] {"to facebook", "to twitter"}) {
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, started.getAction());
			assertEquals("text/plain", started.getType());
			assertEquals(text, started.getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	@Test
	public void aSharedResultPaysTheRewardOnce() {
		// Without the registered composer the share would not resolve to the component checked
		// below.
		addTwitter();
		CoffeeActivity.SendTwitterWithResult("I jumped", "reward");
		// Android returns no result for a negative request code, and "reward" hashes below zero.
		assertTrue(shadowOf(activity).peekNextStartedActivityForResult().requestCode >= 0);
		Intent share = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals(TWITTER, share.getComponent());
		assertEquals("I jumped", share.getStringExtra(Intent.EXTRA_TEXT));

		// A canceled result pays nothing, the first OK pays once, and a repeated OK for the same
		// share pays nothing more, so a reward is spent once it is paid.
		shadowOf(activity).receiveResult(share, Activity.RESULT_CANCELED, null);
		assertEquals(0, rewards("reward"));
		shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null);
		assertEquals(1, rewards("reward"));
		shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null);
		assertEquals(1, rewards("reward"));
	}

	@Test
	public void anotherRequestOrAnEmptyTagPaysNothing() {
		addTwitter();
		CoffeeActivity.SendTwitterWithResult("I jumped", "reward");
		// A result for another request code must not pay the pending "reward" tag, and a share
		// made with an empty tag must pay nothing even when it succeeds.
		activity.onActivityResult("other".hashCode(), Activity.RESULT_OK, null);
		CoffeeActivity.SendTwitterWithResult("no reward", "");
		activity.onActivityResult("".hashCode(), Activity.RESULT_OK, null);
		assertFalse(printed.toString().contains("giveIncentive"));
	}

	@Test
	public void imagesFromTheAssetsAndFromAFileAreSharedWithTheText() throws Exception {
		addTwitter();
		// Copies the bundled share.png into the files directory so that one share reads an asset
		// path and the other reads a plain file.
		File file = new File(activity.getFilesDir(), "shot.png");
		try (InputStream in = activity.getAssets().open("share.png"); FileOutputStream out = new FileOutputStream(file)) {
			in.transferTo(out);
		}
		// The path points inside the APK's assets folder, so the image is read from the assets
		// rather than from disk.
		CoffeeActivity.SendTwitterWithImage("from assets", "/data/app/base.apk/assets/share.png", "image");
		CoffeeActivity.SendTwitterWithImage("from a file", file.getPath(), "image");

		// Newest first again; each image is exposed through a media content URI, and both shares
		// answer OK under the same tag.
		for (String text : new String[] {"from a file", "from assets"}) {
			Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
			assertEquals(TWITTER, share.getComponent());
			assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));
			Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
			assertEquals("media", image.getAuthority());
			shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null);
		}
		// Two successful shares under "image" still pay once.
		assertEquals(1, rewards("image"));
	}

	@Test
	public void createUUIDMakesANewIdEachCall() {
		String first = CoffeeActivity.CreateUUID();
		// Parsing and reprinting the string must give it back unchanged, so the id is already in
		// canonical UUID form.
		assertEquals(first, UUID.fromString(first).toString());
		assertNotEquals(first, CoffeeActivity.CreateUUID());
	}

	@Test
	public void theOfferWallGetsItsSitePairAndEveryResultReportsTheInstall() {
		CoffeeActivity.ShowOfferWall("1234", "player-1");
		assertLogged("showOfferwall site=YOUR_SITE_ID/YOUR_SITE_KEY media=1234 identifier=player-1");
		try {
			// A media id that is not numeric is not caught; the NumberFormatException reaches the
			// caller.
			CoffeeActivity.ShowOfferWall("media", "player-1");
			fail("a media id that is not a number is handed back to the caller");
		} catch (NumberFormatException expected) {
		}

		// Any request code and result code, here 7 with a cancel, makes the activity report the
		// install action.
		activity.onActivityResult(7, Activity.RESULT_CANCELED, null);
		assertLogged("sendAction site=YOUR_ACTION_SITE_ID/YOUR_ACTION_SITE_KEY campaign=YOUR_CAMPAIGN_ID thanks=install callback=ekizou://greereward");
	}

	private void addTwitter() {
		IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
		try {
			send.addDataType("text/plain");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			// addDataType declares a checked exception; this MIME type is valid, so it is rethrown
			// unchecked.
			throw new IllegalStateException(e);
		}
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(TWITTER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(TWITTER, send);
	}

	private int rewards(String tag) {
		// Counts the occurrences by splitting with limit -1, which keeps trailing empty pieces.
		// For example, "x" + marker + "y" + marker splits into 3 pieces, giving 2. The tag is
		// placed into the regex unescaped.
		return printed.toString().split("game: giveIncentive\\(" + tag + ",1\\)", -1).length - 1;
	}

	/**
	 * Matches whole messages exactly under the GreeAdsReward tag.
	 */
	private static void assertLogged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GreeAdsReward")) {
			if (item.msg.equals(message)) {
				return;
			}
		}
		fail("the reward SDK was not handed: " + message);
	}
}
