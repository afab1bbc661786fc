/*
 * Holds one stadium's title, description, image link and capacite as Strings, plus two int ids,
 * each exposed by a plain getter and setter.
 */
package ma.yasom.can2019.object;

public class Stadium {
    /**
     * Both ids default to 0, and no constructor sets either of them.
     */
    private int id, idImageStatd;
    /**
     * capacite is a String, so numeric use needs parsing.
     */
    private String title, linkImg, description, capacite;

    public Stadium() {
    }

    /**
     * The argument order is title, description, linkImg, capacite, which differs from the field
     * declaration, so swapping description and linkImg compiles silently.
     */
    public Stadium(String title, String description, String linkImg, String capacite) {
        this.title = title;
        this.linkImg = linkImg;
        this.description = description;
        this.capacite = capacite;
    }

    public String getCapacite() {
        return capacite;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns 0 unless setIdImageStatd was called.
     */
    public int getIdImageStatd() {
        return idImageStatd;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public String getTitle() {
        return title;
    }

    public void setCapacite(String capacite) {
        this.capacite = capacite;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdImageStatd(int idImageStatd) {
        this.idImageStatd = idImageStatd;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
