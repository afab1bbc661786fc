package ma.yasom.can2019.widget;

import android.view.View;

/**
 * Tap and long-press callbacks for RecyclerView rows, given the row view and its adapter position.
 */
public interface ClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
