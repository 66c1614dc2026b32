package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

/**
 * StartApp as an installed app runs it: Android grants the permissions that the manifest asks for
 * at install time, which Robolectric leaves to the test, before the application starts.
 */
public class InstalledStartApp extends StartApp {
	@Override
	public void onCreate() {
		try {
			shadowOf(this).grantPermissions(getPackageManager()
					.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
