/*
 * Maps the cursor's current row, with a position number, to one object.
 */
package ma.yasom.can2019.database;

import android.database.Cursor;

public interface IRowMapper<E> {
    public E mapRow(Cursor row, int lineNumber);
}
