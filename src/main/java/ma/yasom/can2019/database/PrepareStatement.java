package ma.yasom.can2019.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import ma.yasom.can2019.config.DatabaseConfig;

/**
 * Opens the app's SQLite database (name and version from DatabaseConfig), creates its tables on
 * first use and runs the statements DatabaseUtility builds, closing it after each.
 */
public class PrepareStatement extends SQLiteOpenHelper {

    public PrepareStatement(Context context) {
        super(context, new DatabaseConfig().getDatabaseName(), null, new DatabaseConfig().getDatabaseVersion());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + DatabaseConfig.TABLE_TEAMS + " ("
                + DatabaseConfig.KEY_TEAM_ID + " TEXT PRIMARY KEY, "
                + DatabaseConfig.KEY_TEAM_NAME + " TEXT, "
                + DatabaseConfig.KEY_FIFA_CODE + " TEXT, "
                + DatabaseConfig.KEY_URL_FLAG + " TEXT)");
        db.execSQL("CREATE TABLE " + DatabaseConfig.TABLE_ALARMS + " ("
                + DatabaseConfig.KEY_MATCH_ID + " TEXT PRIMARY KEY, "
                + DatabaseConfig.KEY_ON_TIME + " TEXT, "
                + DatabaseConfig.KEY_30MIN_BEFORE + " TEXT, "
                + DatabaseConfig.KEY_60MIN_BEFORE + " TEXT, "
                + DatabaseConfig.KEY_120MIN_BEFORE + " TEXT, "
                + DatabaseConfig.KEY_TIME + " TEXT, "
                + DatabaseConfig.KEY_MATCH_TITLE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Maps every row of "SELECT columns FROM table", filtered by where unless it is empty.
     */
    public <T> ArrayList<T> select(String table, String columns, String where, IRowMapper<T> mapper) {
        ArrayList<T> list = new ArrayList<>();
        String sql = "SELECT " + columns + " FROM " + table + (where.isEmpty() ? "" : " WHERE " + where);
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            list.add(mapper.mapRow(cursor, cursor.getPosition()));
        }
        cursor.close();
        close();
        return list;
    }

    /**
     * Runs sql with its placeholders filled by binder from value; false when it fails.
     */
    public boolean insert(String sql, Object value, ParameterBinder binder) {
        SQLiteStatement statement = getWritableDatabase().compileStatement(sql);
        binder.bind(statement, value);
        try {
            return statement.executeInsert() != -1;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            statement.close();
            close();
        }
    }

    /**
     * Runs a statement that returns no rows, with args bound to its placeholders; false when it
     * fails.
     */
    public boolean query(String sql, Object[] args) {
        try {
            getWritableDatabase().execSQL(sql, args == null ? new Object[0] : args);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            close();
        }
    }
}
