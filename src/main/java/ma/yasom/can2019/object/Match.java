/*
 * Serializable record of one match, holding team ids, team labels, the values in core1 and core2,
 * time, status, stadium and minute. It also holds int fields for team name and image ids. The
 * ten-argument constructor fills the String core of a match. minute, groupe and the four int
 * fields are reached only through their setters, so a reader sees null or 0 for any of them left
 * unset.
 */
package ma.yasom.can2019.object;

import java.io.Serializable;

/**
 * Every field is a String or int, so default serialization carries the whole object.
 */
public class Match implements Serializable{
    private String id;
    private String minute;
    /**
     * These ids are stored apart from the team1 and team2 labels, and nothing here keeps the two
     * pairs in step.
     */
    private String idTeamA, idTeamB;

    private String time;
    /**
     * groupe is not a constructor argument, so it stays null unless setGroupe is called.
     */
    private String status, groupe;
    private String team1, team2;
    /**
     * Both ints default to 0 and no constructor sets them.
     */
    private int idTeam1Name, idTeam2Name;
    /**
     * Pairs with team1 and team2 by suffix; held as Strings.
     */
    private String core1, core2;
    private String stadium;
    /**
     * Default to 0, as no constructor sets them.
     */
    private int idImageTeam1, idImageTeam2;

    /**
     * Leaves every String null and every int 0.
     */
    public Match() {
    }

    /**
     * Sets 10 of the 16 fields, leaving minute, groupe, idTeam1Name, idTeam2Name, idImageTeam1 and
     * idImageTeam2 at null or 0.
     */
    public Match(String id, String idTeamA, String idTeamB, String time, String status, String team1, String team2, String core1, String core2, String stadium) {
        this.id = id;
        this.idTeamA = idTeamA;
        this.idTeamB = idTeamB;
        this.time = time;
        this.status = status;
        this.team1 = team1;
        this.team2 = team2;
        this.core1 = core1;
        this.core2 = core2;
        this.stadium = stadium;
    }

    public String getCore1() {
        return core1;
    }

    public String getCore2() {
        return core2;
    }

    public String getGroupe() {
        return groupe;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns 0 unless setIdImageTeam1 was called.
     */
    public int getIdImageTeam1() {
        return idImageTeam1;
    }

    public int getIdImageTeam2() {
        return idImageTeam2;
    }

    public int getIdTeam1Name() {
        return idTeam1Name;
    }

    public int getIdTeam2Name() {
        return idTeam2Name;
    }

    public String getIdTeamA() {
        return idTeamA;
    }

    public String getIdTeamB() {
        return idTeamB;
    }

    /**
     * Returns null unless setMinute was called.
     */
    public String getMinute() {
        return minute;
    }

    public String getStadium() {
        return stadium;
    }

    public String getStatus() {
        return status;
    }

    public String getTeam1() {
        return team1;
    }

    public String getTeam2() {
        return team2;
    }

    public String getTime() {
        return time;
    }

    public void setCore1(String core1) {
        this.core1 = core1;
    }

    public void setCore2(String core2) {
        this.core2 = core2;
    }

    /**
     * The only way groupe gets a value.
     */
    public void setGroupe(String groupe) {
        this.groupe = groupe;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdImageTeam1(int idImageTeam1) {
        this.idImageTeam1 = idImageTeam1;
    }

    public void setIdImageTeam2(int idImageTeam2) {
        this.idImageTeam2 = idImageTeam2;
    }

    public void setIdTeam1Name(int idTeam1Name) {
        this.idTeam1Name = idTeam1Name;
    }

    public void setIdTeam2Name(int idTeam2Name) {
        this.idTeam2Name = idTeam2Name;
    }

    public void setIdTeamA(String idTeamA) {
        this.idTeamA = idTeamA;
    }

    public void setIdTeamB(String idTeamB) {
        this.idTeamB = idTeamB;
    }

    /**
     * The only way minute gets a value, since no constructor takes it.
     */
    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public void setTime(String time) {
        this.time = time;
    }


}
