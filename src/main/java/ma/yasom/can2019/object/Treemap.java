/*
 * Holds two sides of one pairing, each with an int image id, an int name id, a name, an image link
 * and a score, plus a shared status. The four-argument constructor sets only the image links and
 * scores. The remaining seven fields stay null or 0 until their setters run, and it is not
 * Serializable.
 */
package ma.yasom.can2019.object;

public class Treemap {
    /**
     * Both ints default to 0, and no constructor sets them.
     */
    private int idImageTeam1, idStringNameTeam1;
    private int idImageTeam2, idStringNameTeam2;
    /**
     * Names stay null unless setNameTeam1 and setNameTeam2 are called.
     */
    private String nameTeam1, nameTeam2;
    /**
     * One status covers both sides, and no constructor sets it.
     */
    private String status;
    private String linkImageTeam1, linkImageTeam2;
    /**
     * Scores are Strings, so comparing them numerically needs parsing.
     */
    private String scoreTeam1, scoreTeam2;

    /**
     * Leaves every String null and every int 0.
     */
    public Treemap() {
    }

    /**
     * Argument order is link 1, link 2, score 1, score 2. Swapping two same-typed Strings compiles
     * without error.
     */
    public Treemap(String linkImageTeam1, String linkImageTeam2, String scoreTeam1, String scoreTeam2) {
        this.linkImageTeam1 = linkImageTeam1;
        this.linkImageTeam2 = linkImageTeam2;
        this.scoreTeam1 = scoreTeam1;
        this.scoreTeam2 = scoreTeam2;
    }

    public int getIdImageTeam1() {
        return idImageTeam1;
    }

    public int getIdImageTeam2() {
        return idImageTeam2;
    }

    public int getIdStringNameTeam1() {
        return idStringNameTeam1;
    }

    public int getIdStringNameTeam2() {
        return idStringNameTeam2;
    }

    public String getLinkImageTeam1() {
        return linkImageTeam1;
    }

    public String getLinkImageTeam2() {
        return linkImageTeam2;
    }

    public String getNameTeam1() {
        return nameTeam1;
    }

    public String getNameTeam2() {
        return nameTeam2;
    }

    public String getScoreTeam1() {
        return scoreTeam1;
    }

    public String getScoreTeam2() {
        return scoreTeam2;
    }

    public String getStatus() {
        return status;
    }

    public void setIdImageTeam1(int idImageTeam1) {
        this.idImageTeam1 = idImageTeam1;
    }

    public void setIdImageTeam2(int idImageTeam2) {
        this.idImageTeam2 = idImageTeam2;
    }

    public void setIdStringNameTeam1(int idStringNameTeam1) {
        this.idStringNameTeam1 = idStringNameTeam1;
    }

    public void setIdStringNameTeam2(int idStringNameTeam2) {
        this.idStringNameTeam2 = idStringNameTeam2;
    }

    public void setLinkImageTeam1(String linkImageTeam1) {
        this.linkImageTeam1 = linkImageTeam1;
    }

    public void setLinkImageTeam2(String linkImageTeam2) {
        this.linkImageTeam2 = linkImageTeam2;
    }

    public void setNameTeam1(String nameTeam1) {
        this.nameTeam1 = nameTeam1;
    }

    public void setNameTeam2(String nameTeam2) {
        this.nameTeam2 = nameTeam2;
    }

    public void setScoreTeam1(String scoreTeam1) {
        this.scoreTeam1 = scoreTeam1;
    }

    public void setScoreTeam2(String scoreTeam2) {
        this.scoreTeam2 = scoreTeam2;
    }

    /**
     * The only way status gets a value.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
