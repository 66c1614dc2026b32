/*
 * Supplies a tracking id string, the number 180 and true to CoffeeApp's constructor.
 */
package org.cocos2dx.cpp;

import jp.lannero.lib.override.CoffeeApp;

public class StartApp extends CoffeeApp {

	public StartApp() {
		// 引数の文字列をGoogleAnalyticsのid文字列に変更してください
		super("UA-00000000-0", 180, true);
	}
}
