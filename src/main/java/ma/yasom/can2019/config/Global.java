/*
 * Process-wide mutable flags, match id and a network timeout.
 */
package ma.yasom.can2019.config;

public class Global {

    public static int NETWORK_TIME_OUT = 30000;  // 30s.
    public static boolean IS_PUSH;
    public static boolean IS_APP_RUNNING;
    public static String MATCH_ID;
}
