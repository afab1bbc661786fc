/*
 * Opens the top scorers drawer row. It checks the rank, name, team code and goals of rows looked
 * up by adapter position, so a row scrolled into view can be checked as well.
 */
package ma.yasom.can2019.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ma.yasom.can2019.Backend;
import ma.yasom.can2019.R;
import ma.yasom.can2019.Screens;
import ma.yasom.can2019.activity.MainActivity;

/** The top scorers row lists the scorers ranked by goals, ties sharing a rank. */
@RunWith(RobolectricTestRunner.class)
public class TopScorersFragmentTest {

    @Test
    public void listsScorersWithSharedRanks() throws Exception {
        MainActivity main = Screens.main();
        Screens.openDrawerRow(main, 3);
        RecyclerView list = main.findViewById(R.id.rcvTopScorer);
        Backend.await(() -> list.getChildCount() > 2);
        assertRow(list, 0, "1", "Odion Ighalo", "NIG", "3");
        assertRow(list, 1, "2", "Carolus Andriamatsinoro", "MAD", "2");
        // Equal goals give equal rank, so both two-goal players show 2.
        assertRow(list, 2, "2", "Emmanuel Okwi", "UGA", "2");
        // nine players share the second place: the next one is eleventh
        list.scrollToPosition(10);
        // Scrolling only requests a layout, and idling the looper performs it, so position 10 then
        // has a view holder.
        shadowOf(Looper.getMainLooper()).idle();
        // There are 1 + 9 = 10 players ahead of the first one-goal player, so that player's rank
        // is 11 rather than 3.
        assertRow(list, 10, "11", "Abdoulaye Diaby", "MLI", "1");
    }

    private static void assertRow(RecyclerView list, int position, String rank, String player, String code, String goals) {
        // The view holder is null for a row that is not laid out, so callers scroll and idle
        // first.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(rank, Screens.texts(row, R.id.txtOrdinarilyTopScoreItem));
        assertEquals(player, Screens.texts(row, R.id.txtPlayerTopScoreItem));
        assertEquals(code, Screens.texts(row, R.id.txtTeamCodeTopScoreItem));
        assertEquals(goals, Screens.texts(row, R.id.txtScoreTopScoreItem));
    }
}
