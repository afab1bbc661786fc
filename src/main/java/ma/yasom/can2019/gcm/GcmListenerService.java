package ma.yasom.can2019.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import ma.yasom.can2019.R;
import ma.yasom.can2019.activity.MatchDetailActivity;
import ma.yasom.can2019.config.Global;

/**
 * Turns every incoming GCM message into a notification that opens MatchDetailActivity for the
 * "matchId" in the payload. The message is shown whether it came from a topic or was sent
 * directly.
 */
public class GcmListenerService extends com.google.android.gms.gcm.GcmListenerService {
    private final String TAG = "GCM";

    /**
     * Both counters are static, so each message gets its own PendingIntent request code and
     * notification id. A new message therefore never replaces an earlier notification. The
     * counters start from the clock when the process starts, so after a restart they do not
     * repeat those of notifications still shown.
     */
    private static int REQUEST_CODE = (int) System.currentTimeMillis();
    private static int NOTIFICATION_ID = REQUEST_CODE;

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("message");
        String matchId = data.getString("matchId");
        if (from.startsWith("/topics/")) {
            // message received from some topic.
        } else {
            // normal downstream message.

        }
        sendNotification(message, matchId);
    }

    /**
     * Create and show a simple notification containing the received GCM message.
     *
     * @param message GCM message received.
     */
    private void sendNotification(String message, String matchId) {
        Intent intent = new Intent(this, MatchDetailActivity.class);
        Bundle bundle = new Bundle();
        // The match id travels nested in a bundle under the "data" extra. The same bundle is also
        // attached as the notification's extras.
        bundle.putString("match_id", matchId);
        intent.putExtra("data", bundle);
        // If MatchDetailActivity is already in the task, the activities above it are cleared when
        // the notification is tapped.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Global.IS_PUSH = true;

        // FLAG_ONE_SHOT lets each intent fire only once. The changing request code stops intents
        // that differ only in extras from resolving to the same PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, REQUEST_CODE, intent,
                PendingIntent.FLAG_ONE_SHOT);
        REQUEST_CODE++;
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher_tiny)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setVibrate(new long[]{1000, 1000, 1000})
                        .setSound(defaultSoundUri)
                        .setExtras(bundle)
                        .setContentIntent(contentIntent);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is incremented before notify.
        NOTIFICATION_ID++;
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

}
