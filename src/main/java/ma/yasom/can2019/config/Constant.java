/*
 * String keys, status codes, ad unit ids and mutable globals shared across the app. Callers
 * compare or fill values against these fields, so changing a value changes what the app reads and
 * writes.
 */
package ma.yasom.can2019.config;

public class Constant {
    public static final String APP_NAME = "Asian Cup";
    public static final String COMPANY = "EXAMPLECO";
    public static final String SUCCESS = "SUCCESS";
    public static final String ERROR = "error";
    public static final String STATUS = "status";
    public static final String DATA = "data";
    public static final String MESSAGE_KEY = "message";
    public static final String GROUP = "group";
    /**
     * Match statuses are strings, not numbers: "0", "1" and "2" must match the text exactly.
     */
    public static final String STATUS_NOT_STARTED = "0";
    public static final String STATUS_LIVING = "1";
    public static final String STATUS_FINISHED = "2";
    public static final String SHARE_PREFERENCE_NAME = "share_prefences";
    public static final String MATCH = "match";
    public static final String INTERSTITIAL_ADMOD_KEY = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String BANNER_ADMOD_KEY = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    /**
     * Drops the prefix and the slash from the banner id, so
     * "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY" gives "XXXXXXXXXXXXXXXXYYYYYYYYYY".
     */
    public static final String U_ADMOD_KEY = BANNER_ADMOD_KEY.replace("ca-app-pub-", "").replace("/", "");
    public static final String FIREBASE_USER = "User";
    public static final String FIREBASE_MATCHNAME = "matchName";
    public static final String USER_LIKED = "userLiked";
    public static final String URL_PLAY = "https://play.google.com/store/apps/details?id=ma.yasom.can2019";
    public static final String KEY_TITLE_ALARM = "title";
    /**
     * Has the same value as MESSAGE_KEY, so both name one key.
     */
    public static final String KEY_MESSAE_ALARM = "message";
    /**
     * Not final, so any code can reassign it at run time.
     */
    public static long timeCountDown = 1561075200L;
    public static final String MATCH_ID = "match_id";
    public static final String ID_TEAM_A = "id_team_a";
    public static final String ID_TEAM_B = "id_team_b";
    public static final String NAME_TEAM_A = "name_team_a";
    public static final String NAME_TEAM_B = "name_team_b";
    public static final String NEWS_URL = "url";
    /**
     * Has no initializer and stays null until some code assigns it.
     */
    public static String PCK;

    /**
     * Starts at zero and can be reassigned like the other non-final fields.
     */
    public static long dateEntree = 0;
}
