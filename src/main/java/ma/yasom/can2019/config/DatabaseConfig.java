/*
 * Names the SQLite database file, its version and the table and column names that the SQL built
 * elsewhere uses. Two overloads give the file path: one from a fixed app-data root plus the
 * package name, and one from the Context's files directory.
 */
package ma.yasom.can2019.config;

import android.annotation.SuppressLint;
import android.content.Context;

import ma.yasom.can2019.utility.PacketUtility;

public class DatabaseConfig {

    private final int DB_VERSION = 1;

    /**
     * The directory ends in "/", so the name is joined with no extra separator. DB_NAME is
     * declared further down, but instance fields are set at construction, so it is already set
     * when this runs.
     */
    public String getDatabaseFullPath() {
        return getDatabasePath() + DB_NAME;
    }

    private final String DB_NAME = "worldcup2018.sqlite";

    @SuppressLint("SdCardPath")
    public String getDatabasePath() {
        return "/data/data/" + PacketUtility.getPacketName() + "/databases/";
    }

    /**
     * The parent of getFilesDir() is the app's data directory, so the result ends in
     * "/databases/worldcup2018.sqlite".
     */
    public String getDatabaseFullPath(Context context) {
        return context.getFilesDir().getParent() + "/databases/" + DB_NAME;
    }

    public String getDatabaseName() {
        return DB_NAME;
    }

    public int getDatabaseVersion() {
        return DB_VERSION;
    }

    /**
     * These names are static and not final. Static SQL strings built from them are fixed once
     * their class initializes, so later reassignment does not change those strings.
     */
    public static String TABLE_TEAMS = "tbTeams";
    //Key
    public static String KEY_TEAM_ID = "team_id";
    public static String KEY_TEAM_NAME = "name";
    public static String KEY_FIFA_CODE = "fifa_code";
    public static String KEY_URL_FLAG = "link_image_flag";


    public static String TABLE_ALARMS = "tbAlarms";
    public static String KEY_MATCH_ID = "match_id";
    public static String KEY_ON_TIME = "on_time";
    public static String KEY_30MIN_BEFORE = "before_30min";
    public static String KEY_60MIN_BEFORE = "before_60min";
    public static String KEY_120MIN_BEFORE = "before_120min";
    public static String KEY_TIME = "time";
    public static String KEY_MATCH_TITLE = "match_title";

}
