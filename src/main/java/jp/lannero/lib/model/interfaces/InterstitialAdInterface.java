package jp.lannero.lib.model.interfaces;

/**
 * A full-screen ad, shown once it has loaded.
 */
public interface InterstitialAdInterface {
    public void showInterstitialAd();
    public void hideInterstitialAd();
    public boolean isLoadedInterstitialAd();
}
