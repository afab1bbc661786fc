/*
 * Holds one ranked player entry: an int id, a player name, an int ordinarily and a String score,
 * each with a plain getter and setter.
 */
package ma.yasom.can2019.object;

public class Records {
    private int id;
    private String playerName;
    private int ordinarily;
    /**
     * Kept as a String, so numeric comparison needs parsing.
     */
    private String score;

    public Records() {
    }

    /**
     * Stores only ordinarily, playerName and score. The Team parameter is not read, and id stays 0
     * until setId is called.
     */
    public Records(int ordinarily,Team team, String playerName, String score) {
        this.ordinarily = ordinarily;
        this.playerName = playerName;
        this.score = score;
    }

    public int getId() {
        return id;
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

    public void setId(int id) {
        this.id = id;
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
}
