package ma.yasom.can2019.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Locale;
import java.util.TimeZone;

/** Match times (Unix seconds in strings) shown in the device's time zone; the "today" filter. */
public class DateTimeUtilityTest {
    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();

    @Before
    public void inCairo() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00")); // Cairo in 2019
        Locale.setDefault(Locale.US);
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    @Test
    public void formatsInTheDeviceZone() {
        assertEquals("22:00", DateTimeUtility.convertTimeStampToHours("1561147200"));
        assertEquals("21/06/2019 22:00", DateTimeUtility.convertTimeStampToString("1561147200"));
        // 23:00 UTC on 21 June is already 22 June in Cairo
        assertEquals("Jun 22, 2019 01:00", DateTimeUtility.convertTimeStampToDate("1561158000", "MMM dd, yyyy HH:mm"));
    }

    @Test
    public void todayIsTheDeviceCalendarDay() {
        long now = System.currentTimeMillis() / 1000;
        assertTrue(DateTimeUtility.isToday(String.valueOf(now)));
        assertFalse(DateTimeUtility.isToday(String.valueOf(now - 24 * 3600)));
        assertFalse(DateTimeUtility.isToday(String.valueOf(now + 365L * 24 * 3600))); // same day next year
        assertFalse(DateTimeUtility.isToday("1561147200"));
    }
}
