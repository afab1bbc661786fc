/*
 * Serializable team record with a String id, name and teamCode and two int ids, and it is the base
 * class of GroupStanding. The four-argument constructor fills only the String fields.
 */
package ma.yasom.can2019.object;

import java.io.Serializable;

public class Team implements Serializable {
    private String id, name;
    private String teamCode;
    /**
     * Both ints default to 0 and are set only through their setters.
     */
    private int idNameString, idImage;

    public Team() {
    }

    /**
     * The extra argument is accepted but never stored. GroupStanding passes its own extra through
     * here, so that value is dropped as well.
     */
    public Team(String id, String name, String teamCode, String extra) {
        this.id = id;
        this.name = name;
        this.teamCode = teamCode;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns 0 unless setIdImage was called.
     */
    public int getIdImage() {
        return idImage;
    }

    public int getIdNameString() {
        return idNameString;
    }

    public String getName() {
        return name;
    }

    public String getTeamCode() {
        return teamCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdImage(int idImage) {
        this.idImage = idImage;
    }

    public void setIdNameString(int idNameString) {
        this.idNameString = idNameString;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }
}
