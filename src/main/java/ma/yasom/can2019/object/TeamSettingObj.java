/*
 * Pairs a Team with a checked flag, as one selectable settings row.
 */
package ma.yasom.can2019.object;

public class TeamSettingObj {
    /**
     * Holds the caller's Team reference, so later changes to that Team show through here.
     */
    private Team team;
    private boolean isChecked;

    public TeamSettingObj() {
    }

    public TeamSettingObj(Team team, boolean isChecked) {
        this.team = team;
        this.isChecked = isChecked;
    }

    public Team getTeam() {
        return team;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Named setIsCheck, while the getter is isChecked.
     */
    public void setIsCheck(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setTeam(Team team) {
        this.team = team;
    }
}
