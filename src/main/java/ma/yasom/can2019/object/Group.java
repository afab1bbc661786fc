package ma.yasom.can2019.object;

import java.io.Serializable;

/**
 * Serializable, because GroupsFragment passes a Group to GroupDetailActivity inside an Intent
 * extra. The four Team slots are Serializable too, and any new field must be as well.
 */
public class Group implements Serializable {
    private String id;
    /**
     * The full name, such as "Group A". Screens show only its last character.
     */
    private String groupName;
    /**
     * Filled in the order the server lists the teams. A group with fewer teams leaves the later
     * slots null.
     */
    private Team team1, team2, team3, team4;

    public Group() {
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    public Team getTeam1() {
        return team1;
    }

    public Team getTeam2() {
        return team2;
    }

    public Team getTeam3() {
        return team3;
    }

    public Team getTeam4() {
        return team4;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTeam1(Team team1) {
        this.team1 = team1;
    }

    public void setTeam2(Team team2) {
        this.team2 = team2;
    }

    public void setTeam3(Team team3) {
        this.team3 = team3;
    }

    public void setTeam4(Team team4) {
        this.team4 = team4;
    }
}
