/*
 * Drives MainActivity's home screen. With no opening time stored, it shows tabs of recent matches,
 * next matches and the knockout tree. Leaving the tree's fragment while its load or later rounds
 * are pending must not throw. With an opening time ahead, the screen shows the countdown fragment
 * instead, and that fragment's timer thread must end when the fragment is removed. The @After step
 * restores the stored time and the singleton for the next test.
 */
package ma.yasom.can2019.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import ma.yasom.can2019.Backend;
import ma.yasom.can2019.R;
import ma.yasom.can2019.Screens;
import ma.yasom.can2019.activity.MainActivity;
import ma.yasom.can2019.utility.SharedPreferencesUtility;

/**
 * Home: the tabs after the opening time, also left before the tree is loaded or revealed;
 * before it, the countdown, how it splits the time left, and its end with the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Card views in left-to-right order, so Screens.texts reads "home homeScore awayScore away",
     * e.g. "Egypt 1 0 Zimbabwe".
     */
    static final int[] CARD = {R.id.txtTeam1Match, R.id.txtScoreTeam1, R.id.txtScoreTeam2, R.id.txtTeam2Match};

    @After
    public void forgetOpeningTime() {
        // Storing 0 and dropping the singleton makes the next test start with tabs and with a
        // fresh SharedPreferencesUtility on its own context.
        SharedPreferencesUtility.getInstance(RuntimeEnvironment.getApplication()).setOpeningCeremonyTime(0);
        SharedPreferencesUtility.instance = null;
    }

    @Test
    public void tabsShowRecentNextAndKnockoutTree() throws Exception {
        MainActivity main = Screens.main();
        RecyclerView recent = main.findViewById(R.id.rcvRecentMatches), next = main.findViewById(R.id.rcvNextMatches);
        Backend.await(() -> recent.getChildCount() > 0 && next.getChildCount() > 0);
        assertEquals(31, recent.getAdapter().getItemCount());
        assertEquals("Egypt 1 0 Zimbabwe", Screens.texts(recent.getChildAt(0), CARD));
        assertEquals(20, next.getAdapter().getItemCount());
        assertEquals("Morocco ? ? Ivory Coast", Screens.texts(next.getChildAt(0), CARD));

        ((TabLayout) main.findViewById(R.id.tab_layout_home)).getTabAt(2).select();
        // Runs the work that the tab change posted on the paused main looper, before polling for
        // the final match's layout.
        shadowOf(Looper.getMainLooper()).idle();
        Backend.await(() -> main.findViewById(R.id.layoutFinalMatch).isShown());
        assertEquals("1 1 3 2 0 3 ? ?", Screens.texts(main.getWindow().getDecorView(), R.id.txt8TeamTop_Match1_A, R.id.txt8TeamTop_Match1_B,
                R.id.txt8TeamBottom_Match5_A, R.id.txt8TeamBottom_Match5_B, R.id.txt4TeamTop_Match10_A, R.id.txt4TeamTop_Match10_B,
                R.id.txt_Match15_A, R.id.txt_Match15_B));
    }

    @Test
    public void leavingTheKnockoutTreeEarlyDropsItsLoadAndItsRounds() throws Exception {
        // The first pass leaves before the first round is shown. The second pass leaves after it
        // is shown, while the standing clock holds the later rounds back.
        for (boolean shown : new boolean[]{false, true}) {
            MainActivity main = Screens.main();
            ((TabLayout) main.findViewById(R.id.tab_layout_home)).getTabAt(2).select(); // sends the tree's request
            View firstRound = main.findViewById(R.id.layout8TeamTop);
            for (int i = 0; i < 200 && shown && !firstRound.isShown(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle(); // the clock stands, so later rounds wait
            }
            assertEquals(shown, firstRound.isShown());
            main.getSupportFragmentManager().beginTransaction().remove(main.getSupportFragmentManager().findFragmentById(R.id.container)).commitNow();
            // The sleep lets the request's reply arrive, and two seconds of looper time run
            // anything posted for the removed fragment. The pass succeeds if nothing throws.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    @Test
    public void beforeOpeningCountdownSplitsTimeLeft() throws Exception {
        // The ticks are shown (looper idled) when 1 day, 1 hour, 1 minute and 1.5 s are left.
        long shownAt = (System.currentTimeMillis() / 1000 + 4) * 1000 + 500;
        // Example: now = 1000.2 s gives shownAt = 1004.5 s, and the opening is set 90062 s after
        // second 1004. At shownAt, 90061.5 s remain: one day, one hour, one minute and 1.5 s, each
        // field shown as 01.
        SharedPreferencesUtility.getInstance(RuntimeEnvironment.getApplication()).setOpeningCeremonyTime(shownAt / 1000 + 90062);
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        MainActivity main = Screens.main();
        ComingFragment coming = (ComingFragment) main.getSupportFragmentManager().findFragmentByTag("coming");
        assertNull(main.findViewById(R.id.tab_layout_home));
        long wait = shownAt - System.currentTimeMillis();
        // If start-up takes more than about four seconds, the tick moment has passed and the
        // expected digits would no longer hold.
        assertTrue("started too slowly", wait > 0);
        Thread.sleep(wait);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01 01 01 01", Screens.texts(coming.getView(), R.id.tvDays, R.id.tvHours, R.id.tvMins, R.id.tvSecs));
        Set<Thread> countdown = new HashSet<>(Thread.getAllStackTraces().keySet());
        countdown.removeAll(before);
        // Only threads started since the snapshot and named "Timer-N", as java.util.Timer names
        // its threads, are counted. The countdown must own exactly one of them.
        countdown.removeIf(thread -> !thread.getName().startsWith("Timer-"));
        assertEquals(1, countdown.size());
        main.getSupportFragmentManager().beginTransaction().remove(coming).commitNow();
        Backend.await(() -> countdown.stream().noneMatch(Thread::isAlive));
    }
}
