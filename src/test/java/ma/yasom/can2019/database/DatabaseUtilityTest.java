/*
 * Checks the alarm table through DatabaseUtility on a Robolectric application context. Saving a
 * match's alarm twice keeps one row that carries the later flags, and deleting by id removes that
 * row only.
 */
package ma.yasom.can2019.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ma.yasom.can2019.object.AlarmMatch;

/** Match reminders: the tbAlarms rows through DatabaseUtility, its binder and mapper. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUtilityTest {

    @Test
    public void insertOrReplaceKeepsOneRowPerMatchAndDeleteRemovesOnlyIt() {
        DatabaseUtility db = new DatabaseUtility(RuntimeEnvironment.getApplication());
        // Both inserts use match id 20, so the second replaces the first. One row remains, and it
        // carries the second call's flags: true, false, true, false.
        assertTrue(db.insertAlarmMatch(new AlarmMatch("20", "Morocco - Ivory Coast", "1561741200", true, true, true, true)));
        assertTrue(db.insertAlarmMatch(new AlarmMatch("20", "Morocco - Ivory Coast", "1561741200", true, false, true, false)));
        assertTrue(db.insertAlarmMatch(new AlarmMatch("21", "South Africa - Namibia", "1561752000", false, true, false, true)));

        assertEquals(1, db.getAlarmMatchById("20").size());
        AlarmMatch row = db.getAlarmMatchById("20").get(0);
        assertEquals("20 Morocco - Ivory Coast 1561741200 true false true false", row.getMatchId() + " " + row.getMatchTitle()
                + " " + row.getTime() + " " + row.isOnTime() + " " + row.isBefore30Min() + " " + row.isBefore60Min() + " " + row.isBefore120Min());

        // The quoted text is taken as a literal id and matches no row. The call still returns
        // true, and match 20 keeps its alarm.
        assertTrue(db.deleteAlarmMatch("20' OR '1'='1"));
        assertTrue(db.checkAlarmSetted("20"));
        assertTrue(db.deleteAlarmMatch("20"));
        assertFalse(db.checkAlarmSetted("20"));
        assertTrue(db.checkAlarmSetted("21"));
    }
}
