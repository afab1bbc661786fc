package ma.yasom.can2019.object;

/**
 * One player in a match lineup. Every field is text as the server sends it.
 */
public class Lineup {
    private String matchId, clubId;
    private String name;
    /**
     * The playing position, such as "GK". The spelling possition is kept in the accessors.
     */
    private String possition;
    /**
     * The shirt number, kept as text.
     */
    private String number;

    public Lineup() {
    }

    /**
     * LineupFragment compares this with a team id to put the player in the home or away column.
     */
    public String getClubId() {
        return clubId;
    }

    public String getName() {
        return name;
    }

    public String getPossition() {
        return possition;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPossition(String possition) {
        this.possition = possition;
    }
}
