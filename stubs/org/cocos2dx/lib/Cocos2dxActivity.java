/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity: the engine and its renderer are not
 * rebuilt here. Its onCreate, as the engine's does, sets a content view for the game (a plain view
 * that shows) and loads the game's native library (stubs/native/game.c).
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.loadLibrary("cocos2dcpp");
		View gameView = new View(this);
		gameView.setBackgroundColor(Color.rgb(40, 90, 160));
		setContentView(gameView);
	}
}
