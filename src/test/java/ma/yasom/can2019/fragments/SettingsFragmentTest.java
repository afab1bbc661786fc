/*
 * Checks the settings screen in two ways. First, the team boxes, the push box and the auto-refresh
 * choice must be saved and shown again when Settings is reopened. Second, the all-teams box must
 * tick or clear every team box and follow them. settings() starts MainActivity, waits until the
 * team list is stored and opens the drawer row. box() idles the looper and fetches a row's check
 * box. save() taps save and waits for the success toast.
 */
package ma.yasom.can2019.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ma.yasom.can2019.Backend;
import ma.yasom.can2019.R;
import ma.yasom.can2019.Screens;
import ma.yasom.can2019.activity.MainActivity;
import ma.yasom.can2019.utility.SharedPreferencesUtility;

/** Saved settings come back when Settings opens again; the all-teams box follows the team boxes. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /** The app keeps its first context in this singleton; each test is a fresh install. */
    @Before
    public void freshInstall() {
        SharedPreferencesUtility.instance = null;
    }

    @Test
    public void savedSettingsComeBack() throws Exception {
        MainActivity main = settings();
        // The push box starts ticked here. Clicking it below clears it, as the reopened screen
        // confirms.
        Backend.await(() -> ((CheckBox) main.findViewById(R.id.cbAllPush)).isChecked());
        View first = (View) box(main, 0).getParent();
        assertEquals("Egypt", ((TextView) first.findViewById(R.id.txtTitleSettingItem)).getText().toString());
        box(main, 0).performClick();
        box(main, 1).performClick();
        main.findViewById(R.id.cbAllPush).performClick();
        main.findViewById(R.id.cbAutoRefresh).performClick();
        ((SeekBar) main.findViewById(R.id.sbAutoRefresh)).setProgress(4);
        // Progress 4 on the bar reads back as "5 minutes" once Settings is reopened.
        save(main);

        // A second MainActivity reads the same preferences, so the saved state reappears: teams 0
        // and 1 on, team 2 off, push off, auto-refresh on.
        MainActivity again = settings();
        Backend.await(() -> box(again, 0).isChecked());
        assertTrue(box(again, 1).isChecked());
        assertFalse(box(again, 2).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cbAllPush)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cbAutoRefresh)).isChecked());
        assertEquals("5 minutes", ((TextView) again.findViewById(R.id.tvAutoRefresh)).getText().toString());
    }

    @Test
    public void allTeamsBoxFollowsTheTeamBoxes() throws Exception {
        MainActivity main = settings();
        Backend.await(() -> ((CheckBox) main.findViewById(R.id.cbAllPush)).isChecked());
        CheckBox all = main.findViewById(R.id.cbAllTeam);
        all.performClick();
        assertTrue(box(main, 0).isChecked() && box(main, 1).isChecked());
        // Clearing one team box clears the all-teams box without touching the other team boxes.
        // Ticking it again, once every team box is ticked, ticks the all-teams box too.
        box(main, 0).performClick();
        assertFalse(all.isChecked());
        assertTrue(box(main, 1).isChecked());
        box(main, 0).performClick();
        assertTrue(all.isChecked());

        // All teams but the first saved; ticking the first after opening again ticks all.
        box(main, 0).performClick();
        save(main);
        MainActivity again = settings();
        Backend.await(() -> box(again, 1).isChecked());
        CheckBox allAgain = again.findViewById(R.id.cbAllTeam);
        assertFalse(allAgain.isChecked());
        // Ticking the one unsaved team completes the set, so the all-teams box follows. Clicking
        // that box then clears every team box.
        box(again, 0).performClick();
        assertTrue(allAgain.isChecked());
        allAgain.performClick();
        assertFalse(box(again, 0).isChecked() || box(again, 1).isChecked());
    }

    /** Starts the app and opens Settings once the club list from the stand-in is stored. */
    private static MainActivity settings() throws Exception {
        MainActivity main = Screens.main();
        Backend.await(() -> new SharedPreferencesUtility(main).isSavedListTeam());
        Screens.openDrawerRow(main, 7);
        return main;
    }

    private static void save(MainActivity main) throws Exception {
        shadowOf(main).clickMenuItem(R.id.action_save);
        Backend.await(() -> main.getString(R.string.notify_setting_succes).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The check box of the team row at position, once the list is laid out. */
    private static CheckBox box(MainActivity main, int position) {
        // Idling 100 ms of looper time lets the RecyclerView lay out its rows. A position that is
        // not laid out has no view holder, and then the chained call throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView teams = main.findViewById(R.id.rcvTeamOption);
        return teams.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.chkboxSettingItem);
    }
}
