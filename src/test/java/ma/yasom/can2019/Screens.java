package ma.yasom.can2019;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;
import org.robolectric.RuntimeEnvironment;

import ma.yasom.can2019.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the app's screens as a user does: the main screen, then a drawer row tapped.
 */
public final class Screens {

    /** The main screen as the splash opens it, with the backend stand-in running. */
    public static MainActivity main() throws Exception {
        Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps row position of the drawer's menu. */
    public static void openDrawerRow(MainActivity main, int position) {
        tap(((RecyclerView) main.findViewById(R.id.fragment_navigation_drawer)).getChildAt(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the views under root with these ids, joined by spaces. */
    public static String texts(View root, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append(((TextView) root.findViewById(id)).getText()).append(' ');
        return b.toString().trim();
    }

    /** Sends a tap (down, then up) to the middle of the view, through its parent, a second after the last. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View parent = (View) view.getParent();
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
