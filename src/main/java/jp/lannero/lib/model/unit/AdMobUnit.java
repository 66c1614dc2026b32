/*
 * Wraps Google Mobile Ads for the activity: a banner AdView added to the activity's main layout,
 * and an interstitial that reloads itself after each close. The create methods build each ad and
 * start loading it. The show and hide calls post their view changes to the UI thread, so they can
 * come from other threads, and each does nothing until its create method has run. The lifecycle
 * overrides forward pause, resume and destroy to the banner around the base unit's handling,
 * pausing the banner before the base and resuming it after.
 */
package jp.lannero.lib.model.unit;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import jp.lannero.lib.model.BaseUnit;
import jp.lannero.lib.model.interfaces.BannerAdInterface;
import jp.lannero.lib.model.interfaces.InterstitialAdInterface;
import jp.lannero.lib.override.CoffeeActivity;

public class AdMobUnit extends BaseUnit implements BannerAdInterface, InterstitialAdInterface {

    private AdView admobView = null;
    private InterstitialAd admobInterstitial = null;
    // Set by the ad listener as well as by the check that isLoadedInterstitialAd posts, so a call
    // from the game thread reads an answer without waiting for the UI thread.
    private volatile boolean admobInterstitialLoaded = false;

    public AdMobUnit(CoffeeActivity activity) {
        super(activity);
    }

    /* Banner広告 */
    public void createBannerAd(String unit_id, ViewGroup.LayoutParams layout, String test_device) {
        // Unlike show and hide, this touches views directly on the calling thread, so callers need
        // to be on the UI thread.
        this.admobView = new AdView(this.baseActivity);
        this.admobView.setAdUnitId(unit_id);
        this.admobView.setAdSize(AdSize.BANNER);
        this.baseActivity.getMainLayout().addView(this.admobView, layout);

        AdRequest adRequest;
        // An empty test_device requests normal ads; any other value is registered as a test device
        // for this request. A null value throws here, before any request is made.
        if (test_device.equals("")) {
            adRequest = new AdRequest.Builder().build();
        } else {
            adRequest = new AdRequest.Builder().addTestDevice(test_device).build();
        }
        this.admobView.loadAd(adRequest);
    }
    public void showBannerAd() {
        if (this.admobView != null) {
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdMobUnit.this.admobView.setVisibility(View.VISIBLE);
                }
            });
        }
    }
    public void hideBannerAd() {
        if (this.admobView != null) {
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdMobUnit.this.admobView.setVisibility(View.GONE);
                }
            });
        }
    }

    /* Interstitial広告 */
    public void createInterstitialAd(String unit_id) {
        this.admobInterstitial = new InterstitialAd(baseActivity);
        this.admobInterstitial.setAdUnitId(unit_id);
        // The listener keeps the flag in step: true once an ad arrives, and false on close. A
        // close then issues a fresh request, so the next show has an ad ready without another
        // create call.
        this.admobInterstitial.setAdListener(new AdListener() {
            @Override public void onAdLoaded() {
                AdMobUnit.this.admobInterstitialLoaded = true;
            }
            @Override public void onAdClosed() {
                AdMobUnit.this.admobInterstitialLoaded = false;
                AdMobUnit.this.admobInterstitial.loadAd(new AdRequest.Builder().build());
            }
        });
        // First load starts here; until onAdLoaded fires, isLoaded is false and a show call does
        // nothing.
        this.admobInterstitial.loadAd(new AdRequest.Builder().build());
    }
    public void showInterstitialAd() {
        if (this.admobInterstitial != null) {
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked on the UI thread at show time, so a show request made before loading
                    // finishes is dropped rather than queued.
                    if (AdMobUnit.this.admobInterstitial.isLoaded()) {
                        AdMobUnit.this.admobInterstitial.show();
                    }
                }
            });
        }
    }
    /**
     * Nothing to do here: the full-screen ad is closed through the SDK, and onAdClosed then
     * reloads it.
     */
    public void hideInterstitialAd() { }
    public boolean isLoadedInterstitialAd() {
        // Without a created interstitial the answer is false.
        boolean loaded = false;
        if (this.admobInterstitial != null) {
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdMobUnit.this.admobInterstitialLoaded = AdMobUnit.this.admobInterstitial.isLoaded();
                }
            });
            loaded = this.admobInterstitialLoaded;
        }

        return loaded;
    }

    /* コールバック関係 */
    @Override
    public void pause() {
        if (this.admobView != null) {
            this.admobView.pause();
        }

        super.pause();
    }
    @Override
    public void resume() {
        super.resume();

        if (this.admobView != null) {
            this.admobView.resume();
        }
    }
    @Override
    public void destroy() {
        if (this.admobView != null) {
            // Cleared so that later show and hide calls skip the destroyed view; the interstitial
            // is left as it is.
            this.admobView.destroy();
            this.admobView = null;
        }

        super.destroy();
    }
}
