/*
 * Drives MainActivity through its drawer. Each row from 1 to 7 is tapped, and the action bar title
 * must match the same entry of the menu array. Row 8 must start a view intent for
 * Constant.URL_PLAY. The toolbar's navigation button must open the drawer, and back must then
 * close it without finishing the screen.
 */
package ma.yasom.can2019.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import ma.yasom.can2019.R;
import ma.yasom.can2019.Screens;
import ma.yasom.can2019.config.Constant;

/**
 * Each drawer row swaps its screen in and titles it; the last row opens the store address.
 * The toolbar's button opens the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void drawerRowsOpenTheirScreens() throws Exception {
        MainActivity main = Screens.main();
        // The menu array gives the expected titles by drawer position, so reordering it changes
        // what each row must show.
        String[] menu = main.getResources().getStringArray(R.array.menu);
        // Row 0 is skipped; rows 1 to 7 are each expected to swap in a screen with a matching
        // title.
        for (int row = 1; row < 8; row++) {
            Screens.openDrawerRow(main, row);
            assertEquals(menu[row], main.getSupportActionBar().getTitle());
        }
        // Row 8 is checked by the intent it starts, not by a title.
        Screens.openDrawerRow(main, 8);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Constant.URL_PLAY, rate.getDataString());
    }

    @Test
    public void toolbarButtonOpensTheDrawerAndBackClosesIt() throws Exception {
        MainActivity main = Screens.main();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View drawerPanel = main.findViewById(R.id.fragment_navigation_drawer);
        ArrayList<View> button = new ArrayList<>();
        // The navigation button has no text of its own; it is found by its content description,
        // the drawer_open string.
        toolbar.findViewsWithText(button, main.getString(R.string.drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertNotNull(toolbar.getNavigationIcon());
        button.get(0).performClick();
        // The drawer slides rather than snapping, so isDrawerOpen only turns true once the slide
        // has been run to its end.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(drawerPanel));
        // With the drawer open, back is expected to close it and leave the activity running.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(drawerPanel));
        assertFalse(main.isFinishing());
    }

    /** Runs the drawer's slide to its end, as frames drawn over a second would. */
    private static void settle(DrawerLayout drawer) {
        // Twenty frames of 50 ms make the one second; each computeScroll call moves the drawer one
        // step, as drawing a frame would.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }
}
