package ma.yasom.can2019.widget;

import android.view.View;

/**
 * Told by NavigationDrawerFragment which drawer row was tapped, by its position in the menu.
 */
public interface FragmentDrawerListener {
    void onDrawerItemSelected(View view, int position);
}
