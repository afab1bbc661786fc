package ma.yasom.can2019.object;

/**
 * One row of the top scorers table.
 */
public class TopScorer {
    /**
     * The rank. TopScorersFragment recomputes it so that equal scores share a rank.
     */
    private int ordinarily;
    private String playerName;
    /**
     * The goal count as text, so it must be parsed before comparing.
     */
    private String score;
    /**
     * The player's club, rebuilt by ParserUtility from the flat club fields. It may be null.
     */
    private Team team;

    public TopScorer() {
    }

    public int getOrdinarily() {
        return ordinarily;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getScore() {
        return score;
    }

    public Team getTeam() {
        return team;
    }

    public void setOrdinarily(int ordinarily) {
        this.ordinarily = ordinarily;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTeam(Team team) {
        this.team = team;
    }
}
