/*
 * Reads typed values from the current row of a Cursor by column name, returning a default instead
 * of failing. Each getter first checks for a null cursor, a null or empty name and a column the
 * cursor lacks (index -1), and logs and returns the default in those cases. The defaults are
 * false, 0 or "".
 */
package ma.yasom.can2019.database;

import android.database.Cursor;
import android.util.Log;

public class CursorParseUtility {

    private static String TAG = "CursorParseUtility";

    /**
     * Only the text "1" in any case counts as true. A value such as "true", "0" or a SQL NULL
     * gives false.
     */
    public static boolean getBoolean(Cursor cursor, String columnName) {
        if (cursor == null || columnName == null || columnName.equalsIgnoreCase("")
                || cursor.getColumnIndex(columnName) == -1) {
            Log.d(TAG, "No ColumnName found :" + columnName);
            return false;
        }
        return cursor.getString(cursor.getColumnIndex(columnName)) != null ? cursor
                .getString(cursor.getColumnIndex(columnName)).equalsIgnoreCase(
                        "1")
                : false;
    }

    /**
     * After the guard the index is known to exist, so the column value is read as a double.
     */
    public static double getDouble(Cursor cursor, String columnName) {
        if (cursor == null || columnName == null || columnName.equalsIgnoreCase("")
                || cursor.getColumnIndex(columnName) == -1) {
            Log.d(TAG, "No ColumnName found :" + columnName);
            return 0;
        }
        return cursor.getColumnIndex(columnName) != -1 ? cursor
                .getDouble(cursor.getColumnIndex(columnName)) : 0;
    }

    /**
     * Reads the value as an int. A missing or unusable column gives 0 through the guard.
     */
    public static int getInt(Cursor cursor, String columnName) {
        if (cursor == null || columnName == null || columnName.equalsIgnoreCase("")
                || cursor.getColumnIndex(columnName) == -1) {
            Log.d(TAG, "No ColumnName found :" + columnName);
            return 0;
        }
        return cursor.getColumnIndex(columnName) != -1 ? cursor
                .getInt(cursor.getColumnIndex(columnName)) : 0;
    }

    /**
     * A SQL NULL is turned into "", so callers never get null back from this method.
     */
    public static String getString(Cursor cursor, String columnName) {
        if (cursor == null || columnName == null || columnName.equalsIgnoreCase("")
                || cursor.getColumnIndex(columnName) == -1) {
            Log.d(TAG, "No ColumnName found :" + columnName);
            return "";
        }
        return cursor.getString(cursor.getColumnIndex(columnName)) != null ? cursor
                .getString(cursor.getColumnIndex(columnName)) : "";
    }

}
