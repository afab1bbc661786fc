/*
 * Holds one push-setting row: an id, a title, a checked flag and an int icon id. It is not
 * Serializable, unlike Comment or Match.
 */
package ma.yasom.can2019.object;

public class PushSettingObj {
    private String title, idPush;
    private boolean isChecked;
    private int idIcon;

    public PushSettingObj() {
    }

    /**
     * The argument order is idPush then title, which is the reverse of the field declaration, so
     * callers must pass idPush first.
     */
    public PushSettingObj(String idPush, String title, boolean isChecked, int idIcon) {
        this.idPush = idPush;
        this.isChecked = isChecked;
        this.title = title;
        this.idIcon = idIcon;
    }

    public int getIdIcon() {
        return idIcon;
    }

    public String getIdPush() {
        return idPush;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIdIcon(int idIcon) {
        this.idIcon = idIcon;
    }

    public void setIdPush(String idPush) {
        this.idPush = idPush;
    }

    /**
     * Named setIsChecked, while the matching getter is isChecked.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
