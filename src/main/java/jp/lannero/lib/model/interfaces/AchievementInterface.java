package jp.lannero.lib.model.interfaces;

/**
 * Achievements that the player logs in to, unlocks and advances.
 */
public interface AchievementInterface {
    public boolean isLoginedAchievement();
    public void loginAchievement();
    public void showAchievement();
    public void unlockAchievement(String achievement_id);
    public void incrementAchievement(String achievement_id, int val);
}
