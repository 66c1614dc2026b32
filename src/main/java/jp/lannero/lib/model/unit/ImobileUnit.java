/*
 * Drives the i-mobile SDK for an inline banner shown in its own panel window at the top, and for a
 * full-screen interstitial. The banner create method only stores spot ids; the first show
 * registers, starts and displays the spot on the UI thread. The interstitial create method
 * registers and starts its spot on the UI thread right away, so it has to run before
 * showInterstitialAd. A flag set by the SDK listener records interstitial readiness, and
 * isLoadedInterstitialAd returns it directly.
 */
package jp.lannero.lib.model.unit;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;
import jp.lannero.lib.model.BaseUnit;
import jp.lannero.lib.model.interfaces.BannerAdInterface;
import jp.lannero.lib.model.interfaces.InterstitialAdInterface;
import jp.lannero.lib.override.CoffeeActivity;

public class ImobileUnit extends BaseUnit implements  BannerAdInterface, InterstitialAdInterface{

    String PID;
    String MID;
    String SID;
    String InterstitialSID;
    /**
     * Holds the banner; null means the panel window has not been created yet, which is also what
     * hideBannerAd and destroy test.
     */
    LinearLayout layout = null;
    /**
     * Reset to false by each createInterstitialAd call and set true by the SDK's ready callback.
     */
    boolean InterstitialReadyFlg = false ;

    public ImobileUnit(CoffeeActivity activity) {
        super(activity);
    }

    /* Banner広告 */
    public void createBannerAd(String pid, String mid, String sid) {
        // Nothing is registered here; these ids are used on the first showBannerAd.
        this.PID = pid;
        this.MID = mid;
        this.SID = sid;

    }
    public void showBannerAd() {
        // The first call registers the spot and adds a new panel window. Later calls only make
        // that window visible again, and one posted before the first has run finds its window.
        if (this.layout == null) {
            this.baseActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if (ImobileUnit.this.layout != null) {
                        return;
                    }
                    WindowManager mWm = (WindowManager)ImobileUnit.this.baseActivity.getSystemService(Context.WINDOW_SERVICE);
                    ImobileUnit.this.layout = new LinearLayout(ImobileUnit.this.baseActivity);
                    ImobileSdkAd.registerSpotInline(ImobileUnit.this.baseActivity ,ImobileUnit.this.PID, ImobileUnit.this.MID, ImobileUnit.this.SID);
                    ImobileSdkAd.start(ImobileUnit.this.SID);
                    // The ad renders into the new LinearLayout, which is then placed in a window
                    // of its own rather than in the activity's main layout.
                    ImobileSdkAd.showAd(ImobileUnit.this.baseActivity ,ImobileUnit.this.SID ,ImobileUnit.this.layout,true);

                    WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
                    // A wrap-content panel at the top; FLAG_NOT_FOCUSABLE keeps key input going to
                    // the game window underneath.
                    mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
                    mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    mLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    mLayoutParams.gravity = Gravity.TOP;
                    mWm.addView(ImobileUnit.this.layout , mLayoutParams);
                }
            });
        }else{
            this.baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImobileUnit.this.layout.setVisibility(View.VISIBLE);
                }
            });

        }
    }
    public void hideBannerAd() {
        if (this.layout != null) {
            this.baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImobileUnit.this.layout.setVisibility(View.GONE);
                }
            });
        }
    }

    /* Interstitial広告 */
    public void createInterstitialAd(String pid, String mid, String sid) {
        // Cleared before re-registering, so readiness from an earlier spot is not reported for the
        // new one.
        InterstitialReadyFlg =false ;
        // Copied into finals for the posted Runnable; the spot id is kept in a field because
        // showInterstitialAd needs it later.
        final String interstitialPid = pid;
        final String interstitialMid = mid;
        this.InterstitialSID = sid;
        this.baseActivity.runOnUiThread(new Runnable() {
            public void run() {
                ImobileSdkAd.registerSpotFullScreen(ImobileUnit.this.baseActivity ,interstitialPid, interstitialMid, ImobileUnit.this.InterstitialSID);
                // The listener is bound to this spot id and handles only the ready event.
                ImobileSdkAd.setImobileSdkAdListener(ImobileUnit.this.InterstitialSID , new ImobileSdkAdListener() {
                    @Override
                    public void onAdReadyCompleted() {
                        InterstitialReadyFlg = true ;
                    }
                });
                ImobileSdkAd.start(ImobileUnit.this.InterstitialSID);
            }
        });
    }
    public void showInterstitialAd() {

        this.baseActivity.runOnUiThread(new Runnable() {
            public void run() {
                // No readiness check is made here, so callers can consult isLoadedInterstitialAd
                // first.
                ImobileSdkAd.showAd(ImobileUnit.this.baseActivity ,ImobileUnit.this.InterstitialSID);
            }
        });
    }
    public void hideInterstitialAd() {

    }
    public boolean isLoadedInterstitialAd() {
        return InterstitialReadyFlg ;
    }


    /* コールバック関係 */
    public void destroy() {
        // The panel window was added through WindowManager, so it is removed there before the SDK
        // is torn down; otherwise it would stay attached after the activity goes.
        if (this.layout != null) {
            ((WindowManager)this.baseActivity.getSystemService(Context.WINDOW_SERVICE)).removeView(this.layout);
        }
        ImobileSdkAd.activityDestory();

        super.destroy();
    }
}
