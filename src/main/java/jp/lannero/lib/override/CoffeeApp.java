/*
 * Creates one Analytics tracker when the process starts and exposes it statically through
 * getTracker, which returns null until onCreate has run.
 */
package jp.lannero.lib.override;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

public class CoffeeApp extends Application {
	
	protected static GoogleAnalytics analytics = null;
    protected static Tracker tracker = null;
    
    private String analyticsTrackingId = "";

	public CoffeeApp(){
		
	}
	
	/**
	 * Android creates the Application through the no-arg constructor, so a subclass passes its
	 * settings here from its own constructor. The no-arg form keeps an empty tracking id and a
	 * period of 0.
	 */
	public CoffeeApp(String tracking_id,int interval,boolean log){
		analyticsTrackingId = tracking_id;
    	analyticsDispatchInterval = interval;
    	analyticsLogging = log;
	}

    /**
     * Field initializers run before any constructor body wherever they are declared, so these
     * defaults never undo the constructor's values.
     */
    private int analyticsDispatchInterval = 0;
    private boolean analyticsLogging = false;

	@Override
    public void onCreate() {
        super.onCreate();
        
        analytics = GoogleAnalytics.getInstance(this);
        
        analytics.setLocalDispatchPeriod(analyticsDispatchInterval);
        if (analyticsLogging==true){
        	analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
        }
        
        tracker = analytics.newTracker(analyticsTrackingId);
    }
	
	synchronized public static Tracker getTracker() {
        return tracker;
	}
	
}
