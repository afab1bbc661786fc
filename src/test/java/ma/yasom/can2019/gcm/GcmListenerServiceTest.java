/*
 * Starts GcmListenerService twice with push extras and checks the notifications it posts. There
 * must be two notices. Each opens MatchDetailActivity with its own match id in the "data" bundle
 * and shows its message as text. Notices are paired with messages by match id, not by list order.
 */
package ma.yasom.can2019.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ma.yasom.can2019.activity.MatchDetailActivity;

/** Each push message posts its own notice, which opens match detail for its match. */
@RunWith(RobolectricTestRunner.class)
public class GcmListenerServiceTest {

    @Test
    public void pushMessagesPostNoticesOpeningTheirMatches() {
        receive("/topics/can2019", "Kick-off: Morocco - Namibia", "14");
        // The two messages differ in sender, text and match id, and each must give its own notice.
        receive("000000000000", "Full time: Egypt 2-0 Congo DR", "15");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notices = shadowOf(manager).getAllNotifications();
        Map<String, String> textByMatch = new HashMap<>();
        for (Notification notice : notices) {
            // Robolectric keeps the intent inside each PendingIntent, so the target screen and the
            // extras can be read back.
            Intent open = shadowOf(notice.contentIntent).getSavedIntent();
            assertEquals(MatchDetailActivity.class.getName(), open.getComponent().getClassName());
            textByMatch.put(open.getBundleExtra("data").getString("match_id"), notice.extras.getString(Notification.EXTRA_TEXT));
        }
        // Two notices show that the second message did not replace the first.
        assertEquals(2, notices.size());
        assertEquals("Kick-off: Morocco - Namibia", textByMatch.get("14"));
        assertEquals("Full time: Egypt 2-0 Congo DR", textByMatch.get("15"));
    }

    private static void receive(String from, String message, String matchId) {
        Intent intent = new Intent().putExtra("from", from).putExtra("message", message).putExtra("matchId", matchId);
        // Each call builds a fresh service and delivers the intent through onStartCommand.
        Robolectric.buildService(GcmListenerService.class, intent).create().startCommand(0, 1);
    }
}
