package ma.yasom.can2019.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose list never scrolls vertically by itself. StandingFragment uses it for
 * the short group table, which is shown whole, so vertical drags go to the enclosing views, such
 * as the swipe-to-refresh layout.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
