package jp.lannero.lib.model.interfaces;

/**
 * Icon ads that can be shown and hidden.
 */
public interface IconAdInterface {
    public void showIconAd();
    public void hideIconAd();
}
