package ma.yasom.can2019.object;

/**
 * One navigation drawer entry: an icon resource id and its title.
 */
public class Menu {
    private int icon;
    private String title;

    public Menu(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
