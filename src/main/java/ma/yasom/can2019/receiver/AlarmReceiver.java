/*
 * Turns a fired match reminder broadcast into a status-bar notification that is dismissed once the
 * user taps it.
 */
package ma.yasom.can2019.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import ma.yasom.can2019.R;
import ma.yasom.can2019.config.Constant;

/**
 * Fired by a match reminder set in MatchAdapter: posts a notice with the "title" and "message"
 * extras.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher_tiny)
                .setContentTitle(intent.getStringExtra(Constant.KEY_TITLE_ALARM))
                .setContentText(intent.getStringExtra(Constant.KEY_MESSAE_ALARM))
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is the current time in milliseconds cast to int. Each fired reminder therefore
        // gets a fresh id and does not replace an earlier notice still on screen. The cast drops
        // the high bits, which only matters for uniqueness.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
