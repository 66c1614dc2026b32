package jp.lannero.lib.model.interfaces;

/**
 * A wall of ads that can be shown and hidden.
 */
public interface WallAdInterface {
    public void showWallAd();
    public void hideWallAd();
}
