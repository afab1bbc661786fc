/*
 * Sets reminders through the bell of the next-match cards on the main screen. It checks three
 * places they land: the row DatabaseUtility stores for the match, the alarms scheduled in
 * AlarmManager, and the notification a fired alarm posts. The remind helper opens the bell's
 * dialog, records the boxes as shown, sets new ones and saves. A second call on the same match
 * therefore also reads back what the first one stored.
 */
package ma.yasom.can2019.adapters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import ma.yasom.can2019.Backend;
import ma.yasom.can2019.R;
import ma.yasom.can2019.Screens;
import ma.yasom.can2019.activity.MainActivity;
import ma.yasom.can2019.database.DatabaseUtility;
import ma.yasom.can2019.object.AlarmMatch;
import ma.yasom.can2019.utility.DateTimeUtility;

/** Match reminders: the bell's dialog stores the choice and sets or cancels each slot's alarm; the alarm posts a notice. */
@RunWith(RobolectricTestRunner.class)
public class MatchAdapterTest {
    /** Kick-off of the first next match, Morocco - Ivory Coast (match 20), in ms. */
    private static final long KICK_OFF = 1561741200000L, MIN = 60_000L;
    /**
     * Built on the first remind and kept for the rest of the test, so later calls act on the same
     * screen and their alarms add up.
     */
    private MainActivity main;
    private ShadowAlarmManager alarms;

    /** Taps the first next match's bell, sets the boxes on time, 30, 60, 120 min and saves; returns the boxes as shown. */
    private boolean[] remind(boolean... boxes) throws Exception {
        return remind(0, boxes);
    }

    /** The same through the bell of the next match at this position. */
    private boolean[] remind(int card, boolean... boxes) throws Exception {
        if (main == null) {
            main = Screens.main();
            alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        }
        RecyclerView next = main.findViewById(R.id.rcvNextMatches);
        Backend.await(() -> next.getChildCount() > 0);
        // For the backend's data, card 0 is match 20 and card 1 is match 21.
        next.getChildAt(card).findViewById(R.id.btnBellMatch).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The boxes go on time, 30, 60, 120 min, and the boxes argument follows the same order.
        int[] ids = {R.id.cbAlarmOnTime, R.id.cbAlarm30Min, R.id.cbAlarm60Min, R.id.cbAlarm120Min};
        boolean[] shown = new boolean[4];
        for (int i = 0; i < 4; i++) {
            CheckBox box = dialog.findViewById(ids[i]);
            // Read before the change, so the returned array is what the dialog loaded from the
            // stored choice.
            shown[i] = box.isChecked();
            box.setChecked(boxes[i]);
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    private long[] alarmTimes() {
        // Sorted, so the assertions do not depend on the order in which the alarms were set.
        return alarms.getScheduledAlarms().stream().mapToLong(ShadowAlarmManager.ScheduledAlarm::getTriggerAtMs).sorted().toArray();
    }

    @Test
    public void bellStoresReminderAndAlarmPostsNotice() throws Exception {
        remind(true, true, false, false);
        AlarmMatch row = new DatabaseUtility(main).getAlarmMatchById("20").get(0);
        assertArrayEquals(new boolean[]{true, true, false, false}, new boolean[]{row.isOnTime(), row.isBefore30Min(), row.isBefore60Min(), row.isBefore120Min()});
        // On time and 30 min give two alarms: the first at 1561741200000 - 30 × 60000 =
        // 1561739400000, the second at the kick-off itself.
        assertArrayEquals(new long[]{KICK_OFF - 30 * MIN, KICK_OFF}, alarmTimes());

        // Firing one alarm and running the main looper lets its receiver post the notice.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        Notification notice = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Morocco - Ivory Coast", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The expected text comes from the same utility, fed the kick-off in seconds, so the check
        // holds in any time zone.
        assertEquals(DateTimeUtility.convertTimeStampToHours("1561741200"), notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void editingSetsAndCancelsOnlyChangedSlots() throws Exception {
        remind(true, true, true, false);
        // The second dialog shows the first choice. Turning 30 off and 120 on cancels the 30 min
        // alarm and adds the 120 min one, while on time and 60 stay as they were.
        assertArrayEquals(new boolean[]{true, true, true, false}, remind(true, false, true, true));
        assertArrayEquals(new long[]{KICK_OFF - 120 * MIN, KICK_OFF - 60 * MIN, KICK_OFF}, alarmTimes());
        assertFalse(new DatabaseUtility(main).getAlarmMatchById("20").get(0).isBefore30Min());

        remind(false, false, false, false);
        // Turning every box off removes all the alarms and the stored row.
        assertEquals(0, alarmTimes().length);
        assertFalse(new DatabaseUtility(main).checkAlarmSetted("20"));
    }

    @Test
    public void neighbouringMatchesKeepTheirOwnAlarms() throws Exception {
        remind(0, false, false, true, false); // match 20, 60 min before
        // Match 21 starts 180 min after match 20, so its 30 min reminder falls at KICK_OFF + 150
        // min.
        remind(1, false, true, false, false); // match 21, 30 min before, kick-off three hours later
        assertArrayEquals(new long[]{KICK_OFF - 60 * MIN, KICK_OFF + 150 * MIN}, alarmTimes());
        remind(0, false, false, false, false);
        // Clearing match 20 leaves match 21's alarm in place, so the alarms of different matches
        // are kept apart.
        assertArrayEquals(new long[]{KICK_OFF + 150 * MIN}, alarmTimes());
    }
}
