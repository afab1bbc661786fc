/*
 * Reads and writes the team and alarm tables through one PrepareStatement wrapper made from a
 * Context. Inserts pass a fixed SQL string with "?" placeholders and a binder that fills them.
 * Reads and deletes build a WHERE clause by quoting the match id with escapeSql, and a mapper
 * turns each row into an object. checkAlarmSetted answers yes or no by running the same select as
 * getAlarmMatchById and testing for an empty list.
 */
package ma.yasom.can2019.database;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ma.yasom.can2019.config.DatabaseConfig;
import ma.yasom.can2019.database.binder.AlarmMatchBinder;
import ma.yasom.can2019.database.mapper.AlarmMatchMaper;
import ma.yasom.can2019.database.mapper.TeamMaper;
import ma.yasom.can2019.object.AlarmMatch;
import ma.yasom.can2019.object.Team;

public final class DatabaseUtility {

    /**
     * Every query of this instance goes through this one wrapper.
     */
    private PrepareStatement statement;

    public DatabaseUtility(Context context) {
        statement = new PrepareStatement(context);
    }

    /**
     * The placeholders take team_id, name, fifa_code and link_image_flag in that order. OR REPLACE
     * makes a row with a conflicting key overwrite the old one.
     */
    private static String STRING_SQL_INSERT_INTO_TABLE_TEAMS = "INSERT OR REPLACE INTO  "
            + DatabaseConfig.TABLE_TEAMS
            + " ("
            + DatabaseConfig.KEY_TEAM_ID
            + ","
            + DatabaseConfig.KEY_TEAM_NAME
            + " ,"
            + DatabaseConfig.KEY_FIFA_CODE
            + " ,"
            + DatabaseConfig.KEY_URL_FLAG + " ) VALUES (?, ?, ?, ?)";


    /**
     * The "*" column list and the empty condition return every team row, mapped by TeamMaper.
     */
    public List<Team> getAllTeam() {
        return statement.select(DatabaseConfig.TABLE_TEAMS,
                "*",
                "", new TeamMaper());
    }

    /**
     * The seven placeholders follow the column order listed here, so AlarmMatchBinder must bind
     * the values in that same order.
     */
    private static String STRING_SQL_INSERT_INTO_TABLE_ALARMS = "INSERT OR REPLACE INTO "
            + DatabaseConfig.TABLE_ALARMS + " ("
            + DatabaseConfig.KEY_MATCH_ID + " , "
            + DatabaseConfig.KEY_ON_TIME + " , "
            + DatabaseConfig.KEY_30MIN_BEFORE + " , "
            + DatabaseConfig.KEY_60MIN_BEFORE + " , "
            + DatabaseConfig.KEY_120MIN_BEFORE + " , "
            + DatabaseConfig.KEY_TIME + " , "
            + DatabaseConfig.KEY_MATCH_TITLE + ") VALUES (?, ?, ?, ?, ?, ?, ?) ";

    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String escapeSql(String value) {
        // For example, O'Neil becomes O''Neil. String.valueOf turns a null into the text "null",
        // so a null id matches only a stored "null".
        return String.valueOf(value).replace("'", "''");
    }

    public boolean insertAlarmMatch(final AlarmMatch match) {
        return statement.insert(STRING_SQL_INSERT_INTO_TABLE_ALARMS,
                match, new AlarmMatchBinder());
    }

    /**
     * The id is escaped and quoted before being joined into the DELETE. The result is whatever
     * statement.query reports.
     */
    public boolean deleteAlarmMatch(String matchId) {
        return statement.query("DELETE FROM " + DatabaseConfig.TABLE_ALARMS + " WHERE "
                + DatabaseConfig.KEY_MATCH_ID + " = '" + escapeSql(matchId) + "'", null);
    }

    public ArrayList<AlarmMatch> getAlarmMatchById(String matchId) {
        return statement.select(DatabaseConfig.TABLE_ALARMS,
                "*",
                DatabaseConfig.KEY_MATCH_ID + " = '" + escapeSql(matchId) + "'" , new AlarmMatchMaper());
    }

    /**
     * Loads the full matching rows only to test whether the list is empty. The extra space before
     * the quote does not change the SQL.
     */
    public boolean checkAlarmSetted(String matchId) {
        return !statement.select(DatabaseConfig.TABLE_ALARMS, "*",
                DatabaseConfig.KEY_MATCH_ID + " =  '" + escapeSql(matchId) + "'"
                , new AlarmMatchMaper()).isEmpty();
    }

}
