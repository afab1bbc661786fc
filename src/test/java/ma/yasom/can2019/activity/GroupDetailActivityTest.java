/*
 * Opens Groups from the drawer and waits for the group cards loaded from the test backend. It then
 * taps the first card and builds the detail screen from the intent the card started. Last, it
 * checks the title, the four-row standing and the group's matches once both have arrived.
 */
package ma.yasom.can2019.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ma.yasom.can2019.Backend;
import ma.yasom.can2019.R;
import ma.yasom.can2019.Screens;

/** Groups: the group cards; a card opens the group's standing and matches. */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {

    @Test
    public void groupCardOpensStandingAndMatches() throws Exception {
        MainActivity main = Screens.main();
        // Row 1 of the drawer is the Groups screen.
        Screens.openDrawerRow(main, 1);
        RecyclerView groups = main.findViewById(R.id.rcvGroup);
        Backend.await(() -> groups.getChildCount() > 0);
        // The adapter holds six group cards, even when fewer are laid out as children.
        assertEquals(6, groups.getAdapter().getItemCount());
        View card = groups.getChildAt(0);
        assertEquals("Group A EGY COD UGA ZIM", Screens.texts(card, R.id.txtGroupNameItem, R.id.txtTeam1CodeGroupItem,
                R.id.txtTeam2CodeGroupItem, R.id.txtTeam3CodeGroupItem, R.id.txtTeam4CodeGroupItem));
        // Under Robolectric the click only records an intent, so the detail screen is built from
        // it below, which also carries its extras to GroupDetailActivity.
        card.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), intent.getComponent().getClassName());

        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        assertEquals("Group A", detail.getSupportActionBar().getTitle());
        RecyclerView standing = detail.findViewById(R.id.rcvStanding), matches = detail.findViewById(R.id.rcvScheduleGroup);
        // Four placeholder rows named "Team" stand until the standing arrives.
        Backend.await(() -> !Screens.texts(standing.getChildAt(0), R.id.txtTeamStandingItem).equals("Team") && matches.getChildCount() > 0);
        // Columns follow the ids in the loop: position, team, played, won, drawn, lost, then the
        // txtGF and point columns. Egypt's 2 wins give 6 points, and Uganda's win and draw give 4.
        String[] table = {"1 Egypt 2 2 0 0 3 6", "2 Uganda 2 1 1 0 2 4", "3 Zimbabwe 2 0 1 1 -1 1", "4 Congo DR 2 0 0 2 -4 0"};
        for (int i = 0; i < table.length; i++) {
            assertEquals(table[i], Screens.texts(standing.getChildAt(i), R.id.txtOrdinaryStandingItem, R.id.txtTeamStandingItem, R.id.txtPlayedStandingItem,
                    R.id.txtWonStandingItem, R.id.txtDrawStandingItem, R.id.txtLostStandingItem, R.id.txtGFStandingItem, R.id.txtPointStandingItem));
        }
        assertEquals(6, matches.getAdapter().getItemCount());
        // Six matches, as many as there are pairs among four teams.
        assertEquals("Egypt Zimbabwe", Screens.texts(matches.getChildAt(0), R.id.txtTeam1Match, R.id.txtTeam2Match));
    }
}
