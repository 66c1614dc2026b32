/*
 * Contract for an analytics backend: screen views, event hits and dispatching queued hits.
 */
package jp.lannero.lib.model.interfaces;

public interface AnalyticsInterface {
    public void sendScreen(String name);
    public void sendTrack(String category, String action, String label);
    public void dispatchTracking();
}
