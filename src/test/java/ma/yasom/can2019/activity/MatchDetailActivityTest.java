/*
 * Builds MatchDetailActivity with a match id in a bundle, as the app opens it, and checks it
 * against the test backend. For match 12 it checks the header, the timeline and lineup tabs,
 * refresh and back. Further tests cover a rebuilt instance refreshing its tabs, a toast when the
 * backend is down, the lineup adapter with teams of unequal size, and back after a push notice.
 * IS_PUSH and the default time zone are static state, so they are reset before and after each
 * test.
 */
package ma.yasom.can2019.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import ma.yasom.can2019.Backend;
import ma.yasom.can2019.R;
import ma.yasom.can2019.adapters.LineupAdapter;
import ma.yasom.can2019.config.Global;
import ma.yasom.can2019.object.Lineup;

/**
 * Match detail opened with a match id: header, timeline and lineup tabs, refresh, back; the
 * screen recreated, a failed load, lineups of unequal length.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailActivityTest {
    /**
     * Saved when the test object is made, so restoreZone can undo the UTC zone that
     * showsMatchTimelineAndLineup sets.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void notFromPush() {
        // Only backAfterPushOpensMainScreenWhenAppWasNotRunning turns the flag on; every other
        // test expects plain back.
        Global.IS_PUSH = false;
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** As a match card or a push notice opens it. */
    private static MatchDetailActivity open(String matchId) throws Exception {
        return Robolectric.buildActivity(MatchDetailActivity.class, intent(matchId)).setup().get();
    }

    private static Intent intent(String matchId) throws Exception {
        Backend.start();
        Bundle data = new Bundle();
        // The id travels as match_id inside a bundle stored under the data extra, not as a
        // top-level extra.
        data.putString("match_id", matchId);
        return new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivity.class).putExtra("data", data);
    }

    @Test
    public void showsMatchTimelineAndLineup() throws Exception {
        // The day shown depends on the default zone: 20:00 UTC on 25 June is already 26 June in a
        // zone five hours ahead, so UTC keeps the Jun 25 text.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        MatchDetailActivity detail = open("12"); // Ghana 2-2 Benin, 25 June 2019 20:00 UTC
        View screen = detail.getWindow().getDecorView();
        // The tabs fill as answers arrive; more than one timeline row is needed because rows 0 and
        // 1 are checked below.
        Backend.await(() -> rows(detail, R.id.rcvTimeline) > 1 && rows(detail, R.id.rcvLineup) > 0);
        assertEquals("Ghana|2|2|Benin", texts(screen, R.id.txtTeam1MatchDetail, R.id.txtScoreTeam1MatchDetail,
                R.id.txtScoreTeam2MatchDetail, R.id.txtTeam2MatchDetail));
        assertEquals("Full time|Ismailia Stadium|Jun 25, 2019",
                texts(screen, R.id.txtStatusMatchDetail, R.id.txtStadiumMatchDetail, R.id.txtDayMatchDetail));
        // Two tabs, one for the timeline and one for the lineup.
        assertEquals(2, ((TabLayout) detail.findViewById(R.id.tab_layout_match_detail)).getTabCount());

        RecyclerView timeline = detail.findViewById(R.id.rcvTimeline);
        // Timeline rows run by minute, and Benin's 2nd-minute goal comes before Ghana's 9th, so
        // the away row is first.
        View away = timeline.getChildAt(0), home = timeline.getChildAt(1);
        assertEquals("Mickaël Poté|2'", texts(away, R.id.txtPlayerAway, R.id.txtMinute));
        // The side without the event is INVISIBLE, not GONE, so it still takes its space in the
        // row.
        assertEquals(View.INVISIBLE, away.findViewById(R.id.layoutHome).getVisibility());
        assertEquals("André Ayew|9'", texts(home, R.id.txtPlayerHome, R.id.txtMinute));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.layoutAway).getVisibility());
        View lineup = ((RecyclerView) detail.findViewById(R.id.rcvLineup)).getChildAt(0);
        assertEquals("Richard Ofori|Saturnin Allagbé", texts(lineup, R.id.txtPlayerTeam1LineupItem, R.id.txtPlayerTeam2LineupItem));

        ((TextView) detail.findViewById(R.id.txtStadiumMatchDetail)).setText("");
        detail.findViewById(R.id.btnRefreshMatchDetail).performClick();
        Backend.await(() -> texts(screen, R.id.txtStadiumMatchDetail).equals("Ismailia Stadium"));

        detail.findViewById(R.id.btnBackMatchDetail).performClick();
        // Without a push notice, back only finishes and starts no other screen.
        assertTrue(detail.isFinishing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void recreatedScreenShowsAndRefreshesItsTabs() throws Exception {
        ActivityController<MatchDetailActivity> controller = Robolectric.buildActivity(MatchDetailActivity.class, intent("12")).setup();
        Backend.await(() -> rows(controller.get(), R.id.rcvTimeline) > 1);
        // recreate destroys the instance and builds a new one from the same intent, so get() has
        // to be called again to reach it.
        controller.recreate();
        MatchDetailActivity detail = controller.get();
        Backend.await(() -> rows(detail, R.id.rcvTimeline) > 1 && rows(detail, R.id.rcvLineup) > 0);
        assertEquals(2, ((TabLayout) detail.findViewById(R.id.tab_layout_match_detail)).getTabCount());
        // The observer sits on the rebuilt screen's adapter, so the wait passes only if refresh
        // reaches the tabs of the new instance.
        AtomicBoolean reloaded = new AtomicBoolean();
        ((RecyclerView) detail.findViewById(R.id.rcvTimeline)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // onChanged answers notifyDataSetChanged; item-range notifications go to other
                // callbacks and would not set the flag.
                reloaded.set(true);
            }
        });
        detail.findViewById(R.id.btnRefreshMatchDetail).performClick();
        Backend.await(reloaded::get);
    }

    @Test
    public void failedLoadIsTold() throws Exception {
        // The backend is stopped around the body and started again at the same address afterwards,
        // even if the body throws.
        Backend.down(() -> {
            open("20");
            // A failed load is expected to show the load_error text as a toast.
            Backend.await(() -> ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.load_error)));
            return null;
        });
    }

    @Test
    public void lineupRowsPastTheShorterTeamAreBlank() {
        // Of the three players, the first two go to home and the third to away, giving lists of 2
        // and 1.
        ArrayList<Lineup> home = new ArrayList<>(), away = new ArrayList<>();
        for (String name : new String[]{"Richard Ofori", "Andre Ayew", "Saturnin Allagbe"}) {
            Lineup player = new Lineup();
            player.setName(name);
            player.setPossition("GK");
            (home.size() < 2 ? home : away).add(player);
        }
        LineupAdapter adapter = new LineupAdapter(RuntimeEnvironment.getApplication(), home, away);
        // The FrameLayout only serves as the parent the row is inflated into.
        LineupAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Row 0 has a player on each side.
        adapter.onBindViewHolder(row, 0);
        assertEquals("Richard Ofori|Saturnin Allagbe", texts(row.itemView, R.id.txtPlayerTeam1LineupItem, R.id.txtPlayerTeam2LineupItem));
        adapter.onBindViewHolder(row, 1);
        // Row 1 lies past the end of the away list. The away name and position come out empty
        // while home shows Andre Ayew and GK, so texts gives Andre Ayew||GK|.
        assertEquals("Andre Ayew||GK|", texts(row.itemView, R.id.txtPlayerTeam1LineupItem, R.id.txtPlayerTeam2LineupItem,
                R.id.txtPosPlayerTeam1LineupItem, R.id.txtPosPlayerTeam2LineupItem));
    }

    @Test
    public void backAfterPushOpensMainScreenWhenAppWasNotRunning() throws Exception {
        // A push notice opened while the app was not running.
        Global.IS_PUSH = true;
        Global.IS_APP_RUNNING = false;
        MatchDetailActivity detail = open("19");
        detail.findViewById(R.id.btnBackMatchDetail).performClick();
        // Back here starts MainActivity as well as finishing.
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    private static int rows(MatchDetailActivity detail, int id) {
        RecyclerView list = detail.findViewById(id);
        // A list not yet in the view tree counts as zero rows, so the waits keep polling instead
        // of failing on null.
        return list == null ? 0 : list.getChildCount();
    }

    private static String texts(View parent, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // Fields are joined with |, and an empty text still takes its place, so blanks show as
            // empty fields between separators.
            texts.append(texts.length() > 0 ? "|" : "").append(((TextView) parent.findViewById(id)).getText());
        }
        return texts.toString();
    }
}
