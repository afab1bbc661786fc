/*
 * Extends Team with seven String columns of group-table data (ordinary, played, won, draw, lose,
 * gf, point). They are set together by the full constructor or one by one through setters. It
 * inherits Team's id, name and teamCode and is Serializable through Team.
 */
package ma.yasom.can2019.object;

public class GroupStanding extends Team {
    /**
     * These fields are package-private, so other classes in this package can read or write them
     * directly without the setters.
     */
    String ordinary;
    /**
     * Every count is a String, so sorting or adding these figures needs parsing by the caller.
     */
    String played;
    String won;
    String draw;
    String lose;
    String gf;
    String point;

    /**
     * Leaves all seven columns and the inherited Team fields null, and the inherited ints at 0.
     */
    public GroupStanding() {
    }

    /**
     * The first four arguments go to Team's constructor, which stores id, name and teamCode but
     * not extra.
     */
    public GroupStanding(String id, String name, String teamCode, String extra, String ordinary, String played, String won, String draw, String lose, String gf, String point) {
        super(id, name, teamCode, extra);
        this.ordinary = ordinary;
        this.played = played;
        this.won = won;
        this.draw = draw;
        this.lose = lose;
        this.gf = gf;
        this.point = point;
    }

    public String getDraw() {
        return draw;
    }

    public String getGf() {
        return gf;
    }

    public String getLose() {
        return lose;
    }

    public String getOrdinary() {
        return ordinary;
    }

    public String getPlayed() {
        return played;
    }

    public String getPoint() {
        return point;
    }

    public String getWon() {
        return won;
    }


    public void setDraw(String draw) {
        this.draw = draw;
    }

    public void setGf(String gf) {
        this.gf = gf;
    }

    public void setLose(String lose) {
        this.lose = lose;
    }

    public void setOrdinary(String ordinary) {
        this.ordinary = ordinary;
    }

    public void setPlayed(String played) {
        this.played = played;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setWon(String won) {
        this.won = won;
    }
}
