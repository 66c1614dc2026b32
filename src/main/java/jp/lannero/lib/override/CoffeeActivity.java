/*
 * Hosts a Cocos2d-x game and gives native game code a set of static entry points for platform
 * services. onCreate fits the design resolution to the display, adds a full-screen FrameLayout,
 * then calls initCustom so a subclass can register named BaseUnit plugins. Each lifecycle callback
 * is then forwarded to every non-null registered unit. The static methods reach the live instance
 * through mActivity, so none may run before onCreate. Share requests register a tag whose request
 * code onActivityResult turns into a native giveIncentive call. Local pushes are alarms whose tags
 * are kept in shared preferences so they can all be cancelled later.
 */
package jp.lannero.lib.override;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jp.lannero.lib.model.BaseUnit;
import jp.lannero.lib.model.interfaces.AchievementInterface;
import jp.lannero.lib.model.interfaces.AnalyticsInterface;
import jp.lannero.lib.model.interfaces.BannerAdInterface;
import jp.lannero.lib.model.interfaces.IconAdInterface;
import jp.lannero.lib.model.interfaces.InterstitialAdInterface;
import jp.lannero.lib.model.interfaces.LeaderBoardInterface;
import jp.lannero.lib.model.interfaces.PurchaseInterface;
import jp.lannero.lib.model.interfaces.RewardAdInterface;
import jp.lannero.lib.model.interfaces.WallAdInterface;

import net.gree.reward.sdk.GreeAdsReward;

import org.cocos2dx.lib.Cocos2dxActivity;

public class CoffeeActivity extends Cocos2dxActivity {
	
	
	/**
	 * Holds only the most recent task started by PostApiServer; each call replaces it.
	 */
	static PostAsyncTask post;
	
	//*****************************************************************************
	//Static Constuants/Variables
	//*****************************************************************************
	
	
	private static String siteID = "YOUR_SITE_ID";
	private static String siteKey = "YOUR_SITE_KEY";

	/**
	 * This pair is used by onActivityResult to report an action to the reward SDK, while siteID
	 * and siteKey above are used only by ShowOfferWall.
	 */
	private static String _siteID = "YOUR_ACTION_SITE_ID";
	private static String _siteKey = "YOUR_ACTION_SITE_KEY";
	
	private static String _campaignID = "YOUR_CAMPAIGN_ID";
	private static String _thanksID = "install";
	private static String _callbackURL = "ekizou://greereward";
	
	/**
	 * Name of the preferences file that maps each scheduled local-push tag, as a string key, to
	 * the same int, read back by RemoveAllLocalPush.
	 */
	private static final String LOCAL_PUSH_TAGS = "local_push_tags";

	
	/**
	 * Set in onCreate; every static entry point dereferences it, so they all need onCreate to have
	 * run.
	 */
	protected static CoffeeActivity mActivity = null;

	/**
	 * Design resolution, portrait 640x960 by default. These are static and onCreate rewrites them
	 * on long displays, so a widened value stays for the rest of the process.
	 */
	protected static int DSP_W = 640;
	protected static int DSP_H = 960;
	protected Handler mHandler = null;
	
	protected float screenWidth = DSP_W;
	protected float screenHeight = DSP_H;
	protected float gameWidth = 0.0f;
	protected float gameHeight = 0.0f;
	/**
	 * Offsets and scale set in onCreate to centre the design area inside the display.
	 */
	protected float marginWidth = 0.0f;
	protected float marginHeight = 0.0f;
	protected float scaleMaster = 1.0f;
	
	protected boolean isLongScreen = false;
	
	protected FrameLayout mainLayout = null;
	private ImageView splashView = null;
	
	/**
	 * Every plugin by name, and the lifecycle callbacks reach all non-null entries. The typed
	 * fields below point at units also held here.
	 */
	protected Map<String,BaseUnit> unitList = null;
	protected LeaderBoardInterface leaderBoardUnit = null;
	protected AchievementInterface achievementUnit = null;
	protected PurchaseInterface purchaseUnit = null;
	protected AnalyticsInterface analyticsUnit = null;
	/**
	 * Maps a share tag to a one-entry map from its request code to the incentive count (1 as
	 * written), consumed by onActivityResult.
	 */
	private Map<String,Map<Integer,Integer> > incentiveMap = null;
	
	/**
	 * Implemented in native code and called from Java to notify the game.
	 */
	private native static void giveIncentive(String tag,int count);
	private native static void appFinish();
	private native static void showCoin(int count);
	private String clipboardLabel = "";
	private String clipboardText = "";
	
	//****************************************************************************
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		System.out.println("onCreate()");
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		mActivity = this;
		mHandler = new Handler();
		
		splashView = null;
    	
		// Fresh maps on each onCreate, so no units or pending tags carry over from an earlier
		// instance.
		unitList = new HashMap<String,BaseUnit>();
    	leaderBoardUnit = null;
    	achievementUnit = null;
    	purchaseUnit = null;
    	analyticsUnit = null;
    	incentiveMap = new HashMap<String,Map<Integer,Integer> >();
    	
    	clipboardLabel = "";
    	clipboardText = "";
    	
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		
		float dispWidth = disp.getWidth();
		float dispHeight = disp.getHeight();
		
		// Orientation follows the design size: 640x960 is portrait, so the short side is the width
		// and dispScale is height over width.
		boolean isLandscape = (DSP_W>DSP_H)?true:false;
		int dspShortSide = (isLandscape)?DSP_H:DSP_W;
		float dispScale = (isLandscape)?(dispWidth/dispHeight):(dispHeight/dispWidth);
		// On long (16:9 or wider) displays, stretch the long side to the 1136x640 ratio
		if (dispScale>=1.775f){
			if (isLandscape){
				DSP_W = dspShortSide * 1136 / 640;
			}
			else {
				// Example, 1080x1920 display: dispScale is 1.778, so DSP_H becomes 640*1136/640 =
				// 1136; scaleX 0.593 then beats scaleY 0.592, giving marginHeight of about 1.5.
				DSP_H = dspShortSide * 1136 / 640;
			}
		}
		
		// Design pixels per display pixel on each axis. The larger factor wins so the whole design
		// area fits, and the other axis gets a margin. Example, 768x1024 display: dispScale 1.33
		// leaves 640x960, scaleX 0.833, scaleY 0.9375, so the width becomes 640/0.9375 = 682.7 and
		// marginWidth is (768 - 682.7)/2 = 42.7.
		float scaleX = DSP_W / dispWidth;
		float scaleY = DSP_H / dispHeight;
		
		marginWidth = 0.0f;
		marginHeight = 0.0f;
		scaleMaster = 1.0f;
		
		if (scaleX>scaleY){
			float gameHeight = DSP_H / scaleX;
			marginHeight = (dispHeight - gameHeight) / 2.0f;
			scaleMaster = scaleX;
		}
		else {
			float gameWidth = DSP_W / scaleY;
			marginWidth = (dispWidth - gameWidth) / 2.0f;
			scaleMaster = scaleY;
		}
		
		// Overlay layer added on top of the content the superclass set up; the splash goes here
		// and getMainLayout hands it out.
		mainLayout = new FrameLayout(this);
		addContentView(mainLayout,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
		
		// Runs last, after mainLayout exists, so a subclass can register units and show a splash
		// here; units added here also receive the onStart that follows.
		initCustom();
	}

	@Override
    public void onStart(){
    	
    	System.out.println("onStart()");
    	
    	super.onStart();
    	
    	// addUnit may store null, hence the check in this and every other forwarding loop.
    	for (BaseUnit unit:unitList.values()){
    		if (unit!=null)
    			unit.start();
    	}
    	
	}
	
	protected void onPause(){
		System.out.println("onPause()");
		
		// Units are paused before the superclass's own pause work and resumed only after its
		// resume work.
		for (BaseUnit unit:unitList.values()){
    		if (unit!=null)
    			unit.pause();
    	}
		
		super.onPause();
	}
	
	protected void onResume(){
		System.out.println("onResume()");
		
		super.onResume();
		
		for (BaseUnit unit:unitList.values()){
    		if (unit!=null)
    			unit.resume();
    	}
	}
	
	protected void onStop(){
		System.out.println("onStop()");
		
		// Stop and destroy also reach the units before the superclass call.
		for (BaseUnit unit:unitList.values()){
    		if (unit!=null)
    			unit.stop();
    	}
		
		super.onStop();
	}
	
	protected void onDestroy(){
		System.out.println("onDestroy()");
		
		for (BaseUnit unit:unitList.values()){
    		if (unit!=null)
    			unit.destroy();
    	}
		
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		
		super.onActivityResult(requestCode, resultCode, data);
	
		System.out.println("onActivityResult("+requestCode+","+resultCode+")");
		
		// Only RESULT_OK grants an incentive; any other result leaves the tag registered.
		if (resultCode==Activity.RESULT_OK){	
			// Request codes are tag.hashCode() values without the sign bit, so the result is matched
			// back to its tag by comparing against each stored code.
			Iterator<String> it = incentiveMap.keySet().iterator();
			while (it.hasNext()){
				String key = it.next();
				Map<Integer,Integer> incentive_data = incentiveMap.get(key);
				for (Integer incentive_idx:incentive_data.keySet()){
					if (incentive_idx==requestCode){
						// Removing through the iterator drops the tag mid-iteration, so each
						// registered share pays out once; break leaves the one-entry inner loop.
						it.remove();
						giveIncentive(key,incentive_data.get(incentive_idx));
						break;
					}
				}
			}
		}
		// Runs for every activity result, whatever its request code or outcome.
		GreeAdsReward.setAppInfo(_siteID, _siteKey, false);
		GreeAdsReward.sendAction(mActivity, _campaignID, _thanksID, _callbackURL);
	}
	
	//****************************************************************************
	
	protected void initCustom(){
		
	}
	
	public FrameLayout getMainLayout(){ return mainLayout; }
	/**
	 * A second unit under the same name replaces the first in the map, and the displaced unit gets
	 * no further lifecycle calls.
	 */
	public void addUnit(String unit_name,BaseUnit unit){ unitList.put(unit_name, unit); }
	public void removeUnit(String unit_name){ unitList.remove(unit_name); }
	public boolean isContainsUnit(String unit_name){
		return unitList.containsKey(unit_name);
	}
	/**
	 * Returns null both for unknown names and for names stored with null.
	 */
	public BaseUnit getUnit(String unit_name){
		if (isContainsUnit(unit_name)==false){
			return null;
		}
		return unitList.get(unit_name);
	}
	
	/**
	 * The argument must also extend BaseUnit or the cast throws. Putting it in unitList gives it
	 * lifecycle calls, and the field lets the static leaderboard methods reach it without a name;
	 * the three setters below work the same way.
	 */
	protected void setLeaderBoard(String name,LeaderBoardInterface leaderboard){
		addUnit(name,(BaseUnit)leaderboard);
		leaderBoardUnit = leaderboard;
	}
	
	protected void setAchievement(String name,AchievementInterface achievement){
		addUnit(name,(BaseUnit)achievement);
		achievementUnit = achievement;
	}
	
	protected void setPurchase(String name,PurchaseInterface purchase){
		addUnit(name,(BaseUnit)purchase);
		purchaseUnit = purchase;
	}
	
	protected void setAnalytics(String name,AnalyticsInterface analytics){
		addUnit(name,(BaseUnit)analytics);
		analyticsUnit = analytics;
	}
	
	/**
	 * Covers the game with a full-screen image until HideSplash removes it.
	 */
	protected void showSplash(int resid){
		splashView = new ImageView(this);
		splashView.setImageResource(resid);
		mainLayout.addView(splashView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	//****************************************************************************
	
	public static void HideSplash() { 
		// Posted to the handler made in onCreate, so the view changes run on that handler's thread
		// whichever thread calls this; with no splash shown it does nothing.
		mActivity.mHandler.post(
			new Runnable() {
				public void run() {
					if ((mActivity.mainLayout!=null)&&(mActivity.splashView!=null)){
						mActivity.splashView.setVisibility(View.INVISIBLE);	
						mActivity.mainLayout.removeView(mActivity.splashView);
						mActivity.splashView = null;
					}
				}
			}
		);
	}
	
	public static void TerminateApp(){
		mActivity.finish();
	}
	
	/**
	 * Language code of the current configuration locale, such as "en" or "ja".
	 */
	public static String GetLanguage(){
		return mActivity.getResources().getConfiguration().locale.getLanguage();
	}
	
	public static String GetModelName(){ return Build.MODEL; }
	public static String GetOSVersion(){ return Build.VERSION.RELEASE; }
	
	
	/**
	 * Reports true when the connectivity service is unavailable, otherwise whether an active
	 * network is connected.
	 */
	public static boolean IsNetworked(){
		boolean ret = true;
		ConnectivityManager conMgr = (ConnectivityManager)mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
            if ((activeNetwork != null) && activeNetwork.isConnected()){
                ret = true;
            } 
            else{
                ret = false;
            }
        }
        return ret;
	}
	
	public static void OpenURL(String url){
		Intent i = new Intent(Intent.ACTION_VIEW);
    	i.setData(Uri.parse(url));
    	mActivity.startActivity(i);
    }
	
	/**
	 * Both an empty name and a package the package manager can't find yield false.
	 */
	public static boolean IsInstalled(String package_name)
    {
        boolean ret = false;
        if (!package_name.equals("")){
            try {
                PackageManager pm = mActivity.getPackageManager();
                pm.getApplicationInfo(package_name, PackageManager.GET_META_DATA);
                ret = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return ret;
    }
    
    /**
     * Any exception while looking up or launching the app is swallowed, so a failure is silent.
     */
    public static void ExecApp(String package_name)
    {
        if (!package_name.equals("")){
            try {
                PackageManager pm = mActivity.getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage(package_name);
                mActivity.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }
	
	/**
	 * The runnable reads clipboardText when it runs, not when it is posted, so two quick calls
	 * both copy the later text. Only the text reaches the clipboard.
	 */
	public static void CopyToClipboard(String label,String str){
		mActivity.clipboardLabel = label;
		mActivity.clipboardText = str;
		mActivity.mHandler.post(new Runnable() {
			public void run() {
				ClipboardManager clipboard = (ClipboardManager)mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(mActivity.clipboardText);
			}
		});
	}
	
	/**
	 * Sends a plain-text ACTION_SEND to whatever app handles it; nothing is registered, so no
	 * incentive follows.
	 */
	public static void SendTwitter(String text){
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, text);
		mActivity.startActivity(i);		
	}
	
	public static void SendTwitterWithResult(String text,String tag){
		// The hash, with its sign bit cleared because Android returns no result for a negative
		// request code, becomes the request code that onActivityResult matches. An empty tag
		// registers nothing, but the share is still launched.
		int result_idx = (tag.hashCode() & Integer.MAX_VALUE);
		
		// Example: tag "abc" hashes to 96354 and keeps it, while a hash of -5 becomes 2147483643.
		// Registering the same tag again replaces its entry.
		if (!tag.equals("")){
			Map<Integer,Integer> incentive_data = new HashMap<Integer,Integer>();
			incentive_data.put(result_idx,1);
			mActivity.incentiveMap.put(tag,incentive_data);
		}
		
		try {
	        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	        shareIntent.setType("text/plain");
	        
	        shareIntent.putExtra(Intent.EXTRA_TEXT,text);
	        
	        	final String appName = "twitter";
	        	// Only resolved activities whose class name contains "twitter" are launched, each
	        	// with the same request code. If none match, nothing opens and the tag stays
	        	// registered.
	        	final List<ResolveInfo> activityList = mActivity.getPackageManager().queryIntentActivities(shareIntent, 0);
	        	final int len = activityList.size();
	        	for (int i=0;i<len;i++)
	        	{
	        		final ResolveInfo app = activityList.get(i);
	        		if (app.activityInfo.name.contains(appName))
	        		{
	        			final ActivityInfo activity = app.activityInfo;
	        			final ComponentName name = new ComponentName(activity.applicationInfo.packageName,activity.name);
	        			shareIntent.setComponent(name);
	        			mActivity.startActivityForResult(shareIntent,result_idx);
	        		}
	        	}
	    } catch (Exception e) {
	    }
	}
	
	
	/**
	 * Works like SendTwitterWithResult, but first saves the image to the media store and attaches
	 * it. Any failure in decoding, saving or launching is swallowed.
	 */
	public static void SendTwitterWithImage(String text,String filepath,String tag){
		int result_idx = (tag.hashCode() & Integer.MAX_VALUE);
		
		if (!tag.equals("")){
			Map<Integer,Integer> incentive_data = new HashMap<Integer,Integer>();
			incentive_data.put(result_idx,1);
			mActivity.incentiveMap.put(tag,incentive_data);
		}

		
		try {
			Bitmap bm = null;
			// A path containing "assets" is read from the APK assets using the part after
			// "assets/", so "/data/assets/img/a.png" opens "img/a.png"; other paths are decoded
			// from the file system.
			if (filepath.indexOf("assets")!=-1){
				int index = filepath.indexOf("assets/");
				index += "assets/".length();
				System.out.println("aaa="+filepath.substring(index));
				InputStream is = mActivity.getResources().getAssets().open(filepath.substring(index));
				bm = BitmapFactory.decodeStream(is);
				is.close();
			}
			else 
			{
				bm = BitmapFactory.decodeFile(filepath);
			}
			// Writes the bitmap into the shared image store, and the returned content URI string
			// is shared as the stream.
			String savepath = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), bm, "screenshot.png", null);
			
			
		    
		    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	        shareIntent.setType("text/plain");
	        
	        shareIntent.putExtra(Intent.EXTRA_TEXT,text);
        
	        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(savepath));
	        
	        	final String appName = "twitter";
	        	final PackageManager pm = mActivity.getPackageManager();
	        	final List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
	        	final int len = activityList.size();
	        	for (int i=0;i<len;i++)
	        	{
	        		final ResolveInfo app = activityList.get(i);
	        		if (app.activityInfo.name.contains(appName))
	        		{
	        			final ActivityInfo activity = app.activityInfo;
	        			final ComponentName name = new ComponentName(activity.applicationInfo.packageName,activity.name);
	        			shareIntent.setComponent(name);
	        			mActivity.startActivityForResult(shareIntent,result_idx);
	        		}
	        	}
	    } catch (Exception e) {
	    }
	}
	
	
	public static void SendFacebook(String text){
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, text);
		mActivity.startActivity(i);		
	}
	
	/**
	 * An empty message schedules nothing. The tag doubles as the PendingIntent request code, so
	 * registering a tag again updates its extras and replaces its alarm. interval is in seconds:
	 * 3600 fires an hour from now and wakes the device.
	 */
	public static void RegistLocalPush(String message,int interval,int tag){
		if (!message.equals("")){
			PendingIntent sender = getPendingIntent(message,tag);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.add(Calendar.SECOND, interval);
			
			AlarmManager am = (AlarmManager)mActivity.getSystemService(Activity.ALARM_SERVICE);
			am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
			// Remembered beyond the process, as the alarm is, for RemoveAllLocalPush.
			mActivity.getSharedPreferences(LOCAL_PUSH_TAGS, Context.MODE_PRIVATE).edit().putInt(String.valueOf(tag), tag).apply();
		}
	}
	
	/**
	 * Cancels the alarm but leaves its tag in preferences; RemoveAllLocalPush clears those.
	 */
	public static void RemoveLocalPush(int tag){
		PendingIntent sender = getPendingIntent(null,tag);	
		AlarmManager am = (AlarmManager)mActivity.getSystemService(Activity.ALARM_SERVICE);	
		am.cancel(sender);
	}
	
	public static void RemoveAllLocalPush(){
		SharedPreferences tags = mActivity.getSharedPreferences(LOCAL_PUSH_TAGS, Context.MODE_PRIVATE);
		// Every stored value is an Integer put by RegistLocalPush.
		for (Object tag:tags.getAll().values()){
			RemoveLocalPush((Integer)tag);
		}
		tags.edit().clear().apply();
	}
	
	private static PendingIntent getPendingIntent(String message,int tag){
		// Extras don't count when PendingIntents are matched, so RemoveLocalPush's call without a
		// message finds the one registered under the same tag.
		Intent intent = new Intent(mActivity, LocalPushReceiver.class);
		intent.putExtra(LocalPushReceiver.EXTRA_MESSAGE, message);
		intent.putExtra(LocalPushReceiver.EXTRA_TAG, tag);
		// The request code is the tag, so distinct tags give distinct alarms. FLAG_UPDATE_CURRENT
		// replaces the old extras, and FLAG_IMMUTABLE stops the receiver from altering the intent.
		return PendingIntent.getBroadcast(mActivity, tag, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
	
	/**
	 * Unknown names are ignored here and in HideUnit.
	 */
	public static void ShowUnit(String unit_name){
		BaseUnit unit = mActivity.getUnit(unit_name);
		if (unit!=null){
			unit.show();
		}
	}
	
	public static void HideUnit(String unit_name){
		BaseUnit unit = mActivity.getUnit(unit_name);
		if (unit!=null){
			unit.hide();
		}
	}
	
	/**
	 * The cast throws ClassCastException if the unit under this name doesn't implement the banner
	 * interface, while a missing name gives null and is ignored. The same holds for every ad
	 * method below.
	 */
	public static void ShowBannerAd(String name){
		BannerAdInterface unit = (BannerAdInterface)mActivity.getUnit(name);
		if (unit!=null){
			unit.showBannerAd();
		}
	}
	
	public static void HideBannerAd(String name){
		BannerAdInterface unit = (BannerAdInterface)mActivity.getUnit(name);
		if (unit!=null){
			unit.hideBannerAd();
		}
	}
	
	public static void ShowIconAd(String name){
		IconAdInterface unit = (IconAdInterface)mActivity.getUnit(name);
		if (unit!=null){
			unit.showIconAd();
		}
	}
	
	public static void HideIconAd(String name){
		IconAdInterface unit = (IconAdInterface)mActivity.getUnit(name);
		if (unit!=null){
			unit.hideIconAd();
		}
	}
	
	public static void ShowWallAd(String name){
		WallAdInterface unit = (WallAdInterface)mActivity.getUnit(name);
		if (unit!=null){
			unit.showWallAd();
		}
	}
	
	public static void HideWallAd(String name){
		WallAdInterface unit = (WallAdInterface)mActivity.getUnit(name);
		if (unit!=null){
			unit.hideWallAd();
		}
	}
	
	public static void ShowInterstitialAd(String name){
		InterstitialAdInterface unit = (InterstitialAdInterface)mActivity.getUnit(name);
		if (unit!=null){
			unit.showInterstitialAd();
		}
	}
	
	public static void HideInterstitialAd(String name){
		InterstitialAdInterface unit = (InterstitialAdInterface)mActivity.getUnit(name);
		if (unit!=null){
			unit.hideInterstitialAd();
		}
	}
	
	/**
	 * An absent unit reads as not loaded.
	 */
	public static boolean IsLoadedInterstitialAd(String name){
		InterstitialAdInterface unit = (InterstitialAdInterface)mActivity.getUnit(name);
		return (unit==null)?false:unit.isLoadedInterstitialAd();
	}
	
	public static void ShowRewardAd(String name,String tag){
		RewardAdInterface unit = (RewardAdInterface)mActivity.getUnit(name);
		if (unit!=null){
			unit.showRewardAd(tag);
		}
	}
	
	public static void HideRewardAd(String name,String tag){
		RewardAdInterface unit = (RewardAdInterface)mActivity.getUnit(name);
		if (unit!=null){
			unit.hideRewardAd(tag);
		}
	}
	
	public static boolean IsLoadedRewardAd(String name,String tag){
		RewardAdInterface unit = (RewardAdInterface)mActivity.getUnit(name);
		return (unit==null)?false:unit.isLoadedRewardAd(tag);
	}
	
	/**
	 * Without a leaderboard unit this reports false and the other leaderboard methods do nothing.
	 * The achievement, purchase and analytics methods below follow the same rule.
	 */
	public static boolean IsLoginedLeaderBoard(){
		return (mActivity.leaderBoardUnit==null)?false:mActivity.leaderBoardUnit.isLoginedLeaderBoard();
	}
	
	public static void LoginLeaderBoard(){
		if (mActivity.leaderBoardUnit!=null){
			mActivity.leaderBoardUnit.loginLeaderBoard();
		}
	}
	
	public static void ShowLeaderBoard(String leaderboard_name){
		if (mActivity.leaderBoardUnit!=null){
			mActivity.leaderBoardUnit.showLeaderBoard(leaderboard_name);
		}
	}
	
	public static void SendScore(String leaderboard_name,int score){
		if (mActivity.leaderBoardUnit!=null){
			mActivity.leaderBoardUnit.sendScore(leaderboard_name,score);
		}
	}
	
	public static boolean IsLoginedAchievement(){
		return (mActivity.achievementUnit==null)?false:mActivity.achievementUnit.isLoginedAchievement();
	}
	
	public static void LoginAchievement(){
		if (mActivity.achievementUnit!=null){
			mActivity.achievementUnit.loginAchievement();
		}
	}
	
	public static void ShowAchievement(){
		if (mActivity.achievementUnit!=null){
			mActivity.achievementUnit.showAchievement();
		}
	}
	
	public static void UnlockAchievement(String achievement_id){
		if (mActivity.achievementUnit!=null){
			mActivity.achievementUnit.unlockAchievement(achievement_id);
		}
	}
	
	public static void IncrementAchievement(String achievement_id,int val){
		if (mActivity.achievementUnit!=null){
			mActivity.achievementUnit.incrementAchievement(achievement_id,val);
		}
	}
	
	public static void ShowPurchase(String product_name){
		if (mActivity.purchaseUnit!=null){
			mActivity.purchaseUnit.showPurchase(product_name);
		}
	}
	
	public static void CheckPurchase(String product_name){
		if (mActivity.purchaseUnit!=null){
			mActivity.purchaseUnit.checkPurchase(product_name);
		}
	}
	
	public static void RestorePurchase(){
		if (mActivity.purchaseUnit!=null){
			mActivity.purchaseUnit.restorePurchase();
		}
	}
	
	public static void SendScreen(String screen_name){
		if (mActivity.analyticsUnit!=null){
			mActivity.analyticsUnit.sendScreen(screen_name);
		}
	}
	
	public static void SendTrack(String category,String action,String label){
		if (mActivity.analyticsUnit!=null){
			mActivity.analyticsUnit.sendTrack(category, action, label);
		}
	}
	
	public static void DispatchTracking(){
		if (mActivity.analyticsUnit!=null){
			mActivity.analyticsUnit.dispatchTracking();
		}
	}
	
	/**
	 * A random version 4 UUID in the 36-character hyphenated form, new on each call.
	 */
	public static String CreateUUID(){
		return UUID.randomUUID().toString();
	}
	
	/**
	 * mediaID must be a decimal integer string, or parseInt throws NumberFormatException. This
	 * uses siteID and siteKey, not the action pair.
	 */
	public static void ShowOfferWall(String mediaID, String identifier){
		int i = Integer.parseInt(mediaID);
		GreeAdsReward.setAppInfo(siteID, siteKey, false);
		GreeAdsReward.showOfferwall(mActivity, i, identifier);
	}
	
	/**
	 * Each call creates a new task because an AsyncTask can run only once.
	 */
	public static void PostApiServer(String usrId){
		post = new PostAsyncTask();
		post.execute(usrId);
	}
	
	/**
	 * Forwards the count to the native game code.
	 */
	public static void sendCoin(int coin){
		showCoin(coin);
	}
}
