package jp.lannero.lib.model.interfaces;

/**
 * A banner ad that can be shown and hidden.
 */
public interface BannerAdInterface {
    public void showBannerAd();
    public void hideBannerAd();
}
