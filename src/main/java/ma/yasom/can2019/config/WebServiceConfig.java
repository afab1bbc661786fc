/*
 * Backend endpoint URLs, each made by appending an API method name to one base URL. All are
 * compile-time constants, so callers get the full string with no runtime work.
 */
package ma.yasom.can2019.config;

public class WebServiceConfig {

    /**
     * The base URL ends in "/", so each name is appended directly: "deviceRegister" gives
     * ".../api/deviceRegister". It is plain HTTP.
     */
    public static final String SERVICE_BACKEND_URL = "http://backend.example/canvf19/index.php/api/";
    public static final String URL_DEVICE_REGISTER = SERVICE_BACKEND_URL + "deviceRegister";
    public static final String URL_GET_DEVICE_SETTING = SERVICE_BACKEND_URL + "showDeviceSetting";
    public static final String URL_UPDATE_SETTINGS = SERVICE_BACKEND_URL + "updateDeviceSetting";
    public static final String URL_GET_MATCHES_BY_TEAM = SERVICE_BACKEND_URL + "showMatchListByClub";
    public static final String URL_GET_LIST_TEAM = SERVICE_BACKEND_URL + "showClubList";
    public static final String URL_GET_NEWS = SERVICE_BACKEND_URL + "showRss";
    public static final String URL_DEVICE_UPDATE_TIME_ACCESS = SERVICE_BACKEND_URL + "updateTimeAccess";
    public static final String URL_GET_DASHBOARD = SERVICE_BACKEND_URL + "showDashboard";
    public static final String URL_GET_STANDINGS = SERVICE_BACKEND_URL + "showGroupStanding";
    public static final String URL_GET_TIMELINES = SERVICE_BACKEND_URL + "showEvents";
    public static final String URL_GET_LINEUPS = SERVICE_BACKEND_URL + "showLineup";
    public static final String URL_GET_TOP_SCORERS = SERVICE_BACKEND_URL + "showTopScores";
    public static final String URL_GET_RECORDS = SERVICE_BACKEND_URL + "showRecords";
    public static final String URL_TREEMAP = SERVICE_BACKEND_URL + "showTreeView";
    public static final String URL_GET_ALL_MATCHES = SERVICE_BACKEND_URL + "showMatchList";
    public static final String URL_GET_MATCH_DETAIL = SERVICE_BACKEND_URL + "showMatchDetail";
    public static final String URL_GET_STADIUMS = SERVICE_BACKEND_URL + "showStadiums";
    public static final String URL_GET_SETTING_APP = SERVICE_BACKEND_URL + "settingApp";
    public static final String URL_GET_VERSION = SERVICE_BACKEND_URL + "showVersion";


    /**
     * Group endpoints follow the same pattern as the URLs above: base plus method name.
     */
    public static final String URL_GET_GROUPS = SERVICE_BACKEND_URL + "showGroup";
    public static final String URL_GET_GROUPS_ALL = SERVICE_BACKEND_URL + "showAllGroup";
    /**
     * Equal to the base URL itself, with no method name appended.
     */
    public static final String URL_GET_GROUP_INFOR = SERVICE_BACKEND_URL;
    public static final String URL_GET_MATCHES_BY_GROUP = SERVICE_BACKEND_URL + "showMatchListByGroup";

}
