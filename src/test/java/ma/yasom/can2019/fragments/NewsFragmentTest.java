/*
 * Opens the news drawer row of MainActivity and waits for the feed's cards. It checks the first
 * two cards' title, date and description. It then clicks the second card and checks that this
 * started an ACTION_VIEW intent for that item's link.
 */
package ma.yasom.can2019.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ma.yasom.can2019.Backend;
import ma.yasom.can2019.R;
import ma.yasom.can2019.Screens;
import ma.yasom.can2019.activity.MainActivity;

/** The news row fetches the feed named by the backend, shows its items, and a card opens its link. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Test
    public void showsFeedItemsAndOpensTappedOne() throws Exception {
        MainActivity main = Screens.main();
        Screens.openDrawerRow(main, 4);
        RecyclerView list = main.findViewById(R.id.rcvNews);
        // More than one child is needed because the second card is read below. The adapter holds
        // three items.
        Backend.await(() -> list.getChildCount() > 1);
        assertEquals(3, list.getAdapter().getItemCount());
        View second = list.getChildAt(1);
        assertEquals("Egypt open the tournament with a win", Screens.texts(list.getChildAt(0), R.id.txtTitleNewsItem));
        assertEquals("Kenya beat Tanzania in a five-goal thriller", Screens.texts(second, R.id.txtTitleNewsItem));
        assertEquals("Thu, 27 Jun 2019 22:10:00 +0000", Screens.texts(second, R.id.txtPubdateNewsItem));
        // The description view's text is trimmed before comparing, so whitespace around it does
        // not count.
        assertEquals("Michael Olunga scored twice as Kenya came from behind to win 3-2 in the East African derby.",
                Screens.texts(second, R.id.txtDesNewsItem).trim());

        second.performClick();
        // Robolectric records started activities instead of launching them, so the next one is the
        // view intent from the click.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://news.example/can2019/kenya-tanzania", open.getDataString());
    }
}
