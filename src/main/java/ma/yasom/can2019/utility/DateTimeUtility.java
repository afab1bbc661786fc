package ma.yasom.can2019.utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Formats match times. Every argument is a Unix time in seconds held in a String, as the server
 * sends it; text that is not a whole number throws NumberFormatException. Results use the device's
 * time zone and locale.
 */
public class DateTimeUtility {

    /**
     * The clock time only, for example "20:00".
     */
    public static String convertTimeStampToHours(String timeStamp) {
        return convertTimeStampToDate(timeStamp, "HH:mm");
    }

    /**
     * Date and time, for example "21/06/2019 20:00".
     */
    public static String convertTimeStampToString(String timeStamp) {
        return convertTimeStampToDate(timeStamp, "dd/MM/yyyy HH:mm");
    }

    /**
     * Formats with a SimpleDateFormat pattern chosen by the caller. For example "dd/MM/yyyy" gives
     * "21/06/2019", and "MMM dd, yyyy" names the month in the device's language.
     */
    public static String convertTimeStampToDate(String timeStamp, String pattern) {
        return new SimpleDateFormat(pattern).format(toDate(timeStamp));
    }

    /**
     * True when the time falls on the device's current calendar day.
     */
    public static boolean isToday(String timeStamp) {
        Calendar time = Calendar.getInstance();
        time.setTime(toDate(timeStamp));
        Calendar now = Calendar.getInstance();
        return time.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && time.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    private static Date toDate(String timeStamp) {
        return new Date(Long.parseLong(timeStamp) * 1000);
    }
}
