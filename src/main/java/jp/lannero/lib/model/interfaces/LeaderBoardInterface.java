package jp.lannero.lib.model.interfaces;

/**
 * Leaderboards that the player logs in to and sends scores to.
 */
public interface LeaderBoardInterface {
    public boolean isLoginedLeaderBoard();
    public void loginLeaderBoard();
    public void showLeaderBoard(String leaderboard_name);
    public void sendScore(String leaderboard_name, int score);
}
