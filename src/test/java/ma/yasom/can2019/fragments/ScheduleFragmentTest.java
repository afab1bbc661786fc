/*
 * Opens the schedule drawer row and checks its list under each filter. open() starts MainActivity
 * and waits for the first rows. filter() drives the toolbar's filter popup and returns the row
 * count once the refresh indicator stops. firstTeams() reads the first card. The team and group
 * filters open a dialog whose list the test clicks, then the test waits for the expected row
 * count.
 */
package ma.yasom.can2019.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import ma.yasom.can2019.Backend;
import ma.yasom.can2019.R;
import ma.yasom.can2019.Screens;
import ma.yasom.can2019.activity.MainActivity;
import ma.yasom.can2019.activity.MatchDetailActivity;
import ma.yasom.can2019.object.Team;

/** Schedule: all matches, the filter menu with its team and group choosers, a card opening match detail. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleFragmentTest {
    /**
     * Both are set by open(), and the offline test sets main alone. filter() and firstTeams() read
     * both, so open() must run before them.
     */
    private MainActivity main;
    private RecyclerView rows;

    private void open() throws Exception {
        main = Screens.main();
        Screens.openDrawerRow(main, 2);
        rows = main.findViewById(R.id.rcvSchedule);
        Backend.await(() -> rows.getChildCount() > 0);
    }

    /** Picks an item of the filter popup and waits for the rows it loads; returns their count. */
    private int filter(int item) throws Exception {
        shadowOf(main).clickMenuItem(R.id.action_filter);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the chosen item, as a tap on that item
        // would call it.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        // Waiting for the refresh indicator to stop means the rows reflect the new filter before
        // they are counted.
        Backend.await(() -> !((SwipeRefreshLayout) main.findViewById(R.id.srlSchedule)).isRefreshing());
        return rows.getAdapter().getItemCount();
    }

    private String firstTeams() {
        return Screens.texts(rows.getChildAt(0), R.id.txtTeam1Match, R.id.txtTeam2Match);
    }

    @Test
    public void allMatchesAndCardOpensDetail() throws Exception {
        open();
        assertEquals(51, rows.getAdapter().getItemCount());
        assertEquals("Egypt Zimbabwe", firstTeams());
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getBundleExtra("data").getString("match_id"));
    }

    @Test
    public void filtersChangeRows() throws Exception {
        open();
        assertEquals(30, filter(R.id.action_history));
        assertEquals(20, filter(R.id.action_fixture));
        assertEquals("Morocco Ivory Coast", firstTeams());
        // The today filter yields no rows, and the empty-list text is shown instead.
        assertEquals(0, filter(R.id.action_today));
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtNotDataSchedule).getVisibility());
        assertEquals(51, filter(R.id.action_all));

        // The returned count is ignored here. The team list opens in a dialog, and the rows change
        // only after an item in it is clicked.
        filter(R.id.action_teams);
        ListView teams = ShadowDialog.getLatestDialog().findViewById(R.id.rcvTeam);
        int egypt = 0;
        while (!((Team) teams.getAdapter().getItem(egypt)).getId().equals("10")) egypt++;
        // The loop finds the position of the Team with id "10", whose matches then show Egypt
        // first. The click uses that position, not a fixed index.
        teams.performItemClick(null, egypt, 0);
        Backend.await(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("Egypt Zimbabwe", firstTeams());

        filter(R.id.action_groups);
        ListView groups = ShadowDialog.getLatestDialog().findViewById(R.id.rcvGroup);
        groups.performItemClick(null, 1, 0); // Group B
        Backend.await(() -> rows.getAdapter().getItemCount() == 6);
        assertEquals("Nigeria Burundi", firstTeams());
    }

    @Test
    public void offlineShowsNoInternetToast() throws Exception {
        main = Screens.main();
        // With no active network, opening the schedule shows the no-internet toast and leaves the
        // list empty.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Screens.openDrawerRow(main, 2);
        assertEquals(main.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rcvSchedule)).getAdapter().getItemCount());
    }
}
