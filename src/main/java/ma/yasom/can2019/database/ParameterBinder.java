package ma.yasom.can2019.database;

import android.database.sqlite.SQLiteStatement;

/**
 * Binds an object value to a parameter.
 */
public interface ParameterBinder {

    /**
     * Bind an object to {@code statement}.
     *
     * @param statement a prepared statement.
     * @param value     the value.
     */
    void bind(SQLiteStatement statement, Object value);

}
