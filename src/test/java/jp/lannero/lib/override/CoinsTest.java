/*
 * Checks the coin lookup: the game posts a user id, the app queries an ApiServer on port 18080 and
 * reports the coin count back to the game. The game's callbacks are printed to System.out as
 * "game: ..." lines, so each test captures standard output and compares it. The server is started
 * before each test and stopped after, and the console is restored last.
 */
package jp.lannero.lib.override;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apiserver.ApiServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Coins, against the API server stand-in on the port that api_server_url names. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream console;
	private ApiServer server;

	@Before
	public void launch() throws Exception {
		Robolectric.buildActivity(AppActivity.class).setup();
		console = System.out;
		// The game callbacks print to System.out, so it is swapped for a buffer with autoflush
		// until stop() puts the saved stream back.
		System.setOut(new PrintStream(printed, true));
		// Only "player-1" is known to the server, with 120 coins.
		server = new ApiServer(18080, Collections.singletonMap("player-1", 120));
	}

	@After
	public void stop() {
		server.stop();
		System.setOut(console);
	}

	@Test
	public void aPostedIdGetsThatUsersCoinsToTheGame() throws Exception {
		// The output is trimmed because the callback line ends with a line break.
		post("player-1");
		assertEquals("game: showCoin(120)", printed.toString().trim());
	}

	@Test
	public void anUnknownIdGetsNoCoins() throws Exception {
		post("player-2");
		assertEquals("game: showCoin(0)", printed.toString().trim());
	}

	@Test
	public void nothingReachesTheGameWhenTheServerIsDown() throws Exception {
		// Stopping the server early makes the request fail; nothing may be printed, not even a
		// line break, so this assert skips the trim.
		server.stop();
		post("player-1");
		assertEquals("", printed.toString());
	}

	/**
	 * PostApiServer runs in the background: the test waits up to 10 seconds on the
	 * CoffeeActivity.post future, then runs the main looper so the reply reaches the game.
	 */
	private static void post(String userId) throws Exception {
		CoffeeActivity.PostApiServer(userId);
		CoffeeActivity.post.get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
