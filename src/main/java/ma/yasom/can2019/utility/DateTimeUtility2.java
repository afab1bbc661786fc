package ma.yasom.can2019.utility;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats a match time with a pattern chosen by the caller.
 */
public class DateTimeUtility2 {

    /**
     * timeStamp is a Unix time in seconds held in a String, and pattern is a SimpleDateFormat
     * pattern. For example "dd/MM/yyyy" gives "21/06/2019", and "MMM dd, yyyy" names the month in
     * the device's language. Text that is not a whole number throws NumberFormatException.
     */
    public static String convertTimeStampToDate(String timeStamp, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(timeStamp) * 1000));
    }
}
