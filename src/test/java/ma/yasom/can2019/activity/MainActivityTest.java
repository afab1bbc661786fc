package ma.yasom.can2019.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ma.yasom.can2019.R;
import ma.yasom.can2019.Screens;
import ma.yasom.can2019.config.Constant;

/**
 * J2: each drawer row swaps its screen in and titles it; the last row opens the store address.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void drawerRowsOpenTheirScreens() throws Exception {
        MainActivity main = Screens.main();
        String[] menu = main.getResources().getStringArray(R.array.menu);
        for (int row = 1; row < 8; row++) {
            Screens.openDrawerRow(main, row);
            assertEquals(menu[row], main.getSupportActionBar().getTitle());
        }
        Screens.openDrawerRow(main, 8);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Constant.URL_PLAY, rate.getDataString());
    }
}
