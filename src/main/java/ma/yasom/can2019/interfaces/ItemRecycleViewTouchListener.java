/*
 * Callback reporting which view and list position the user clicked.
 */
package ma.yasom.can2019.interfaces;

import android.view.View;

public interface ItemRecycleViewTouchListener {
    void recyclerViewListClicked(View v, int position);
}
