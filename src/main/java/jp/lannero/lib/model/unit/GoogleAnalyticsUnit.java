/*
 * Sends screen views and event hits through the app-wide tracker taken from CoffeeApp when the
 * unit is built, and can push queued hits out at once. When no tracker was available at
 * construction, both send methods do nothing, while dispatching does not depend on the tracker.
 */
package jp.lannero.lib.model.unit;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import jp.lannero.lib.model.BaseUnit;
import jp.lannero.lib.model.interfaces.AnalyticsInterface;
import jp.lannero.lib.override.CoffeeActivity;
import jp.lannero.lib.override.CoffeeApp;

public class GoogleAnalyticsUnit extends BaseUnit implements AnalyticsInterface {
    private Tracker trackerAnalytics = null;

    public GoogleAnalyticsUnit(CoffeeActivity activity) {
        super(activity);
        this.trackerAnalytics = CoffeeApp.getTracker();
    }

    public void sendScreen(String name) {
        if (this.trackerAnalytics != null) {
            // The name is set on the tracker itself, so it stays attached to later hits as well,
            // not only to this screen view.
            this.trackerAnalytics.setScreenName(name);
            this.trackerAnalytics.send(new HitBuilders.AppViewBuilder().build());
        }
    }
    public void sendTrack(String category, String action, String label) {
        if (this.trackerAnalytics != null) {
            this.trackerAnalytics.send(new HitBuilders.EventBuilder()
                            .setCategory(category)
                            .setAction(action)
                            .setLabel(label)
                            .build()
            );
        }
    }

    public void dispatchTracking() {
        GoogleAnalytics.getInstance(baseActivity.getBaseContext()).dispatchLocalHits();
    }
}
