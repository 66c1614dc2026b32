package jp.lannero.lib.model.interfaces;

/**
 * Reward ads, one for each tag.
 */
public interface RewardAdInterface {
    public void showRewardAd(String tag);
    public void hideRewardAd(String tag);
    public boolean isLoadedRewardAd(String tag);
}
